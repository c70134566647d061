// Stand-in for AndroidX's FragmentManager (obfuscated members as called: O isStateSaved, D findFragmentByTag, z/E execute pending, K isLoggingEnabled).
package androidx.fragment.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentManager {
    public final FragmentActivity host;
    public boolean stateSaved;
    final HashMap<String, Fragment> added = new HashMap<>();
    final ArrayList<BackStackRecord> pending = new ArrayList<>();

    public FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public boolean O() {
        return stateSaved;
    }

    /**
     * This looks only at fragments that z has attached, by their tag.
     */
    public Fragment D(String tag) {
        return added.get(tag);
    }

    /** Runs the committed transactions: each added fragment is attached to the host activity. */
    public boolean z(boolean allowStateLoss) {
        boolean ran = !pending.isEmpty();
        for (BackStackRecord record : pending) {
            for (int i = 0; i < record.fragments.size(); i++) {
                Fragment fragment = record.fragments.get(i);
                fragment.mHost = host;
                fragment.onAttach(host);
                added.put(record.tags.get(i), fragment);
            }
        }
        pending.clear();
        return ran;
    }

    public boolean E() {
        return z(true);
    }

    public static boolean K(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
