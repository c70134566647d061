package unnamed;

/** A library the user agent lists; containers hold them under ServiceKey.of(LibraryInfo.class). */
public final class LibraryInfo {
}
