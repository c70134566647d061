package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null-safe equality. */
public final class x72 {
    public static boolean h(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
