/*
 * Two stream kinds; declaration order gives VIDEO ordinal 0 and SCREEN_SHARING ordinal 1.
 */
package unnamed;

/** What a video stream carries. */
public enum VideoStreamType {
    VIDEO,
    SCREEN_SHARING
}
