/*
 * Three states whose ordinal is what gets sent; reordering them changes the numbers Dart sees.
 */
package unnamed;

/** The speech recognizer's state; its ordinal goes to Dart. */
public enum RecognizerStatus {
    NOT_LISTENING,
    LISTENING,
    DONE
}
