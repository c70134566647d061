// Stand-in for the Flutter embedding's binary messenger as a plugin registrar hands it out.
package unnamed;

public final class MessengerHandle {
    public final BinaryMessenger messenger;

    public MessengerHandle(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
