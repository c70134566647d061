/*
 * Base worker that runs tasks through scheduleTask and builds periodic scheduling on top of it. It
 * wraps the runnable in a PeriodicTask that knows its start time, its period and a replaceable
 * disposable.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class SchedulerWorker implements Disposable {
    public abstract Disposable scheduleTask(Runnable runnable, long delay, TimeUnit timeUnit);

    public final Disposable schedulePeriodically(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        SequentialDisposable first = new SequentialDisposable();
        SequentialDisposable slot = new SequentialDisposable();
        // slot, which is returned to the caller, points at first, and first receives the first
        // task's disposable, so disposing slot reaches that task.
        slot.lazySet(first);
        long periodNanos = timeUnit.toNanos(period);
        long now = Schedulers.trampoline().now(TimeUnit.NANOSECONDS);
        Disposable task = scheduleTask(new PeriodicTask(this, now + timeUnit.toNanos(initialDelay), runnable, now, slot, periodNanos), initialDelay, timeUnit);
        // When scheduling yields EmptyDisposable.INSTANCE, that instance is returned instead of
        // slot.
        if (task == EmptyDisposable.INSTANCE) {
            return task;
        }
        DisposableHelper.replace(first, task);
        return slot;
    }

    public void scheduleNow(Runnable task) {
        scheduleTask(task, 0L, TimeUnit.NANOSECONDS);
    }
}
