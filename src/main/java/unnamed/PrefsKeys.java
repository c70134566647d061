package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Key sets of a preferences migration. */
public final class PrefsKeys {
    /** Every key of the file (checked by identity). */
    public static final Set<String> NONE = Collections.unmodifiableSet(new HashSet<>());
}
