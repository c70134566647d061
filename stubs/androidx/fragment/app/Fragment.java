// Stand-in for AndroidX's Fragment: only the host activity a fragment manager attaches it to, and onAttach.
package androidx.fragment.app;

public class Fragment {
    public FragmentActivity mHost;

    public final FragmentActivity getActivity() {
        return mHost;
    }

    /** Called when the fragment manager attaches the fragment to its activity. */
    public void onAttach(android.content.Context context) {
    }

    /** The fragment's root view, once created. */
    public android.view.View mView;

    public android.view.View getView() {
        return mView;
    }

    /** The shared-element callback for entering (none set here). */
    public Object getEnterTransitionCallback() {
        // Always null here, while AndroidX returns the callback set by
        // setEnterSharedElementCallback.
        return null;
    }
}
