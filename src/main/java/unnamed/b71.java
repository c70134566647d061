package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's empty list. */
public final class b71 {
    public static final List a = CollectionsKt.emptyList();
}
