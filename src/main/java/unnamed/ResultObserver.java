package unnamed;

/** Observes a live value; here, the biometric prompt's error. */
public interface ResultObserver {
    void showAlert(Object value);
}
