// Stand-in for Play services' app-set ID store: the ID and its last-used time live in "app_set_id_storage".
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSetIdProvider {
    public final Context context;

    public AppSetIdProvider(Context context) {
        this.context = context;
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }
}
