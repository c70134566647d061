// Stand-in for Play services' connection-failed listener of a service client.
package unnamed;

public interface ConnectionFailureListener {
    /**
     * Play services' listener is handed the ConnectionResult; this one gets nothing.
     */
    void onConnectionFailed();
}
