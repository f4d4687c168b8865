// Stand-in for datatransport's JobInfoSchedulerService: only the members this code uses.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static int l;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returns false, whereas the real service starts an upload and returns true.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
