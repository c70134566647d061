// Stand-in for Firebase Messaging's RPC to the Play-services messaging service (absent here: hasService is false).
package com.google.firebase.messaging;

import com.google.firebase.installations.FirebaseInstallations;
import unnamed.TrackRequest;

public class GmsRpc {
    public Metadata metadata = new Metadata();
    public FirebaseInstallations installations = new FirebaseInstallations();
    /** The RPC client (a TrackRequest in its Rpc role). */
    public TrackRequest client = new TrackRequest();

    public boolean hasService() {
        return false;
    }
}
