// Stand-in for datatransport's JobInfoSchedulerService job-finished call: only the members this code uses.
package app.jobs;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobHelper {
    /**
     * Empty here; the real call reports the job as finished to the system.
     */
    public static void finishJob(JobInfoSchedulerService service, JobParameters params) {
    }
}
