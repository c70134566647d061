/*
 * Each branch turns the RequestType into an action string on an ApiRequest that carries the
 * payload and a new request UUID, and passes it to manager.send. Typing requests are throttled per
 * conversation: a TypingExpiryTask is scheduled on a Timer for 10 seconds and kept in
 * manager.typingTasks, and any call meeting an existing entry is rejected through manager.deliver.
 * For an unrecognized action, the UUID and callback are still recorded, but nothing is sent and
 * only a log line is written.
 */
package unnamed;

import java.util.HashMap;
import java.util.Timer;
import java.util.UUID;

/**
 * Runs one command against the manager. commandType 1 covers typing and read commands, 0 covers
 * subscription commands, and any other value covers conversation commands. Each request gets a
 * fresh UUID, stored in requestTypes, registerRequest and callbacks before sending and sent as
 * request_uuid.
 */
public final class MessengerCommandTask implements Runnable {
    
    /**
     * Sent as the request payload unchanged. For commandType 1 it is read for a String
     * "conversation" entry, so a null map throws.
     */
    public final HashMap payload;
    public final RequestType action;
    public final MessagingCallback callback;
    /**
     * 1 is set by the four-argument constructor; the five-argument one takes any value.
     */
    public final int commandType;
    public final ConversationManager manager;
    
    /** Constructor for commandType = 1
     @param payload Command execution parameters
     @param action Command to execute */
    public MessengerCommandTask(ConversationManager manager,
            HashMap payload, RequestType action, MessagingCallback callback) {
        this.commandType = 1;
        this.payload = payload;
        this.action = action;
        this.callback = callback;
        this.manager = manager;
    }
    
    public MessengerCommandTask(ConversationManager manager,
            RequestType action, MessagingCallback callback,
            HashMap payload, int commandType) {
        this.commandType = commandType;
        this.payload = payload;
        this.action = action;
        this.callback = callback;
        this.manager = manager;
    }
    
    @Override public final void run() {
        if (commandType == 1) {
            // Read for every commandType 1 action but used only by the typing branch. A non-String
            // value throws ClassCastException.
            String conversationUuid = (String)payload.get("conversation");
            
            if (action == RequestType.TYPING_MESSAGE) {
                // A conversation that already has an entry in typingTasks is rejected as a call
                // within the last 10 s. A missing conversation gets the same code 10000 with its
                // own message.
                if (conversationUuid == null)
                    manager.deliver(new MessengerError(action,
                            10000, "Conversation is not specified."), callback);
                else if (manager.typingTasks.containsKey(conversationUuid))
                    manager.deliver(new MessengerError(action,
                            10000, "Method calls within 10s interval from"
                            + " the last call are discarded."), callback);
                else {
                    // All three entries are written before the request is sent, so they exist
                    // before the request leaves.
                    String requestUuid = UUID.randomUUID().toString();
                    
                    manager.requestTypes.put(requestUuid, action);
                    manager.registerRequest(requestUuid, action);
                    manager.callbacks.put(requestUuid, callback);
                    
                    // Each accepted typing call creates its own Timer. The entry put into
                    // typingTasks blocks further typing calls for that conversation until it is
                    // removed.
                    Timer timer = new Timer();
                    TypingExpiryTask expiryTask = new TypingExpiryTask(manager,
                            conversationUuid);
                    timer.schedule(expiryTask, 10000);
                    manager.typingTasks.put(conversationUuid, expiryTask);
                    ApiRequest apiRequest = new ApiRequest();
                    apiRequest.action = "typingMessage";
                    apiRequest.request_uuid = requestUuid;
                    apiRequest.payload = payload;
                    manager.send(apiRequest);
                }
            } else if (action == RequestType.IS_READ) {
                // The read check has no conversation validation or throttling.
                String requestUuid = UUID.randomUUID().toString();
                
                manager.requestTypes.put(requestUuid, action);
                manager.registerRequest(requestUuid, action);
                manager.callbacks.put(requestUuid, callback);
                
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.action = "isRead";
                apiRequest.request_uuid = requestUuid;
                apiRequest.payload = payload;
                manager.send(apiRequest);
            } else {
                // For an unknown action, the UUID, type and callback are recorded, but no request
                // is sent.
                String requestUuid = UUID.randomUUID().toString();
                
                manager.requestTypes.put(requestUuid, action);
                manager.registerRequest(requestUuid, action);
                manager.callbacks.put(requestUuid, callback);
                
                Logger.log("MessengerManager:"
                            + " processConversationServiceCommand:"
                            + " Unknown action type");
            }
        } else if (commandType == 0) {
            // Here and in the final branch, the entries are recorded before the action is checked,
            // so unknown actions also leave entries behind.
            String requestUuid = UUID.randomUUID().toString();
            
            manager.requestTypes.put(requestUuid, action);
            manager.registerRequest(requestUuid, action);
            manager.callbacks.put(requestUuid, callback);
            
            // SUBSCRIBE, UNSUBSCRIBE and GET_SUBSCRIPTION_LIST map to their action strings; any
            // other action is only logged.
            if (action == RequestType.SUBSCRIBE) {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.action = "subscribe";
                apiRequest.request_uuid = requestUuid;
                apiRequest.payload = payload;
                manager.send(apiRequest);
            } else if (action == RequestType.UNSUBSCRIBE) {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.action = "unsubscribe";
                apiRequest.request_uuid = requestUuid;
                apiRequest.payload = payload;
                manager.send(apiRequest);
            } else if (action == RequestType.GET_SUBSCRIPTION_LIST) {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.action = "getSubscriptionList";
                apiRequest.request_uuid = requestUuid;
                apiRequest.payload = payload;
                manager.send(apiRequest);
            } else
                Logger.log("MessengerManager:"
                            + " processSubscriptionCommand:"
                            + " Unknown action type");
        } else {
            String requestUuid = UUID.randomUUID().toString();
            
            manager.requestTypes.put(requestUuid, action);
            manager.registerRequest(requestUuid, action);
            manager.callbacks.put(requestUuid, callback);
            // The six conversation actions map one-to-one to action strings; anything else is only
            // logged.
            if (action == RequestType.GET_CONVERSATION) {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.action = "getConversation";
                apiRequest.request_uuid = requestUuid;
                apiRequest.payload = payload;
                manager.send(apiRequest);
            } else if (action == RequestType.JOIN_CONVERSATION) {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.action = "joinConversation";
                apiRequest.request_uuid = requestUuid;
                apiRequest.payload = payload;
                manager.send(apiRequest);
            } else if (action == RequestType.LEAVE_CONVERSATION) {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.action = "leaveConversation";
                apiRequest.request_uuid = requestUuid;
                apiRequest.payload = payload;
                manager.send(apiRequest);
            } else if (action == RequestType.ADD_PARTICIPANTS) {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.action = "addParticipants";
                apiRequest.request_uuid = requestUuid;
                apiRequest.payload = payload;
                manager.send(apiRequest);
            } else if (action == RequestType.EDIT_PARTICIPANTS) {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.action = "editParticipants";
                apiRequest.request_uuid = requestUuid;
                apiRequest.payload = payload;
                manager.send(apiRequest);
            } else if (action == RequestType.REMOVE_PARTICIPANTS) {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.action = "removeParticipants";
                apiRequest.request_uuid = requestUuid;
                apiRequest.payload = payload;
                manager.send(apiRequest);
            } else
                Logger.log("MessengerManager:"
                            + " processConversationCommand:"
                            + " Unknown action type");
        }
    }
}
