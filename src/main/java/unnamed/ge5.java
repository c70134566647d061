package unnamed;

/** The text-to-speech states sent to Dart. */
public enum ge5 {
    Start, Pause, Stop, Done, Error
}
