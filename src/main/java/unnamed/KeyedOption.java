/*
 * Each constant carries the string key under which the setting is stored.
 */
package unnamed;

/** A data-collection setting, stored by key. */
public enum KeyedOption {
    DEFAULT("default"),
    ENABLED("enabled"),
    DISABLED("disabled");

    public final String key;

    KeyedOption(String key) {
        this.key = key;
    }
}
