/*
 * Holds the state of a paused readFile call (file, result, label) and re-enters readFile when it
 * is resumed.
 */
package unnamed;

import java.io.File;

import kotlin.coroutines.Continuation;

public final class FileReadContinuation extends ContinuationBase {
    public File file;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before re-entry with null arguments, so the state stays in
        // this object.
        this.label |= Integer.MIN_VALUE;
        return FileOperations.readFile(null, null, this);
    }

    public FileReadContinuation(Continuation continuation) {
        super(continuation);
    }
}
