package androidx.fragment.app;

import android.app.Activity;

/** Stand-in for AndroidX's FragmentActivity, the host activity of fragment-using plugins. */
public class FragmentActivity extends Activity {
}
