package unnamed;

/** A crash report's attached files. */
public abstract class FilesPayload {
}
