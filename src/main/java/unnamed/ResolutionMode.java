/*
 * Two resolution modes, general and fallback, with no data or behaviour.
 */
package unnamed;

public enum ResolutionMode {
    GENERAL,
    FALLBACK
}
