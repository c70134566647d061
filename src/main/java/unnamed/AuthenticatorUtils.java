package unnamed;

public final class AuthenticatorUtils {
    /** DEVICE_CREDENTIAL is bit 0x8000. */
    public static boolean allowsDeviceCredential(int authenticators) {
        return (authenticators & 0x8000) != 0;
    }
}
