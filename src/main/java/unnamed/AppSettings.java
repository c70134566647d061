package unnamed;

/** The crash reporter's settings fetched at startup. */
public class AppSettings {
}
