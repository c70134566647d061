/*
 * Names threads in one of two modes. Mode 0, from the no-argument constructor, creates plain
 * threads named with a counter owned by this factory. Mode 1 wraps each runnable in
 * WrappedRunnable, creates the thread with the default factory, and numbers it from a
 * caller-supplied AtomicLong.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    /**
     * Holds an AtomicInteger in mode 0 and an AtomicLong in mode 1; newThread casts by mode.
     * Factories given the same AtomicLong share one numbering sequence.
     */
    public final Number counter;
    
    /** Constructor for mode = 0 **/
    public NamedThreadFactory() {
        this.mode = 0;
        this.counter = new AtomicInteger();
    }
    
    /** Constructor for mode = 1 **/
    public NamedThreadFactory(AtomicLong counter) {
        this.mode = 1;
        this.counter = counter;
    }
    
    @Override public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
        case 0:
            AtomicInteger intCounter = (AtomicInteger)this.counter;
            Thread thread = new Thread(runnable);
        
            // getAndIncrement numbers from zero: arch_disk_io_0, then arch_disk_io_1.
            thread.setName("arch_disk_io_" + intCounter.getAndIncrement());
            return thread;
        default:
            AtomicLong longCounter = (AtomicLong)this.counter;
            // Executors.defaultThreadFactory makes non-daemon, normal-priority threads. The name
            // it assigns is replaced just below.
            Thread defaultThread = Executors.defaultThreadFactory().newThread(new WrappedRunnable(
                    0, runnable));
            
            // No separator is added, so the first name ends in "executor0".
            defaultThread.setName(
                    "awaitEvenIfOnMainThread task continuation executor" + longCounter
                            .getAndIncrement());
            return defaultThread;
        }
    }
}
