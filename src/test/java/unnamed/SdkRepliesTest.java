/*
 * Checks the fixed replies sent by ErrorReporter and ResultReplyRunnable for given integer codes.
 * A Recorder collects each reply as one string, and the helpers require exactly one reply for each
 * run. Codes map either to an invalid-arguments error naming a method and parameter, or to a plain
 * success.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The fixed argument-error replies of the calling plugin and of its messaging module. */
public class SdkRepliesTest {
    /**
     * Writes each reply as one line: an error becomes its code, message and details joined by
     * spaces, so null details show up as a trailing "null".
     */
    static final class Recorder implements MethodResult {
        final List<String> answers = new ArrayList<>();

        public void success(Object result) {
            answers.add("success " + result);
        }

        public void error(String code, String message, Object details) {
            answers.add(code + " " + message + " " + details);
        }

        public void notImplemented() {
            answers.add("notImplemented");
        }
    }

    static String messaging(int code) {
        Recorder result = new Recorder();
        new ErrorReporter(code, result).run();
        // Exactly one answer is required, so a runnable that replied twice or not at all fails
        // here.
        assertEquals(1, result.answers.size());
        return result.answers.get(0);
    }

    static String call(int code) {
        Recorder result = new Recorder();
        new ResultReplyRunnable(code, result).run();
        assertEquals(1, result.answers.size());
        return result.answers.get(0);
    }

    @Test
    public void messagingArgumentErrorsNameTheMethodAndParameter() {
        assertEquals("ERROR_INVALID_ARGUMENTS Messaging.typing: conversation with the given uuid couldn't be found null", messaging(7));
        assertEquals("ERROR_INVALID_ARGUMENTS Messaging.markAsRead: sequence parameter can not be null null", messaging(26));
        // Codes outside 0 to 28 report the subscribe message.
        assertEquals("ERROR_INVALID_ARGUMENTS Messaging.subscribe: users parameter can not be null null", messaging(29));
        assertEquals("ERROR_INVALID_ARGUMENTS Messaging.subscribe: users parameter can not be null null", messaging(-1));
    }

    @Test
    public void callRepliesAreErrorsOnlyForArgumentCodes() {
        assertEquals("ERROR_INVALID_ARGUMENTS Call.hold: Failed to get enable parameter null", call(8));
        assertEquals("ERROR_INVALID_ARGUMENTS AudioDeviceManager.selectAudioDevice: audioDevice is null null", call(1));
        // Codes 5 and 25 produce the same reply.
        assertEquals(call(5), call(25));
        // Code 2 and code 99 both answer success with a null result.
        assertEquals("success null", call(2));
        assertEquals("success null", call(99));
    }
}
