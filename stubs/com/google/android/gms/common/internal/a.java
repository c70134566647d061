// Stand-in for Play services' service-client base (obfuscated `a`): binds to the service the subclass names.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import unnamed.ConnectionCallback;
import unnamed.ConnectionFailureListener;
import com.google.android.gms.common.Feature;
import unnamed.TrackRequest;

public abstract class a {
    public final Context context;
    public final Looper looper;
    public final int apiId;
    public final TrackRequest settings;
    public final ConnectionCallback connectionCallback;
    public final ConnectionFailureListener failureListener;
    /** The service interface once bound. */
    public IInterface service;

    public a(Context context, Looper looper, int apiId, TrackRequest settings, ConnectionCallback connectionCallback, ConnectionFailureListener failureListener) {
        this.context = context;
        this.looper = looper;
        this.apiId = apiId;
        this.settings = settings;
        this.connectionCallback = connectionCallback;
        this.failureListener = failureListener;
    }

    /** The service interface for a bound binder. */
    public abstract IInterface a(IBinder binder);

    /** Features the client needs. */
    public abstract Feature[] d();

    /** Minimum Play-services version. */
    public abstract int f();

    /** Service descriptor. */
    public abstract String i();

    /** Action that starts the service. */
    public abstract String j();

    public abstract boolean k();

    /** Binds to the Play-services package with the start action. */
    public void connect() {
        // Unlike Play services, connect never checks the minimum version f(), the features d() or
        // the descriptor i(). It only binds by action, and only a false result from bindService
        // counts as a failure.
        Intent intent = new Intent(j()).setPackage("com.google.android.gms");
        boolean bound = context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = a(binder);
                connectionCallback.onConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // No callback hears of the disconnect here, while the real client reports the
                // suspension to its connection callbacks.
                service = null;
            }
        }, Context.BIND_AUTO_CREATE);
        if (!bound) {
            failureListener.onConnectionFailed();
        }
    }
}
