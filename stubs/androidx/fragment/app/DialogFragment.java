// Stand-in for AndroidX's DialogFragment: whether it shows a dialog, the dialog and its view.
package androidx.fragment.app;

import android.app.Dialog;
import android.view.View;

public class DialogFragment extends Fragment {
    public boolean mShowsDialog = true;
    public Dialog mDialog;
    public View mView;

    public final View requireView() {
        if (mView == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return mView;
    }
}
