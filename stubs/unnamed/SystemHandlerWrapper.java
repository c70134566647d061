// Stand-in for Media3's SystemHandlerWrapper (ListenerSet's handler side): a the handler, c posts an update to it.
package unnamed;

import android.os.Handler;

public class SystemHandlerWrapper {
    public final Handler a;

    public SystemHandlerWrapper(Handler a) {
        this.a = a;
    }

    public void c(Update update) {
        a.post(update);
    }
}
