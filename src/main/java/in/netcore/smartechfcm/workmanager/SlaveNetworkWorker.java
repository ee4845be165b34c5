/*
 * Sends one queued network event. It reads the URL, inline payload, event type and row id from
 * input data, checks the row's status, picks the payload, and sends it when a network is
 * connected. Register and update events send the payload carried in the input data; every other
 * type sends the JSON stored under the row. On an HTTP 200 it applies per-event preference updates
 * and deletes the row. A non-200 response, no network or an exception resets the row status to 0
 * and returns failure, and onStopped does the same reset through the rowId field.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.g.StoreDao;
import in.netcore.smartechfcm.model.NotificationEvent;
import in.netcore.smartechfcm.network.HttpClient;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.CodeMessage;
import in.netcore.smartechfcm.n.PrefsStore;

import org.json.JSONObject;

public class SlaveNetworkWorker extends Worker {
    //region Private Members
    private StoreDao database = null;
    /**
     * Boxed -1 means no row is held; it is set back to -1 after a successful delete so onStopped
     * leaves the removed row alone.
     */
    private Long rowId = Long.valueOf(-1);
    //endregion

    //region Private Constants
    private static final String LOG_TAG = SlaveNetworkWorker.class.getSimpleName();
    //endregion

    //region Constructor
    public SlaveNetworkWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
    //endregion

    //region Private Methods
    // Adds the worker marker to the JSON payload for event types 6 and 9
    private String addWorkerField(String data, long rowId, int event_type) {
        // Only types 6 and 9 change; for example data {"a":1} with row 42 gains key worker set to
        // Network-->42. If parsing fails, the error is logged and the input is returned unchanged.
        String updated_data = data;

        switch (event_type) {
            case 6:
            case 9: {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject.put("worker", "Network-->" + rowId);
                    updated_data = jsonObject.toString();
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Netcore Error: " + e.getMessage());
                }
                break;
            }
        }

        return updated_data;
    }

    private void resetRowStatus(long rowId) {
        if (rowId > 0)
            database.updateNotification(String.valueOf(rowId), 0);
    }

    //endregion

    //region Overridden Methods
    @Override
    public void onStopped() {
        super.onStopped();
        try {
            // Resets the row so a stopped send can be picked up again; failures here are only
            // logged.
            resetRowStatus(rowId);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Netcore Error: " + e.getMessage());
        }
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            final Context context = getApplicationContext();
            final String url = getInputData().getString("workmanager_task_url");
            final String registerData = getInputData().getString("workmanager_task_data");
            // This is the row id the scheduler put into the input data before it renamed the
            // unique work, so it stays the real row id.
            rowId = getInputData().getLong("workmanager_task_db_row_id", (long) -1);
            final int event_type = getInputData().getInt("workmanager_task_type", -1);
            database = StoreDao.getInstance(context);

            // A row at status 0 is not sent by this job; the job ends as success and leaves the
            // row for the periodic sweep.
            final String status = database.getForwardStatus(rowId);
            if (status.equalsIgnoreCase("0")) {
                return ListenableWorker.Result.success();
            }

            final String storedData = database.getNotificationJson(rowId);
            String data;
            // Register and update events send the payload passed in the input data instead of the
            // stored row JSON.
            if (event_type == NotificationEvent.REGISTER.getValue()
                    || event_type == NotificationEvent.UPDATE.getValue()) {
                data = registerData;
                data = addWorkerField(data, rowId, event_type);
            } else {
                data = addWorkerField(storedData, rowId, event_type);

                // An empty stored row means there is nothing to send, so the job ends as success.
                if (storedData.isEmpty())
                    return ListenableWorker.Result.success();
            }
            if (AppUtils.isNetworkConnected(context)) {
                CodeMessage dto = HttpClient.send(context, url, data);
                if (dto.code == 200) {
                    // For registration the response must be JSON; panelStatus defaults to 1 when
                    // absent. A non-JSON body throws, which resets the row and fails the job even
                    // after a 200.
                    if (event_type == NotificationEvent.REGISTER.getValue()) {
                        JSONObject json = new JSONObject(dto.message);
                        int panel_status = json.optInt("panelStatus", 1);
                        PrefsStore.getInstance(getApplicationContext()).setExpiredFlag(panel_status);
                    }

                    // A successful profile push clears the flag, so the same profile push is not
                    // processed again.
                    if (event_type == NotificationEvent.PROFILE_PUSH.getValue()) {
                        PrefsStore.getInstance(getApplicationContext()).setShouldProcessProfilePush(false);
                    }
                    // rowId is cleared only when the delete really removed a row.
                    if (database.deleteForward(rowId) > 0)
                        rowId = Long.valueOf(-1);

                    return ListenableWorker.Result.success();
                } else {
                    // Any non-200 code releases the row and fails without a retry.
                    resetRowStatus(rowId);
                    return ListenableWorker.Result.failure();
                }
            } else {
                // Offline, the row is released at once rather than waiting for a network.
                resetRowStatus(rowId);
                Log.w(LOG_TAG, "Netcore: Network not available");
                return ListenableWorker.Result.failure();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Netcore Error: " + e.getMessage());
            resetRowStatus(rowId);
            return ListenableWorker.Result.failure();
        }
    }
    //endregion
}
