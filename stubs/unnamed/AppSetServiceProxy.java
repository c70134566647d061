// Stand-in for Play services' app-set service proxy: the remote IAppSetService behind a binder.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class AppSetServiceProxy implements IInterface {
    public final ServiceProxy proxy;

    public AppSetServiceProxy(IBinder binder) {
        this.proxy = new ServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return proxy.remote;
    }
}
