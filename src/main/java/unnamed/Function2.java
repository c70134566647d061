package unnamed;

/**
 * Takes a ReportTarget and returns an untyped result.
 */
public interface Function2 {
    Object apply2(ReportTarget reportTarget);
}
