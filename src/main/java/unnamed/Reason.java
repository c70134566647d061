package unnamed;

/** Base of the connection and login events that the SDK's event dispatcher queues for the app. */
public class Reason {
}
