/*
 * Supplies the store's file when invoked. The path is resolved under the application context's
 * files directory, so it comes out the same whichever context was passed in.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;

/** Gives a store's file; kind 0: the session settings store under the app's datastore dir. */
public final class StoreFileProducer implements Function0<File> {
    public final Context context;
    public final int kind;

    public StoreFileProducer(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public File invoke() {
        // Builds the path only and creates neither the file nor its directories.
        return new File(context.getApplicationContext().getFilesDir(), "datastore/aqs/sessionConfigsDataStore.data");
    }
}
