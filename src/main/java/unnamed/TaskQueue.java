package unnamed;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;
import sun.misc.Unsafe;

/**
 * Lock-free queue. The current LockFreeTaskQueueCore sits in one volatile field and is replaced by
 * compare-and-swap whenever a state must be moved past.
 */
public class TaskQueue {
    private volatile Object _cur$volatile;
    public static final long stateOffset;

    /**
     * Throws any Throwable, checked or not, without declaring it. The RuntimeException return type
     * only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    static {
        try {
            // Resolved once. If the field cannot be found, the failure escapes class
            // initialisation.
            stateOffset = UnsafeAccess.UNSAFE.objectFieldOffset(TaskQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public TaskQueue() {
        this._cur$volatile = new LockFreeTaskQueueCore(8, false);
    }

    public final int size() {
        LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore)UnsafeAccess.UNSAFE.getObjectVolatile(this, stateOffset);
        cur.getClass();
        // Example: upper index 10 and lower index 3 give 7. The 30-bit mask keeps the count right
        // after the upper index wraps: 1 minus (2^30 - 2) masks to 3.
        long state = UnsafeAccess.UNSAFE.getLongVolatile(cur, UnsafeAccess.QUEUE_STATE_OFFSET);
        // Two 30-bit indices are packed into the state word; the size is their difference.
        return 0x3FFFFFFF & ((int)((state & 0xFFFFFFFC0000000L) >> 30) - (int)(state & 0x3FFFFFFFL));
    }

    public final void clear() {
        while (true) {
            LockFreeTaskQueueCore current = (LockFreeTaskQueueCore)UnsafeAccess.UNSAFE.getObjectVolatile(this, stateOffset);
            // When close() returns true, clear() ends. Otherwise the state is replaced by its
            // successor and closing is retried.
            if (current.close()) {
                return;
            }
            LockFreeTaskQueueCore next = current.next();
            // Retries the swap only while this queue still holds current. Once another thread has
            // installed a newer state, the loop stops and the outer loop reads that state.
            while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, stateOffset, current, next) && UnsafeAccess.UNSAFE.getObjectVolatile(this, stateOffset) == current) {
            }
        }
    }

    public final Object poll() {
        while (true) {
            LockFreeTaskQueueCore current = (LockFreeTaskQueueCore)UnsafeAccess.UNSAFE.getObjectVolatile(this, stateOffset);
            Object first = current.removeFirstOrNull();
            // FROZEN means this state hands out nothing more. Anything else, including null, is
            // returned as is.
            if (first != LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return first;
            }
            LockFreeTaskQueueCore next = current.next();
            while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, stateOffset, current, next) && UnsafeAccess.UNSAFE.getObjectVolatile(this, stateOffset) == current) {
            }
        }
    }

    public final boolean offer(Runnable element) {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore)UnsafeAccess.UNSAFE.getObjectVolatile(this, stateOffset);
            // 0 means stored. 1 means the successor state must be installed before retrying. 2
            // means the queue refuses the element.
            switch (cur.addLast(element)) {
                case 0:
                    return true;
                case 1:
                    // Move on to the next state and retry
                    LockFreeTaskQueueCore next = cur.next();
                    while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, stateOffset, cur, next) && UnsafeAccess.UNSAFE.getObjectVolatile(this, stateOffset) == cur) {
                    }
                    break;
                case 2:
                    return false;
            }
        }
    }
}
