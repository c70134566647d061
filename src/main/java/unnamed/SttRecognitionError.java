/*
 * An immutable pair of an error code and a message, with equality, hashing and text output all
 * based on both fields.
 */
package unnamed;

/**
 * Represents STT recognition error.
 */
public final class SttRecognitionError {
    public final int code;
    public final String message;

    public SttRecognitionError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SttRecognitionError)) {
            return false;
        }
        SttRecognitionError error = (SttRecognitionError) other;
        // message is dereferenced here, so equality requires a non-null message.
        return code == error.code && message.equals(error.message);
    }

    @Override
    public final int hashCode() {
        // Combines the two fields that equals compares. Example: code 2 gives 62 plus the
        // message's hash.
        int result = Integer.hashCode(code) * 31;
        return message.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "SttRecognitionError(code=" + code + ", message=" + message + ")";
    }
}
