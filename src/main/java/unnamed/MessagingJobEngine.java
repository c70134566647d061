/*
 * Bridges the platform job engine to the given service: onStartJob stores the job parameters and
 * calls a(false) on it, while onStopJob calls c() on the owner of messaging.c when that is
 * non-null, then clears the parameters under lock.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

public final class MessagingJobEngine extends JobServiceEngine {
    public final io.flutter.plugins.firebase.messaging.a messaging;
    public JobParameters params;
    public final Object lock = new Object();

    public MessagingJobEngine(io.flutter.plugins.firebase.messaging.a service) {
        super(service);
        this.messaging = service;
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        this.params = jobParameters;
        this.messaging.a(false);
        // Returning true tells the platform the job keeps running after this call returns.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        InputMethodHolder holder = this.messaging.c;
        if (holder != null) {
            ((io.flutter.plugins.firebase.messaging.a) holder.owner).c();
        }
        synchronized (this.lock) {
            this.params = null;
        }
        // Returning true asks the platform to reschedule the stopped job.
        return true;
    }
}
