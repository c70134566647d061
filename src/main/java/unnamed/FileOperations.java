/*
 * Suspending file reads written as an explicit state machine over a continuation, which stores the
 * label and the file between the first call and its resume.
 */
package unnamed;

import java.io.File;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.YieldKt;

/** Suspending file access. */
public final class FileOperations {

    /**
     * Returns the UTF-8 text of file name in dir. It first yields so that other coroutines of the
     * dispatcher run; FileReadContinuation keeps the file across that suspension.
     */
    public static Object readFile(File dir, String name, Continuation completion) {
        FileReadContinuation cont;
        // A continuation of this type with the sign bit set in label marks a resume of this same
        // call, so the bit is cleared and the stored state reused; otherwise a fresh continuation
        // wraps completion.
        if (completion instanceof FileReadContinuation && (((FileReadContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (FileReadContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new FileReadContinuation(completion);
        }
        File file;
        switch (cont.label) {
            case 0:
                // Label 0 is the first entry, and the file is saved in the continuation because
                // locals do not survive the suspension.
                ResultKt.throwOnFailure(cont.result);
                file = new File(dir, name);
                cont.file = file;
                cont.label = 1;
                // If yield suspends, the marker goes back to the caller and the call re-enters at
                // label 1 on resume; if it does not suspend, reading continues at once.
                if (YieldKt.yield(cont) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                file = cont.file;
                ResultKt.throwOnFailure(cont.result);
                break;
            default:
                // Any other label means the continuation was resumed in an invalid state.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return FilesKt.readText(file, Charsets.UTF_8);
    }
}
