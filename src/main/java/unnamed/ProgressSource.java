/*
 * Exposes a float progress, a time in milliseconds and a target.
 */
package unnamed;

public interface ProgressSource {

    float getProgress();

    long getTimeMillis();

    CountryCodeUtil getTarget();
}
