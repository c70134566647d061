package unnamed;

/** Names a period of the media being played. */
public final class MediaPeriodId {
}
