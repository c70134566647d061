/*
 * Single-method function from a ReportTarget to any object.
 */
package unnamed;

/**
 * Takes a ReportTarget and returns an untyped result.
 */
public interface ReportTargetFunction {
    Object apply(ReportTarget reportTarget);
}
