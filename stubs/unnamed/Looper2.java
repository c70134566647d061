// Stand-in for Media3's ListenerSet handler side: a the handler, c posts an update to it.
package unnamed;

import android.os.Handler;

public class Looper2 {
    public final Handler a;

    public Looper2(Handler a) {
        this.a = a;
    }

    public void c(Update update) {
        a.post(update);
    }
}
