// Stand-in for the push-messaging plugin's job-intent service base (obfuscated `a`): a(boolean) starts a work processor, c() stops it.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.InputMethodHolder;

public class a extends Service {
    /** The running work processor, null when idle. */
    public InputMethodHolder c;
    public int stops;

    public void a(boolean restarted) {
        if (c == null) {
            c = new InputMethodHolder();
            c.owner = this;
        }
    }

    public void c() {
        stops++;
        c = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
