/*
 * Pairs the text input service that started a session with the platform input the session runs on.
 */
package unnamed;

/** A text input session of a field, started by an input service. */
public final class InputSessionHandle {
    public final TextInputService inputService;
    public final PlatformTextInput platformInput;

    public InputSessionHandle(TextInputService inputService, PlatformTextInput platformInput) {
        this.inputService = inputService;
        this.platformInput = platformInput;
    }
}
