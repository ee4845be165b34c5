/*
 * Turns device registration, app events, notification delivered/open/reply events and app version
 * changes into PendingRequest objects through one shared RequestBuilder, then hands them to
 * WorkManagerScheduler for network delivery. Register and update requests are scheduled at once.
 * The other events are first written through RequestQueue into the StoreDao store, and are
 * scheduled only when the insert callback reports a row id. One lazily created instance holds the
 * builder, queue and store for the process. Every public method except getInstance catches
 * exceptions and only logs them, so a failure never reaches the caller.
 */
package in.netcore.smartechfcm;

import android.content.Context;
import android.util.Log;

import in.netcore.smartechfcm.g.InsertCallback;
import in.netcore.smartechfcm.g.RequestQueue;
import in.netcore.smartechfcm.g.StoreDao;
import in.netcore.smartechfcm.model.NotificationEvent;
import in.netcore.smartechfcm.model.PendingRequest;
import in.netcore.smartechfcm.n.PrefsStore;
import in.netcore.smartechfcm.workmanager.WorkManagerScheduler;

import org.json.JSONObject;

public class NetcoreEventManager {
    public static final String TAG = NetcoreEventManager.class.getSimpleName();

    private static NetcoreEventManager instance;

    private RequestBuilder builder;
    private RequestQueue eventDatabase;
    private StoreDao databaseHelper;


    private NetcoreEventManager(Context context) {
        builder = new RequestBuilder(context);
        eventDatabase = new RequestQueue();
        databaseHelper = StoreDao.getInstance(context);
    }

    /**
     * Only the context given on the first call builds the builder and store; later calls ignore
     * their argument and return the same instance.
     */
    public static NetcoreEventManager getInstance(Context context) {
        if (instance == null)
            instance = new NetcoreEventManager(context);
        return instance;
    }

    public void registerDevice(Context context) {
        try {
            // A registration needs a stored reg id; without one the method returns before saving
            // or scheduling anything.
            String token = PrefsStore.getInstance(context).getRegId();
            if (token == null) {
                Log.w(TAG, "Netcore: Token is Null");
                return;
            }
            StoreDao daoHelper = StoreDao.getInstance(context);
            daoHelper.saveToken(token);

            // Refreshes identity, server URL, instance id and app key from storage, so the
            // register payload uses current values rather than those captured when the builder was
            // created.
            builder.reloadState(context);
            PendingRequest request = builder.buildRegisterRequest(context, token);
            WorkManagerScheduler.scheduleNetworkTask(0,
                    NotificationEvent.REGISTER, request);
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());

        }
    }

    public void trackAppEvent(Context context, int eventType, String payload) {
        try {
            String type = String.valueOf(eventType);
            // An empty string gives "{}", which buildEventRequest treats as having no payload. A
            // non-empty string must parse as JSON, or the event is dropped with only a log line.
            JSONObject data = payload.isEmpty() ? new JSONObject() : new JSONObject(payload);
            PendingRequest request = builder.buildEventRequest(context, type, data);
            dispatchRequest(context, NotificationEvent.APP_EVENT_TRACK, request);
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
    }

    public void trackNotificationReply(Context context, String actionId, String pushId) {
        try {
            // actionId is passed as the builder's first argument, which is stored under PUSH_ID,
            // and pushId as the second, stored under REPLY_MESSAGE.
            PendingRequest request = builder.buildReplyRequest(context, actionId, pushId);
            dispatchRequest(context, NotificationEvent.NOTIFICATION_REPLY, request);
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
    }

    public void trackNotificationDelivered(Context context, String messageId, String deliveryId, int connectionStatus) {
        try {
            PendingRequest request = builder.buildDeliveredRequest(context, messageId, deliveryId, connectionStatus);
            dispatchRequest(context, NotificationEvent.NOTIFICATION_DELIVERED, request);
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
    }

    public void trackNotificationOpen(Context context, String messageId, String openId, String deviceId) {
        try {
            // buildOpenRequest reloads the state again itself, so the open payload always reflects
            // the latest identity and app key.
            reloadRequestState(context);
            PendingRequest request = builder.buildOpenRequest(context, messageId, openId, deviceId);
            dispatchRequest(context, NotificationEvent.NOTIFICATION_OPEN, request);
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
    }

    public void updateAppInfo(Context context) {
        try {
            // The update is only built when updateVersionInfo reports that the stored SDK, OS or
            // app version changed; that call also saves the new values, so each change is sent
            // once. Event id 26 is sent with no payload.
            if (builder.updateVersionInfo(context)) {
                PendingRequest request = builder.buildEventRequest(context,
                        String.valueOf(26), new JSONObject());
                WorkManagerScheduler.scheduleNetworkTask(0,
                        NotificationEvent.UPDATE, request);
            }
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
    }

    public void reloadRequestState(Context context) {
        try {
            builder.reloadState(context);
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
    }

    /**
     * A null request, which is what the builder returns after an internal error, is dropped
     * without logging.
     */
    private void dispatchRequest(final Context context, final NotificationEvent event,
                                 final PendingRequest request) {
        try {
            if (request != null) {
                eventDatabase.submit(request, databaseHelper, new InsertCallback() {
                    @Override
                    public void onResult(long rowAffected) {
                        // A result of -1 means the insert failed, and then nothing is scheduled
                        // for this event.
                        if (rowAffected != -1) {
                            // After the row is stored, the request carries its row id, and its
                            // data is cleared before it is handed to the scheduler.
                            request.setId(rowAffected);
                            request.data = "";
                            WorkManagerScheduler.scheduleNetworkTask(0,
                                    event, request);
                        } else {
                            Log.w(TAG, "Netcore: Error occurred while deleting row from DB");
                        }
                    }
                });

            }
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
    }
}
