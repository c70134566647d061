/*
 * Runs an action repeatedly by rescheduling itself on the worker after each run, keeping the
 * latest scheduled task in slot so that disposing the slot ends the chain. Tick times come from
 * start + count × period in nanoseconds, so a late run does not push later ticks back.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * RxJava's Scheduler.Worker periodic task (kept private there): runs the action, then schedules
 * itself again on the worker for the next tick into the slot. A clock jump beyond the drift
 * tolerance rebases the ticks on the current time.
 */
public final class PeriodicTask implements Runnable {
    final SchedulerWorker worker;
    final Runnable run;
    final SequentialDisposable slot;
    final long period;
    long start;
    long lastNow;
    long count;

    public PeriodicTask(SchedulerWorker worker, long firstStart, Runnable run, long firstNow, SequentialDisposable slot, long period) {
        this.worker = worker;
        this.run = run;
        this.slot = slot;
        this.period = period;
        this.start = firstStart;
        this.lastNow = firstNow;
    }

    @Override
    public void run() {
        run.run();
        // Once the slot is disposed nothing is rescheduled, and the chain stops after this run.
        if (!slot.isDisposed()) {
            long next;
            long now = Schedulers.trampoline().now(TimeUnit.NANOSECONDS);
            long drift = Scheduler.clockDriftTolerance();
            // Clock went backward past the tolerance or jumped ahead by more than a period plus
            // tolerance: with period 100, drift 0, lastNow 1000 and now 1500, next becomes 1600.
            if (now + drift < lastNow || now >= lastNow + period + drift) {
                next = now + period;
                // Rebases start so that start + count × period still equals next for the ticks
                // that follow.
                start = next - period * (++count);
            } else {
                // Usual case: start 0, period 100 and count becoming 3 give next 300, whatever
                // time this run ended.
                next = start + ++count * period;
            }
            lastNow = now;
            slot.replace(worker.scheduleTask(this, next - now, TimeUnit.NANOSECONDS));
        }
    }
}
