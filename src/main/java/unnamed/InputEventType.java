/*
 * The four kinds of text input command that the keyboard queue records.
 */
package unnamed;

/** The text input commands queued for the keyboard, in replay order of their ordinals. */
public enum InputEventType {
    StartInput,
    StopInput,
    ShowKeyboard,
    HideKeyboard
}
