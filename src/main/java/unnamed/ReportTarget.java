package unnamed;

/** The crash reporter's user-metadata holder that Function2 takes; its users add the members they read. */
public class ReportTarget {
}
