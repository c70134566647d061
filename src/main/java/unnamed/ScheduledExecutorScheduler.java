/*
 * Runs worker tasks on an executor built from the given thread factory. scheduleTask and
 * scheduleNow check the disposed flag first and return an empty disposable once it is set, so new
 * work is dropped instead of queued. Otherwise they pass the work to scheduleRunnable, which wraps
 * it and records the executor's future on the wrapper. An optional container lets a caller track
 * each task.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** Worker that runs its tasks on a single-threaded ScheduledExecutorService. */
public class ScheduledExecutorScheduler extends SchedulerWorker {
  public volatile boolean disposed;
  public final ScheduledExecutorService executor;

  public ScheduledExecutorScheduler(ThreadFactory threadFactory) {
    this.executor = SchedulerPoolFactory.create(threadFactory);
  }

  @Override
  public final Disposable scheduleTask(Runnable run, long delay, TimeUnit unit) {
    if (disposed) {
      return EmptyDisposable.INSTANCE;
    }
    return scheduleRunnable(run, delay, unit, null);
  }

  // Submits the task directly when there is no delay, else schedules it; a rejected task is reported and untracked.
  public final ScheduledRunnable scheduleRunnable(Runnable run, long delay, TimeUnit unit, DisposableContainer tracker) {
    ScheduledRunnable sr = new ScheduledRunnable(run, tracker);
    // A container that refuses the task, because add returns false, gets the wrapper back without
    // it ever being submitted.
    if (tracker != null && !tracker.add(sr)) {
      return sr;
    }
    Future<?> future;
    try {
      // A zero or negative delay takes the submit path, so no timer is set up and the time unit is
      // never read.
      if (delay <= 0) {
        future = executor.submit((Callable) sr);
      } else {
        future = executor.schedule((Callable) sr, delay, unit);
      }
      sr.setFuture(future);
    } catch (RejectedExecutionException ex) {
      if (tracker != null) {
        tracker.remove(sr);
      }
      RxJavaPlugins.onError(ex);
    }
    return sr;
  }

  @Override
  public final void scheduleNow(Runnable run) {
    // A null unit is acceptable here because the zero delay always takes the submit path, which
    // ignores the unit.
    scheduleTask(run, 0L, null);
  }

  @Override
  public final void dispose() {
    if (!disposed) {
      // The flag is set before shutdownNow, which interrupts running tasks, so later scheduleTask
      // calls see it and return the empty disposable; a second dispose does nothing.
      disposed = true;
      executor.shutdownNow();
    }
  }

  @Override
  public final boolean isDisposed() {
    return disposed;
  }
}
