// Stand-in for the Android transport runtime's JobInfoSchedulerService: the job service whose uploads end with jobFinished; a is an obfuscated constant.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static int a;

    @Override
    public boolean onStartJob(JobParameters params) {
        // This starts no upload, unlike the runtime's service, which starts one and returns true.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
