/*
 * Fragment whose start and resume are forwarded, with its hosting activity, to the process
 * listener when one is set.
 */
package unnamed;

import android.app.Fragment;

/**
 * Below API 29, the fragment each activity carries to report its lifecycle: its start and resume
 * reach the process listener.
 */
public class LifecycleReportFragment extends Fragment {
    public static final int INIT_FLAG = 0;
    public PostActivityCallbacks processListener;

    @Override
    public void onStart() {
        super.onStart();
        // Before a listener is assigned, the fragment skips the report.
        if (processListener != null) processListener.onActivityPostStarted(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (processListener != null) processListener.onActivityPostResumed(getActivity());
    }
}
