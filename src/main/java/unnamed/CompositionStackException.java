/*
 * A runtime exception that carries a list of composition frames and builds its message from them
 * instead of from a Java stack trace. fillInStackTrace leaves the trace empty, and getMessage
 * writes one "\tat" line per frame's describe() text, in list order, under a header line.
 */
package unnamed;

import java.util.List;

public final class CompositionStackException extends RuntimeException {
    public final List compositionStack;

    public CompositionStackException(List compositionStack) {
        this.compositionStack = compositionStack;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // With an empty trace, the composition lines in the message are the only location
        // information the exception carries.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final String getMessage() {
        StringBuilder sb = new StringBuilder("Composition stack when thrown:\n");
        MutableItems composition = new MutableItems(10);
        List list = this.compositionStack;
        list.getClass();
        IndexedList frames = new IndexedList(list);
        int frameCount = frames.count();
        for (int i = 0; i < frameCount; i++) {
            composition.add(((CompositionFrame) frames.get(i)).describe());
        }
        // Each line is taken from a copy of the collected descriptions.
        MutableItems compositionUnsafe = CommonUtil.copyItems(composition);
        compositionUnsafe.getClass();
        IndexedList lines = new IndexedList(compositionUnsafe);
        int lineCount = lines.count();
        for (int i = 0; i < lineCount; i++) {
            sb.append("\tat " + ((String) lines.get(i)));
            sb.append('\n');
        }
        return sb.toString();
    }
}
