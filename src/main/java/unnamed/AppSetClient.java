/*
 * Connects to the app set service through the base client. It supplies the service's interface
 * name (i()), start action (j()), feature list (d()) and a fixed int (f()), and a() turns the
 * binder it receives into an AppSetServiceProxy. The constructor passes every argument unchanged
 * to the base.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.common.Feature;

public final class AppSetClient extends com.google.android.gms.common.internal.a {
    public AppSetClient(Context context, Looper looper, int serviceId, TrackRequest trackRequest, ConnectionCallback connectionCallback, ConnectionFailureListener failureListener) {
        super(context, looper, serviceId, trackRequest, connectionCallback, failureListener);
    }

    @Override
    public final IInterface a(IBinder iBinder) {
        // A null binder yields null without any interface query.
        if (iBinder == null) {
            return null;
        }
        // A binder in the same process can return its local interface. That object is reused only
        // when it is already an AppSetServiceProxy; otherwise a new proxy wraps the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        return queryLocalInterface instanceof AppSetServiceProxy ? (AppSetServiceProxy) queryLocalInterface : new AppSetServiceProxy(iBinder);
    }

    @Override
    public final Feature[] d() {
        return CommonUtil.APP_SET_FEATURES;
    }

    @Override
    public final int f() {
        return 212800000;
    }

    @Override
    public final String i() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String j() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean k() {
        return true;
    }
}
