package unnamed;

/** The client's biometric authentication callback (results come through the prompt's listener). */
public interface AuthCallback {
}
