/*
 * Periodic sweep, scheduled by WorkManagerScheduler, that reads every pending row from StoreDao
 * and enqueues one SlaveDBEventUploadWorker for each row that has a positive id, a status other
 * than 1 and non-blank data. Each upload is unique work named by its row id with the KEEP policy,
 * so a row whose upload is already queued or running is not enqueued a second time.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.g.StoreDao;
import in.netcore.smartechfcm.model.PendingRequest;

import java.util.ArrayList;

public class SlaveDBSyncWorker extends Worker {
    public final static String LOG_TAG = SlaveDBSyncWorker.class.getSimpleName();

    public SlaveDBSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            ArrayList<PendingRequest> dbList = StoreDao.getInstance(getApplicationContext()).getForwardList();
            // Pauses five seconds after reading the list; rows that change during the pause are
            // still judged by the list read before it.
            Thread.sleep(5 * 1000);
            for (PendingRequest request : dbList) {
                // Status 1 means an upload worker is already sending the row, and ids of 0 or
                // below are not real rows.
                if (request.rowId > 0 && request.status != 1) {
                    Data.Builder build = new Data.Builder();
                    build.putString("workmanager_task_url", request.url);
                    build.putLong("workmanager_task_db_row_id", request.rowId);
                    final Data data = build.build();
                    // Blank or whitespace-only data is skipped; the upload worker loads the JSON
                    // from the store itself, so this data only decides whether to enqueue.
                    if (!request.data.trim().isEmpty()) {
                        OneTimeWorkRequest dbSync = new OneTimeWorkRequest.Builder(SlaveDBEventUploadWorker.class).setInputData(data).build();
                        WorkManager.getInstance().enqueueUniqueWork(String.valueOf(request.rowId), ExistingWorkPolicy.KEEP, dbSync);
                    }
                }
            }
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Netcore Error: " + e.getMessage());
            return ListenableWorker.Result.failure();
        }
    }
}
