/*
 * Hosts the engine. onCreate creates it, registers the plugins and attaches it to this activity;
 * later callbacks pass permission results, activity results and key events to it, and onDestroy
 * destroys it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

/** The Flutter host activity: creates the engine and registers every plugin with it. */
public class MainActivity extends FragmentActivity {
    public FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field must be set here before any forwarding callback runs, because they all use it;
        // registration also comes before attachToActivity.
        flutterEngine = new FlutterEngine(this);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        flutterEngine.attachToActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        flutterEngine.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        flutterEngine.onActivityResult(requestCode, resultCode, data);
    }

    /** Key events go to Flutter first; the keyboard manager hands back those Dart leaves. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If the keyboard handles the event, super.dispatchKeyEvent is never called.
        return flutterEngine.keyboard.handleEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The engine is destroyed before super.onDestroy, while the activity is still alive.
        flutterEngine.destroy();
        super.onDestroy();
    }
}
