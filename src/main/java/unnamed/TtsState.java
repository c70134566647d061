/*
 * States sent to Dart by name, so renaming a constant changes what Dart receives.
 */
package unnamed;

/** The text-to-speech states sent to Dart. */
public enum TtsState {
    Start, Pause, Stop, Done, Error
}
