// Stand-in for AndroidX's fragment transaction (obfuscated c = doAddOp, f = commitInternal).
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord {
    public final FragmentManager manager;
    final ArrayList<Fragment> fragments = new ArrayList<>();
    final ArrayList<String> tags = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * The container id and op command are ignored, unlike AndroidX, which records them in the
     * transaction's op.
     */
    public void c(int containerViewId, Fragment fragment, String tag, int opcmd) {
        fragments.add(fragment);
        tags.add(tag);
    }

    public int f(boolean allowStateLoss, boolean now) {
        manager.pending.add(this);
        return -1;
    }
}
