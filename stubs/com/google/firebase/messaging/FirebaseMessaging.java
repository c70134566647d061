// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (obfuscated members as the app calls them): the token owner.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    /** The app the tokens belong to. */
    public FirebaseApp a;
    public Context b;
    /** The RPC to the messaging service. */
    public GmsRpc d;
    public String token;

    /** The token store of the context. */
    public static Store e(Context context) {
        return new Store();
    }

    /** The subtype tokens are stored under. */
    public String f() {
        return "[DEFAULT]";
    }

    /** Tells listeners the token changed (null after a delete). */
    public void i(String token, boolean notify) {
        this.token = token;
    }

    public static class Store {
        /** Deletes the stored token of subtype and app id. */
        public void o(String subtype, String appId) {
        }
    }
}
