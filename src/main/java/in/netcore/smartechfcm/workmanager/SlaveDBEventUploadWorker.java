/*
 * Uploads one pending database row: it takes the row id and URL from input data, loads the row's
 * JSON from StoreDao, marks the row status 1 while sending, and deletes the row after an HTTP 200.
 * On any other outcome the status goes back to 0, so the next SlaveDBSyncWorker sweep can enqueue
 * the row again. The row id is kept in a field so onStopped can reset the row if WorkManager stops
 * the job mid-send.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.g.StoreDao;
import in.netcore.smartechfcm.network.HttpClient;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.CodeMessage;

public class SlaveDBEventUploadWorker extends Worker {
    //region Private Members
    private StoreDao database;
    /**
     * -1 means no row is held; it returns to -1 after a delete so a later onStopped leaves the
     * removed row alone.
     */
    private long rowId = -1;
    //endregion

    //region Constants
    public final static String LOG_TAG = SlaveDBEventUploadWorker.class.getSimpleName();
    //endregion

    //region Constructor
    public SlaveDBEventUploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
    //endregion

    //region Private Methods
    private void resetRowStatus(long rowId) {
        // Ids of 0 or below are skipped, which covers the -1 default and a missing input value.
        if (rowId > 0)
            database.updateNotification(String.valueOf(rowId), 0);
    }
    //endregion

    //region Overridden Methods
    @Override
    public void onStopped() {
        super.onStopped();
        try {
            // Any exception here, such as the store not yet being loaded when the job stops, is
            // logged rather than thrown.
            resetRowStatus(rowId);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Netcore Error: " + e.getMessage());
        }
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            Context context = getApplicationContext();
            String url = getInputData().getString("workmanager_task_url");
            rowId = getInputData().getLong("workmanager_task_db_row_id", -1);
            database = StoreDao.getInstance(context);
            String data = database.getNotificationJson(rowId);


            // A row with empty JSON has nothing to upload and counts as success.
            if (data.isEmpty()) {
                return ListenableWorker.Result.success();
            } else if (AppUtils.isNetworkConnected(context)) {
                // Status 1 marks the row as in flight; SlaveDBSyncWorker skips rows with status 1,
                // so the row is not enqueued twice.
                database.updateNotification(String.valueOf(rowId),1);
                CodeMessage codeMessage = HttpClient.send(context, url, data);
                if (codeMessage.code == 200) {
                    // rowId is cleared only when the delete really removed a row.
                    if (database.deleteForward(rowId) > 0)
                        rowId = -1;
                    return ListenableWorker.Result.success();
                } else {
                    resetRowStatus(rowId);
                    return ListenableWorker.Result.failure();
                }
            } else {
                // Offline runs fail without a retry; the row is released for the next periodic
                // sweep.
                resetRowStatus(rowId);
                return ListenableWorker.Result.failure();
            }
        } catch (Exception e) {
            resetRowStatus(rowId);
            Log.e(LOG_TAG, "Netcore Error: " + e.getMessage());
            return ListenableWorker.Result.failure();
        }
    }
    //endregion
}
