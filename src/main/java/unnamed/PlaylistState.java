package unnamed;

/** What a chunk source knows of the playlist it is loading. */
public class PlaylistState {
}
