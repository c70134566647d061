/*
 * Keeps the raw library Set and the LibraryRegistry exactly as passed, without copying or checking
 * either.
 */
package unnamed;

import java.util.Set;

/** Gives the user agent built from the registered libraries. */
public final class UserAgentProvider {
    public final Set libraries;
    public final LibraryRegistry registry;

    public UserAgentProvider(Set libraries, LibraryRegistry registry) {
        this.libraries = libraries;
        this.registry = registry;
    }
}
