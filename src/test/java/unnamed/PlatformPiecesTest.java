package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformPiecesTest {
    MainActivity activity;
    DartDriver dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartDriver(activity.flutterEngine);
    }

    @Test
    public void systemUiVisibilityChangesReachDart() {
        PromptInfo platform = new PromptInfo();
        platform.platformChannel = new ChannelClient(activity.flutterEngine, "flutter/platform");
        View decor = activity.getWindow().getDecorView();
        decor.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(platform, decor));

        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(List.of(), dart.received);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("flutter/platform SystemChrome.systemUIChange [false]",
                "flutter/platform SystemChrome.systemUIChange [true]"), dart.received);
    }

    EditText[] platformViews(PlatformViewHost owner, int kind) {
        LinearLayout layout = new LinearLayout(activity);
        EditText first = new EditText(activity);
        EditText second = new EditText(activity);
        layout.addView(first);
        layout.addView(second);
        activity.setContentView(layout);
        first.setOnFocusChangeListener(new FocusChangeListener(owner, 7, kind));
        return new EditText[]{first, second};
    }

    @Test
    public void secondControllerKindWorksAlikeAndMissingPartsAreSkipped() {
        TextInputHolder holder = new TextInputHolder();
        EditText[] views = platformViews(holder, 1);
        views[0].requestFocus();
        views[1].requestFocus();
        assertEquals(List.of(), dart.received);

        holder.viewsChannel.b = new ChannelClient(activity.flutterEngine, "flutter/platform_views");
        views[0].requestFocus();
        assertEquals(List.of("flutter/platform_views viewFocused 7"), dart.received);

        FocusChangeListener wrongKind = new FocusChangeListener(holder, 7, 0);
        assertThrows(ClassCastException.class, () -> wrongKind.onFocusChange(views[0], true));
    }
}
