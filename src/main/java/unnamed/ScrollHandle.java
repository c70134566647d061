package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** The PDF view's scroll handle; hideRunnable hides it. */
public class ScrollHandle extends View {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = () -> setVisibility(View.INVISIBLE);

    public ScrollHandle(Context context) {
        super(context);
    }
}
