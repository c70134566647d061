/*
 * Runnable that carries one deferred action chosen by opcode, with owner, callback and data as
 * untyped slots that each branch casts to the types it needs. Opcodes 0 to 16 complete a
 * MethodResult with a map built from an event. Opcodes 17, 18, 19, 21 and 27 deliver a result or
 * error to a completion handler when one is given, and otherwise walk the manager's listeners.
 * Opcodes 20 and 22 to 25 register and send a new request, 26 fails a timed-out request, 28
 * forwards to another object, and any other opcode submits statistics processing.
 */
package unnamed;

import com.voximplant.webrtc.RTCStatsReport;

import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public final class RequestDispatcher implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 28 have their own cases, and every other value goes
     * to default.
     */
    public final int opcode;
    /**
     * owner, callback and data must have the types the chosen branch casts them to, because a
     * non-null value of another type makes run throw ClassCastException.
     */
    public final Object owner;
    public final Object callback;
    public final Object data;

    @Override
    public final void run() {
        // In cases 0 to 16, owner is a MessagingCallback whose handler must be non-null. Callback is
        // the MethodResult, and data is the model object converted to a map for success().
        switch (opcode) {
            // Each case returns after its work, so exactly one branch runs per call.
            case 0:
                MessagingCallback requestCallback = (MessagingCallback) owner;
                MethodResult result = (MethodResult) callback;
                MessageEvent message = (MessageEvent) data;
                MessengerListener handler = requestCallback.handler;
                // Throws NullPointerException when handler is null. handler is read only for this
                // check, since the converters below are static and do not take it.
                handler.getClass();
                // Cases 0, 2 and 3 all convert a MessageEvent with messageToMap.
                result.success(MessengerListener.messageToMap(message));
                return;
            case 1:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                UserEvent user = (UserEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                // Cases 1, 12 and 13 convert a UserEvent with userToMap.
                result.success(MessengerListener.userToMap(user));
                return;
            case 2:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                message = (MessageEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                result.success(MessengerListener.messageToMap(message));
                return;
            case 3:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                message = (MessageEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                result.success(MessengerListener.messageToMap(message));
                return;
            case 4:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                ConversationEvent conversation = (ConversationEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                // Cases 4 and 5 convert a ConversationEvent with conversationToMap.
                result.success(MessengerListener.conversationToMap(conversation));
                return;
            case 5:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                conversation = (ConversationEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                result.success(MessengerListener.conversationToMap(conversation));
                return;
            case 6:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                SubscriptionEvent chatEvent = (SubscriptionEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                // Cases 6, 10 and 11 convert a SubscriptionEvent with chatEventToMap.
                result.success(MessengerListener.chatEventToMap(chatEvent));
                return;
            case 7:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                ConversationBatch event = (ConversationBatch) data;
                handler = requestCallback.handler;
                handler.getClass();
                // Cases 7, 8 and 9 convert a ConversationBatch with eventToMap.
                result.success(MessengerListener.eventToMap(event));
                return;
            case 8:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                event = (ConversationBatch) data;
                handler = requestCallback.handler;
                handler.getClass();
                result.success(MessengerListener.eventToMap(event));
                return;
            case 9:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                event = (ConversationBatch) data;
                handler = requestCallback.handler;
                handler.getClass();
                result.success(MessengerListener.eventToMap(event));
                return;
            case 10:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                chatEvent = (SubscriptionEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                result.success(MessengerListener.chatEventToMap(chatEvent));
                return;
            case 11:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                chatEvent = (SubscriptionEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                result.success(MessengerListener.chatEventToMap(chatEvent));
                return;
            case 12:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                user = (UserEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                result.success(MessengerListener.userToMap(user));
                return;
            case 13:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                user = (UserEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                result.success(MessengerListener.userToMap(user));
                return;
            case 14:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                SetStatusEvent status = (SetStatusEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                // The map built by statusToMap is changed in place before it goes to success.
                HashMap map = MessengerListener.statusToMap(status);
                // The online flag goes in under isOnline, overwriting any isOnline key that
                // statusToMap already put there.
                map.put("isOnline", status.online);
                result.success(map);
                return;
            case 15:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                ReadStatusEvent notification = (ReadStatusEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                // Cases 15 and 16 convert a ReadStatusEvent with notificationToMap.
                result.success(MessengerListener.notificationToMap(notification));
                return;
            case 16:
                requestCallback = (MessagingCallback) owner;
                result = (MethodResult) callback;
                notification = (ReadStatusEvent) data;
                handler = requestCallback.handler;
                handler.getClass();
                result.success(MessengerListener.notificationToMap(notification));
                return;
            case 17:
                ConversationManager manager = (ConversationManager) owner;
                MessagingCallback completionHandler = (MessagingCallback) callback;
                event = (ConversationBatch) data;
                // A completion handler takes precedence: when present, it alone receives the batch
                // and the listeners are not visited.
                if (completionHandler != null) {
                    Diagnostics.debug("MessengerManager: invoke completion handler onRetransmitEvents");
                    // onSuccess receives the ConversationBatch object itself, not a converted map.
                    completionHandler.onSuccess(event);
                    return;
                }
                Iterator iterator = manager.listeners.iterator();
                while (iterator.hasNext()) {
                    MessengerListener listener = (MessengerListener) iterator.next();
                    if (listener != null) {
                        Diagnostics.info("Invoke onRetransmitEvents");
                    }
                }
                return;
            case 18:
                manager = (ConversationManager) owner;
                completionHandler = (MessagingCallback) callback;
                user = (UserEvent) data;
                // Same precedence as case 17: the completion handler gets the event, or without
                // one, each non-null listener does.
                if (completionHandler != null) {
                    Diagnostics.debug("MessengerManager: invoke completion handler onEditUser");
                    // onSuccess receives the UserEvent object itself, not a converted map.
                    completionHandler.onSuccess(user);
                    return;
                }
                iterator = manager.listeners.iterator();
                while (iterator.hasNext()) {
                    MessengerListener listener = (MessengerListener) iterator.next();
                    if (listener != null) {
                        Diagnostics.info("Invoke onEditUser");
                        // Each listener gets its own wrapper map, named onEditUser, with the
                        // converted user under event.
                        map = new HashMap();
                        map.put("name", "onEditUser");
                        // The user is converted again for every listener, inside the loop.
                        map.put("event", MessengerListener.userToMap(user));
                        // dispatch receives the whole wrapper map, not only the converted user.
                        listener.dispatch(map);
                    }
                }
                return;
            case 19:
                manager = (ConversationManager) owner;
                completionHandler = (MessagingCallback) callback;
                PublicConversationsRequest conversations = (PublicConversationsRequest) data;
                if (completionHandler != null) {
                    Diagnostics.debug("MessengerManager: invoke completion handler onGetPublicConversations");
                    completionHandler.onSuccess(conversations);
                    return;
                }
                iterator = manager.listeners.iterator();
                while (iterator.hasNext()) {
                    MessengerListener listener = (MessengerListener) iterator.next();
                    if (listener != null) {
                        Diagnostics.info("Invoke onGetPublicConversations");
                    }
                }
                return;
            case 20:
                manager = (ConversationManager) owner;
                completionHandler = (MessagingCallback) callback;
                HashMap payload = (HashMap) data;
                // This is only a null check on manager.
                manager.getClass();
                // A fresh random UUID keys this request in requestTypes, callbacks and
                // registerRequest, and it is also sent as request_uuid, so all these records share
                // one id.
                String requestId = UUID.randomUUID().toString();
                // Case 20 records the type and registers the request before storing the callback,
                // while cases 22 to 25 store the callback first.
                manager.requestTypes.put(requestId, RequestType.MANAGE_NOTIFICATIONS);
                manager.registerRequest(requestId, RequestType.MANAGE_NOTIFICATIONS);
                manager.callbacks.put(requestId, completionHandler);
                // The ApiRequest carries the action name, the id and the caller's payload map.
                ApiRequest request = new ApiRequest();
                request.action = "manageNotification";
                request.request_uuid = requestId;
                request.payload = payload;
                // All bookkeeping for the id is done before send is called.
                manager.send(request);
                return;
            case 21:
                manager = (ConversationManager) owner;
                completionHandler = (MessagingCallback) callback;
                MessengerError error = (MessengerError) data;
                // action and code are read up front because both log lines use them.
                RequestType action = error.action;
                int code = error.code;
                if (completionHandler != null) {
                    // With a completion handler, only that handler receives the error, and the
                    // warning logs the code and the action.
                    Diagnostics.warn("Invoke completion handler onError with code: " + code + " for action: " + action);
                    completionHandler.onError(error);
                    return;
                }
                iterator = manager.listeners.iterator();
                while (iterator.hasNext()) {
                    MessengerListener listener = (MessengerListener) iterator.next();
                    if (listener != null) {
                        Diagnostics.warn("Invoke onError with code: " + code + " for action: " + action);
                    }
                }
                return;
            case 22:
                manager = (ConversationManager) owner;
                completionHandler = (MessagingCallback) callback;
                payload = (HashMap) data;
                manager.getClass();
                requestId = UUID.randomUUID().toString();
                manager.requestTypes.put(requestId, RequestType.GET_PUBLIC_CONVERSATIONS);
                // Same steps as case 20, with a different action name and request type.
                manager.callbacks.put(requestId, completionHandler);
                manager.registerRequest(requestId, RequestType.GET_PUBLIC_CONVERSATIONS);
                request = new ApiRequest();
                request.action = "getPublicConversations";
                request.request_uuid = requestId;
                request.payload = payload;
                manager.send(request);
                return;
            case 23:
                manager = (ConversationManager) owner;
                completionHandler = (MessagingCallback) callback;
                payload = (HashMap) data;
                requestId = UUID.randomUUID().toString();
                manager.requestTypes.put(requestId, RequestType.RETRANSMIT_EVENTS);
                manager.callbacks.put(requestId, completionHandler);
                // Retransmit requests also get an empty list in pending under the same id.
                manager.pending.put(requestId, new ArrayList());
                manager.registerRequest(requestId, RequestType.RETRANSMIT_EVENTS);
                request = new ApiRequest();
                request.action = "retransmitEvents";
                request.request_uuid = requestId;
                request.payload = payload;
                manager.send(request);
                return;
            case 24:
                manager = (ConversationManager) owner;
                completionHandler = (MessagingCallback) callback;
                payload = (HashMap) data;
                manager.getClass();
                requestId = UUID.randomUUID().toString();
                // Case 24 repeats case 22 for setStatus, and case 25 does the same for
                // removeMessage, each with its own RequestType.
                manager.requestTypes.put(requestId, RequestType.SET_STATUS);
                manager.callbacks.put(requestId, completionHandler);
                manager.registerRequest(requestId, RequestType.SET_STATUS);
                request = new ApiRequest();
                request.action = "setStatus";
                request.request_uuid = requestId;
                request.payload = payload;
                manager.send(request);
                return;
            case 25:
                manager = (ConversationManager) owner;
                completionHandler = (MessagingCallback) callback;
                payload = (HashMap) data;
                requestId = UUID.randomUUID().toString();
                manager.requestTypes.put(requestId, RequestType.REMOVE_MESSAGE);
                manager.callbacks.put(requestId, completionHandler);
                manager.registerRequest(requestId, RequestType.REMOVE_MESSAGE);
                request = new ApiRequest();
                request.action = "removeMessage";
                request.request_uuid = requestId;
                request.payload = payload;
                manager.send(request);
                return;
            case 26:
                manager = (ConversationManager) owner;
                // Here callback holds the pending request id and data holds its RequestType.
                String pendingId = (String) callback;
                RequestType type = (RequestType) data;
                manager.timeouts.remove(pendingId);
                // The error takes its request type from data, so it names the action that timed
                // out.
                error = new MessengerError(type, 10002, "Response timeout.");
                // Removing the handler leaves nothing under this id for a later lookup. When no
                // handler was stored, remove gives null and deliver receives that null.
                completionHandler = (MessagingCallback) manager.callbacks.remove(pendingId);
                manager.deliver(error, completionHandler);
                return;
            case 27:
                manager = (ConversationManager) owner;
                completionHandler = (MessagingCallback) callback;
                status = (SetStatusEvent) data;
                // Same precedence as cases 17 and 18, applied to a status event.
                if (completionHandler != null) {
                    Diagnostics.debug("MessengerManager: invoke completion handler onSetStatus");
                    completionHandler.onSuccess(status);
                    return;
                }
                iterator = manager.listeners.iterator();
                while (iterator.hasNext()) {
                    MessengerListener listener = (MessengerListener) iterator.next();
                    if (listener != null) {
                        Diagnostics.info("Invoke onSetStatus");
                        map = new HashMap();
                        map.put("name", "onSetStatus");
                        HashMap eventMap = MessengerListener.statusToMap(status);
                        // As in case 14, isOnline is added to the converted status map, which is
                        // then nested under event.
                        eventMap.put("isOnline", status.online);
                        map.put("event", eventMap);
                        // Each non-null listener gets a new wrapper map named onSetStatus.
                        listener.dispatch(map);
                    }
                }
                return;
            case 28:
                // Passes the three slots unchanged to a static method, and does nothing else here.
                O0.a((O0) owner, (PluginErrorDetails) callback, (String) data);
                return;
            default:
                // Every opcode not matched above, including negative values and any above 28,
                // lands here.
                PeerConnectionStats stats = (PeerConnectionStats) owner;
                RTCStatsReport report = (RTCStatsReport) callback;
                CopyOnWriteArrayList currentCandidates = (CopyOnWriteArrayList) data;
                StatsProcessor processor = stats.statsProcessor;
                CopyOnWriteArrayList senders = stats.senders;
                CopyOnWriteArrayList receivers = stats.receivers;

                // The callback is bound to stats. The task gets the processor, the report, stats'
                // sender and receiver lists, and the candidate list from data.
                StatsCallback statsCallback = new StatsCallback(stats);
                ExecutorService service = processor.executor;
                // When the executor is shut down, the report is dropped after a warning. Otherwise
                // the task is handed to the executor.
                if (!service.isShutdown()) {
                    service.execute(new StatsTask(processor, report, senders, receivers, currentCandidates, statsCallback));
                } else {
                    Diagnostics.warn("PCStatisticsProcessing: already closed");
                    return;
                }
        }
    }

    /** Argument order differs from field order: the opcode comes last. */
    public RequestDispatcher(Object owner, Object callback, Object data, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.callback = callback;
        this.data = data;
    }
}
