/*
 * A Runnable that rejects a pending call with the code ERROR_INVALID_ARGUMENTS and a message
 * chosen by the int given at construction. Codes 0 to 28 each map to one fixed message naming a
 * Messaging operation and either a null parameter or a uuid that matched nothing. Any other value,
 * including negatives, falls to the subscribe message. The details argument is always null, and
 * each run() makes exactly one error() call.
 */
package unnamed;

public final class ErrorReporter implements Runnable {
    /**
     * Selects the message; values outside 0 to 28 reach the default branch.
     */
    public final int errorCode;
    /**
     * Receives the error report; run() calls nothing else on it.
     */
    public final MethodResult promise;

    public ErrorReporter(int i, MethodResult result) {
        this.errorCode = i;
        this.promise = result;
    }

    @Override
    public final void run() {
        // Codes are not grouped by operation, so when adding one, pick an unused value below the
        // default, not the next free slot after a related case.
        switch (this.errorCode) {
            // sendMessage uses code 0 for a null conversation and code 11 for an unknown uuid.
            case 0:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.sendMessage: conversation parameter can not be null", null);
                return;
            // editParticipants uses codes 1 and 2.
            case 1:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.editParticipants: conversation parameter can not be null", null);
                return;
            case 2:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.editParticipants: conversation with the given uuid couldn't be found", null);
                return;
            case 3:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.getUserByName: name parameter can not be null", null);
                return;
            // createConversation has only the null-config code 4; getUserByName and getUserByIMId
            // use 3 and 5.
            case 4:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.createConversation: config parameter can not be null", null);
                return;
            case 5:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.getUserByIMId: id parameter can not be null", null);
                return;
            // typing uses codes 6 and 7.
            case 6:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.typing: conversation parameter can not be null", null);
                return;
            case 7:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.typing: conversation with the given uuid couldn't be found", null);
                return;
            // removeMessage uses codes 8 to 10: null conversation, null message, then unknown
            // message uuid.
            case 8:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.removeMessage: conversation parameter can not be null", null);
                return;
            case 9:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.removeMessage: message parameter can not be null", null);
                return;
            case 10:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.removeMessage: message with the given uuid couldn't be found", null);
                return;
            case 11:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.sendMessage: conversation with the given uuid couldn't be found", null);
                return;
            // updateMessage repeats the removeMessage pattern with codes 12 to 14.
            case 12:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.updateMessage: conversation parameter can not be null", null);
                return;
            case 13:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.updateMessage: message parameter can not be null", null);
                return;
            case 14:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.updateMessage: message with the given uuid couldn't be found", null);
                return;
            case 15:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.getConversations: uuids parameter can not be null", null);
                return;
            // removeParticipants uses codes 16 and 17.
            case 16:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.removeParticipants: conversation parameter can not be null", null);
                return;
            case 17:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.removeParticipants: conversation with the given uuid couldn't be found", null);
                return;
            case 18:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.getUsersByName: users parameter can not be null", null);
                return;
            case 19:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.joinConversation: uuid parameter can not be null", null);
                return;
            // retransmitEventsFrom uses codes 20, 21, 23 and 24, with code 22 for addParticipants
            // in between.
            case 20:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.retransmitEventsFrom: conversation parameter can not be null", null);
                return;
            case 21:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.retransmitEventsFrom: from parameter can not be null", null);
                return;
            case 22:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.addParticipants: conversation parameter can not be null", null);
                return;
            case 23:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.retransmitEventsFrom: count parameter can not be null", null);
                return;
            case 24:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.retransmitEventsFrom: conversation with the given uuid couldn't be found", null);
                return;
            // markAsRead uses codes 25 to 27.
            case 25:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.markAsRead: conversation parameter can not be null", null);
                return;
            case 26:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.markAsRead: sequence parameter can not be null", null);
                return;
            case 27:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.markAsRead: conversation with the given uuid couldn't be found", null);
                return;
            // addParticipants reports an unknown uuid with code 28, away from its
            // null-conversation code 22.
            case 28:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.addParticipants: conversation with the given uuid couldn't be found", null);
                return;
            // Catches every code not listed, so a wrong code still yields an error, but with the
            // subscribe message.
            default:
                this.promise.error("ERROR_INVALID_ARGUMENTS", "Messaging.subscribe: users parameter can not be null", null);
                return;
        }
    }
}
