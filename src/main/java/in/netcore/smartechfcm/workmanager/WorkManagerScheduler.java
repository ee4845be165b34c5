/*
 * Enqueues and cancels the SDK's WorkManager jobs: the periodic database sweep, one-off network
 * sends, and the periodic push-amp fetch at the frequency stored in PrefsStore. Both periodic jobs
 * require a connected network and are unique by name with REPLACE, so a later call swaps the
 * existing schedule. Scheduling errors are logged rather than thrown, except in cancelPushAmpTask,
 * which has no catch. Every method uses WorkManager.getInstance() without a context, so
 * WorkManager must already be initialised.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import in.netcore.smartechfcm.model.NotificationEvent;
import in.netcore.smartechfcm.model.PendingRequest;
import in.netcore.smartechfcm.n.PrefsStore;
import in.netcore.smartechfcm.worker.SlavePushAmpWorker;

import java.util.concurrent.TimeUnit;

public class WorkManagerScheduler {

    public static final String LOG_TAG = "a";

    public static void schedulePeriodicDbSync() {
        try {
            // Fifteen minutes is the shortest interval WorkManager accepts for periodic work.
            final PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SlaveDBSyncWorker.class, 15, TimeUnit.MINUTES)
                    .setConstraints(buildConnectedConstraints()).build();
            WorkManager.getInstance().enqueueUniquePeriodicWork("PERIODIC_DBSYNC", ExistingPeriodicWorkPolicy.REPLACE, request);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Netcore Error: " + e.getMessage());
        }
    }

    public static void scheduleNetworkTask(int failCount, NotificationEvent eventType, PendingRequest request) {
        try {
            final WorkManager workManager = WorkManager.getInstance();
            Data.Builder build = new Data.Builder();
            build.putString("workmanager_task_url", request.url);
            build.putString("workmanager_task_data", request.data);
            build.putInt("workmanager_task_type", eventType.getValue());
            // The real row id goes into the input data before the reassignment below, so the
            // reassignment only changes the unique work name.
            build.putLong("workmanager_task_db_row_id", request.getRowId().longValue());
            build.putInt("count", failCount);
            Data data = build.build();

            if (eventType.getValue() == 0) {
                // Every event of value 0 shares the work name -11 and every event of value 10
                // shares -12. With KEEP, a second such event is dropped while one is pending. The
                // caller's request object is also changed.
                request.rowId = Long.valueOf(-11);
            } else if (eventType.getValue() == 10) {
                request.rowId = Long.valueOf(-12);
            }
            OneTimeWorkRequest task = new OneTimeWorkRequest.Builder(SlaveNetworkWorker.class).setInputData(data).build();
            // KEEP leaves a pending job with the same name in place and discards the new one.
            workManager.enqueueUniqueWork(String.valueOf(request.rowId), ExistingWorkPolicy.KEEP, task);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Netcore Error: " + e.getMessage());
        }
    }

    public static void schedulePushAmpTask(Context context) {
        try {

            /*-------For PushAmp--------*/
            final Class taskClass = SlavePushAmpWorker.class;
            // Minutes between fetches; WorkManager raises a value below its 15-minute minimum to
            // that minimum.
            final int paFrequency = PrefsStore.getInstance(context).getPaFrequency();
            PeriodicWorkRequest task = new PeriodicWorkRequest.Builder(taskClass, paFrequency, TimeUnit.MINUTES)
                    .setConstraints(buildConnectedConstraints()).build();

            // REPLACE cancels any existing push-amp schedule and starts the new one with the
            // current frequency.
            WorkManager.getInstance().enqueueUniquePeriodicWork("PERIODIC_PUSHAMP", ExistingPeriodicWorkPolicy.REPLACE, task);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Netcore Error: " + e.getMessage());
        }
    }

    public static void cancelPushAmpTask() {
        // Exceptions here reach the caller, such as SlavePushAmpWorker, whose own catch then
        // handles them.
        WorkManager.getInstance().cancelUniqueWork("PERIODIC_PUSHAMP");
    }

    private static Constraints buildConnectedConstraints() {
        return new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }
}
