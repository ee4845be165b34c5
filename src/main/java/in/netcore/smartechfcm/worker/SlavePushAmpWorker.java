/*
 * Runs as the periodic push-amp job: it asks the server for notifications since the last stored
 * sync time, hands the response to SyncProcessor, and lets the result decide whether the periodic
 * task is cancelled or re-enqueued. App id and last sync time come from PrefsStore and the guid
 * from DeviceInfoProvider. The new sync time is written back only after a pass with no exception.
 * Any exception cancels the periodic task and returns failure, so the job stays off until
 * something schedules it again.
 */
package in.netcore.smartechfcm.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.DeviceInfoProvider;
import in.netcore.smartechfcm.network.HttpClient;
import in.netcore.smartechfcm.sync.SyncProcessor;
import in.netcore.smartechfcm.sync.SyncResult;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.CodeMessage;
import in.netcore.smartechfcm.n.PrefsStore;
import in.netcore.smartechfcm.n.Token;
import in.netcore.smartechfcm.n.UrlBuilder;
import in.netcore.smartechfcm.workmanager.WorkManagerScheduler;

import java.util.HashMap;

public class SlavePushAmpWorker extends Worker {
    public static final String LOG_TAG = SlavePushAmpWorker.class.getSimpleName();

    public SlavePushAmpWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        Token.of(SlavePushAmpWorker.class.getSimpleName());

    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            String appId = PrefsStore.getInstance(getApplicationContext()).getAppId();
            String guid = DeviceInfoProvider.getInstance().getGuid(getApplicationContext());
            // The last sync time in seconds, since each successful run stores
            // getCurrentTime()/1000 with integer division; for example 1700000000123 becomes
            // 1700000000.
            long lts = PrefsStore.getInstance(getApplicationContext()).getPaLts();

            HashMap<String,String> map = new HashMap<>();
            map.put("appid", appId);
            map.put("guid", guid);
            map.put("lts", String.valueOf(lts));
            map.put("type", "android");
            map.put("sdkversion", "2.0.10");

            String url = UrlBuilder.getNotificationsUrl(getApplicationContext(),map);
            CodeMessage codeMessage = HttpClient.fetch(url);
            // Blocks this worker thread for 20 seconds between the fetch and the processing of its
            // response.
            Thread.sleep(20000);
            SyncResult syncResult = SyncProcessor.process(getApplicationContext(),codeMessage.message);
            // Order matters: when sync is disabled and a reschedule is also requested, the task is
            // cancelled first and then enqueued again, so it ends up scheduled.
            if(!syncResult.enabled)
                WorkManagerScheduler.cancelPushAmpTask();
            if(syncResult.reschedule)
                WorkManagerScheduler.schedulePushAmpTask(getApplicationContext());

            PrefsStore.getInstance(getApplicationContext()).setPaLts(AppUtils.getCurrentTime()/1000);
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Netcore Error: " + e.getMessage());
            WorkManagerScheduler.cancelPushAmpTask();
            return ListenableWorker.Result.failure();
        }
    }
}
