// Stand-in for media3's WorkManagerScheduler (androidx.media3.exoplayer.workmanager), whose module
// no registry here serves; written from the app's call (PodcastDownloadService) and media3's
// Scheduler interface. It hands the work on to androidx.work.
package androidx.media3.exoplayer.workmanager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.media3.exoplayer.scheduler.Scheduler;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * schedule() enqueues one unique WorkManager job (named by workName) whose constraints are the
 * download requirements; when they hold, the job starts the download service with the given
 * action. cancel() drops the job.
 */
public final class WorkManagerScheduler implements Scheduler {
    /**
     * DEVICE_IDLE is supported here on every API level, unlike media3's WorkManagerScheduler,
     * which supports it only from API 23.
     */
    private static final int SUPPORTED = Requirements.NETWORK | Requirements.NETWORK_UNMETERED
            | Requirements.DEVICE_IDLE | Requirements.DEVICE_CHARGING
            | Requirements.DEVICE_STORAGE_NOT_LOW;
    static final String KEY_REQUIREMENTS = "requirements";
    static final String KEY_PACKAGE = "service_package";
    static final String KEY_ACTION = "service_action";

    private final WorkManager workManager;
    private final String workName;

    public WorkManagerScheduler(Context context, String workName) {
        this.workManager = WorkManager.getInstance(context.getApplicationContext());
        this.workName = workName;
    }

    @Override
    public boolean schedule(Requirements requirements, String servicePackage, String serviceAction) {
        Data input = new Data.Builder()
                .putInt(KEY_REQUIREMENTS, requirements.getRequirements())
                .putString(KEY_PACKAGE, servicePackage)
                .putString(KEY_ACTION, serviceAction)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SchedulerWorker.class)
                .setConstraints(constraintsFor(requirements))
                .setInputData(input)
                .build();
        workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request);
        return true;
    }

    @Override
    public boolean cancel() {
        workManager.cancelUniqueWork(workName);
        return true;
    }

    @Override
    public Requirements getSupportedRequirements(Requirements requirements) {
        return requirements.filterRequirements(SUPPORTED);
    }

    static Constraints constraintsFor(Requirements requirements) {
        Constraints.Builder constraints = new Constraints.Builder();
        if (requirements.isUnmeteredNetworkRequired()) {
            constraints.setRequiredNetworkType(NetworkType.UNMETERED);
        } else if (requirements.isNetworkRequired()) {
            constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        }
        // The idle constraint is set on every API level, unlike media3's WorkManagerScheduler,
        // which sets it only when idle is required and the SDK is 23 or higher.
        constraints.setRequiresDeviceIdle(requirements.isIdleRequired());
        constraints.setRequiresCharging(requirements.isChargingRequired());
        constraints.setRequiresStorageNotLow(requirements.isStorageNotLowRequired());
        return constraints.build();
    }

    /** Starts the service once the requirements hold; asks WorkManager to retry otherwise. */
    public static final class SchedulerWorker extends Worker {
        public SchedulerWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            Data input = getInputData();
            Requirements requirements = new Requirements(input.getInt(KEY_REQUIREMENTS, 0));
            if (requirements.getNotMetRequirements(getApplicationContext()) != 0) {
                return Result.retry();
            }
            Intent intent = new Intent(input.getString(KEY_ACTION)).setPackage(input.getString(KEY_PACKAGE));
            Util.startForegroundService(getApplicationContext(), intent);
            return Result.success();
        }
    }
}
