/*
 * Reads the Unsafe singleton through its private static theUnsafe field and caches one field
 * offset, both once, during class initialization.
 */
package unnamed;

import java.lang.reflect.Field;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;
import sun.misc.Unsafe;

/** sun.misc.Unsafe for the lock-free pieces, and the offset of the packed head/tail word of kotlinx's LockFreeTaskQueueCore. */
public final class UnsafeAccess {
    public static final Unsafe UNSAFE;
    public static final long QUEUE_STATE_OFFSET;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
            QUEUE_STATE_OFFSET = UNSAFE.objectFieldOffset(LockFreeTaskQueueCore.class.getDeclaredField("_state$volatile"));
        } catch (ReflectiveOperationException e) {
            // If either field lookup fails, this class fails to initialize and every later use of
            // UnsafeAccess throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
