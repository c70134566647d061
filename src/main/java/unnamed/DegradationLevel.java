/*
 * Severity rises from NONE to CRITICAL, so ordinal and compareTo rank issues by severity.
 */
package unnamed;

/** How bad a call-quality issue is. */
public enum DegradationLevel {
    NONE,
    MINOR,
    MAJOR,
    CRITICAL
}
