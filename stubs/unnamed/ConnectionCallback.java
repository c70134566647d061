// Stand-in for Play services' connection callbacks of a service client.
package unnamed;

public interface ConnectionCallback {
    /**
     * Play services' callback is also handed a Bundle and has onConnectionSuspended as well.
     */
    void onConnected();
}
