/*
 * Builds the JSON body and target URL for each outgoing request and wraps them in a
 * PendingRequest. Device, app and OS details are read once in the constructor. reloadState
 * refreshes the values that can change later (identity, server URL, instance id, app key) from
 * PrefsStore and StoreDao. buildBaseObject fills the shared fields and varies instance id, session
 * id and timestamp by event kind. Each build*Request method then adds its own keys, and all except
 * the delivered request also merge in the server URL's query parameters. When an exception occurs
 * it is logged, and the build methods return null.
 */
package in.netcore.smartechfcm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import in.netcore.smartechfcm.g.StoreDao;
import in.netcore.smartechfcm.model.NotificationEvent;
import in.netcore.smartechfcm.k.PayloadKeys;
import in.netcore.smartechfcm.model.PendingRequest;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.PrefsStore;
import in.netcore.smartechfcm.n.SessionManager;
import in.netcore.smartechfcm.n.UrlBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class RequestBuilder {
    public static final String TAG = RequestBuilder.class.getSimpleName();
    /**
     * Can stay null if PrefsStore.getInstance threw in the constructor; reloadState and
     * updateVersionInfo fetch it again when it is null.
     */
    private PrefsStore preferences;
    private Uri serverUri;
    /**
     * These fields start as empty strings, so if the constructor fails partway, payloads carry ""
     * for them rather than omitting the key.
     */
    private String appKey = "";
    private String platform = "";
    private String deviceId = "";
    private String userId = "";
    private String osVersion = "";
    private String hardwareId = "";
    private String appVersion = "";
    private String sdkVersion = "";
    /**
     * Holds the value of getSessionId and is written under SESSION_ID, not under any token key.
     */
    private String pushToken = "";
    private String instanceId = "";
    private String timeZone = "";
    /**
     * Its output is parsed with Long.valueOf, so the pattern must produce only digits that fit in
     * a long. Otherwise buildBaseObject throws before its first put and returns an empty object.
     */
    private SimpleDateFormat dateFormat;

    RequestBuilder(Context context) {
        // Created outside the try, so event times still work even if the rest of the setup fails.
        dateFormat = new SimpleDateFormat(PayloadKeys.EVENT_TIME_FORMAT, Locale.getDefault());

        try {
            preferences = PrefsStore.getInstance(context);
            hardwareId = InAppManager.getAppLabel(context);
            try {
                // Caught locally so that a missing package leaves appVersion as "" while the rest
                // of the fields are still loaded.
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Netcore Error: " + e.getMessage());
            }
            serverUri = Uri.parse(preferences.getServerUrl());

            appKey = preferences.getAppId();
            deviceId = DeviceInfoProvider.getInstance().getDeviceId(context);
            platform = "Android";
            osVersion = "" + Build.VERSION.RELEASE;
            sdkVersion = "2.0.10";
            preferences.getAdvertisingId();
            pushToken = preferences.getSessionId();
            instanceId = StoreDao.getInstance(context).getOldToken();
            // The zone is formatted once, so a time zone change while the process is running is
            // not reflected in later payloads.
            timeZone = new SimpleDateFormat("ZZZZ", Locale.getDefault()).format(System.currentTimeMillis());
            // userId is only ever set here and in later reloadState calls; this also covers the
            // fields assigned above.
            reloadState(context);
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
    }

    private String echo(String tag) {
        return tag;
    }

    // Copies the server URL's query parameters into the payload, renaming some keys and skipping one
    private JSONObject addQueryParameters(Context context, JSONObject mainObject) {
        Set<String> parameters;
        try {

            // The URL is read again on every call, so a server URL changed in preferences takes
            // effect without a reloadState.
            if (preferences != null) {
                serverUri = Uri.parse(preferences.getServerUrl());
            }

            parameters = serverUri.getQueryParameterNames();

            // While the session is expired, no parameters are copied and the object comes back
            // unchanged. Callers use the object they passed in, not the return value.
            if (!SessionManager.isSessionExpired(context)) {

                for (String parameter : parameters) {
                    if (parameter.equals(PayloadKeys.QUERY_KEY_FIRST)) {
                        mainObject.put(PayloadKeys.MAPPED_KEY_FIRST, serverUri.getQueryParameter(parameter));
                    } else if (parameter.equals(PayloadKeys.QUERY_KEY_SECOND)) {
                        mainObject.put(PayloadKeys.MAPPED_KEY_SECOND, serverUri.getQueryParameter(parameter));
                    } else if (parameter.equals(PayloadKeys.QUERY_KEY_THIRD)) {
                        mainObject.put(PayloadKeys.MAPPED_KEY_THIRD, serverUri.getQueryParameter(parameter));
                    } else if (!parameter.equals(PayloadKeys.QUERY_KEY_SKIPPED)) {
                        mainObject.put(parameter, serverUri.getQueryParameter(parameter));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return mainObject;
    }

    /**
     * Worked by case: REGISTER gets instance id, session id and timestamp; NOTIFICATION_REPLY gets
     * instance id and timestamp but no session id; APP_EVENT_TRACK gets session id and timestamp;
     * DELIVERED and OPEN get none of the three.
     */
    private JSONObject buildBaseObject(NotificationEvent event) {
        JSONObject baseObject = new JSONObject();
        try {
            Long eventTime = Long.valueOf(dateFormat.format(new Date()));
            baseObject.put(PayloadKeys.APP_ID, appKey);
            baseObject.put(PayloadKeys.DEVICE_ID, deviceId);
            baseObject.put(PayloadKeys.IDENTITY, userId);
            baseObject.put(PayloadKeys.PLATFORM, platform);
            baseObject.put(PayloadKeys.MANUFACTURER, Build.MANUFACTURER);
            baseObject.put(PayloadKeys.MODEL, Build.MODEL);
            baseObject.put(PayloadKeys.OS_VERSION, osVersion);
            baseObject.put(PayloadKeys.HARDWARE_ID, hardwareId);
            baseObject.put(PayloadKeys.APP_VERSION, appVersion);
            baseObject.put(PayloadKeys.SDK_VERSION, sdkVersion);
            baseObject.put(PayloadKeys.TIME_ZONE, timeZone);
            baseObject.put(PayloadKeys.EVENT_TIME, eventTime);
            if (preferences != null) {
                // An empty stored latitude or longitude is sent as JSON null rather than as "".
                baseObject.put(PayloadKeys.LATITUDE, preferences.getUserLatitude().equals("") ? JSONObject.NULL : preferences.getUserLatitude());
                baseObject.put(PayloadKeys.LONGITUDE, preferences.getUserLongitude().equals("") ? JSONObject.NULL : preferences.getUserLongitude());
                baseObject.put(PayloadKeys.ADVERTISING_ID, preferences.getAdvertisingId());
            }
            if (requiresInstanceId(event))
                baseObject.put(PayloadKeys.INSTANCE_ID, instanceId);
            if (!isNotificationEvent(event))
                baseObject.put(PayloadKeys.SESSION_ID, pushToken);
            if (!isDeliveryEvent(event))
                baseObject.put(PayloadKeys.TIMESTAMP, String.valueOf(AppUtils.getCurrentTime()));
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return baseObject;
    }

    private boolean requiresInstanceId(NotificationEvent event) {
        return event == NotificationEvent.REGISTER || event == NotificationEvent.NOTIFICATION_REPLY;
    }

    private boolean isNotificationEvent(NotificationEvent event) {
        return event == NotificationEvent.NOTIFICATION_DELIVERED
                || event == NotificationEvent.NOTIFICATION_OPEN
                || event == NotificationEvent.NOTIFICATION_REPLY;
    }

    private boolean isDeliveryEvent(NotificationEvent event) {
        return event == NotificationEvent.NOTIFICATION_DELIVERED
                || event == NotificationEvent.NOTIFICATION_OPEN;
    }

    /**
     * Query parameters are merged before EVENT_ID, TOKEN and SHOULD_PROCESS are put, so these
     * three keys win over same-named URL parameters. Event id 25 is sent as a string.
     */
    PendingRequest buildRegisterRequest(Context context, String token) {
        PendingRequest request = null;
        JSONObject baseObject = buildBaseObject(NotificationEvent.REGISTER);
        try {
            int processFlag = PrefsStore.getInstance(context).getShouldProcess();
            addQueryParameters(context, baseObject);
            baseObject.put(PayloadKeys.EVENT_ID, String.valueOf(25));
            baseObject.put(PayloadKeys.TOKEN, token);
            baseObject.put(PayloadKeys.SHOULD_PROCESS, processFlag);
            // The flag is sent and then reset to 0, so a nonzero value goes out in one register
            // payload; later registrations send 0 until something sets it again.
            PrefsStore.getInstance(context).setShouldProcess(0);
            String urlString = UrlBuilder.getRegisterUrl(context);
            String payload = baseObject.toString();
            echo(payload);
            request = new PendingRequest(urlString, payload);

        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return request;
    }

    PendingRequest buildReplyRequest(Context context, String pushId, String replyMessage) {
        PendingRequest request = null;
        // The base for a reply includes the instance id but no session id.
        JSONObject jsonObject = buildBaseObject(NotificationEvent.NOTIFICATION_REPLY);
        try {
            jsonObject.put(PayloadKeys.PUSH_ID, pushId);
            jsonObject.put(PayloadKeys.REPLY_MESSAGE, replyMessage);
            jsonObject.put(PayloadKeys.NOTIFICATION_ACTION, PayloadKeys.ACTION_REPLY);
            addQueryParameters(context, jsonObject);
            String urlString = UrlBuilder.getReplyUrl(context);
            String payload = jsonObject.toString();
            echo(payload);
            request = new PendingRequest(urlString, payload);

        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return request;
    }

    PendingRequest buildDeliveredRequest(Context context, String messageId, String deliveryId, int connectionStatus) {
        PendingRequest request = null;
        // The delivered payload has no session id, timestamp, instance id or query parameters.
        // messageId goes under TOKEN, deliveryId under PUSH_ID, and event id 12 is sent as a
        // string.
        JSONObject jSonObject = buildBaseObject(NotificationEvent.NOTIFICATION_DELIVERED);
        try {

            jSonObject.put(PayloadKeys.PUSH_ID, deliveryId);
            jSonObject.put(PayloadKeys.TOKEN, messageId);
            jSonObject.put(PayloadKeys.CONNECTION_STATUS, connectionStatus);
            jSonObject.put(PayloadKeys.NOTIFICATION_ACTION, PayloadKeys.ACTION_DELIVERED);
            jSonObject.put(PayloadKeys.EVENT_ID, String.valueOf(12));
            String urlString = UrlBuilder.getDeliverUrl(context);
            String payload = jSonObject.toString();
            echo(payload);
            request = new PendingRequest(urlString, payload);

        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return request;
    }

    PendingRequest buildOpenRequest(Context context, String messageId, String openId, String deviceId) {
        // Reloads the state first so that identity, app key and server URL are current for the
        // open event.
        reloadState(context);
        PendingRequest request = null;
        JSONObject jSonObject = buildBaseObject(NotificationEvent.NOTIFICATION_OPEN);
        try {
            jSonObject.put(PayloadKeys.PUSH_ID, openId);
            jSonObject.put(PayloadKeys.TOKEN, messageId);
            // The deviceId argument hides the field: the field fills DEVICE_ID in the base object,
            // and the argument is written under OPEN_DEVICE_ID.
            jSonObject.put(PayloadKeys.OPEN_DEVICE_ID, deviceId);
            jSonObject.put(PayloadKeys.NOTIFICATION_ACTION, PayloadKeys.ACTION_OPEN);
            jSonObject.put(PayloadKeys.EVENT_ID, String.valueOf(13));
            addQueryParameters(context, jSonObject);
            String urlString = UrlBuilder.getOpenUrl(context);
            String payload = jSonObject.toString();
            echo(payload);
            request = new PendingRequest(urlString, payload);

        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return request;
    }

    PendingRequest buildEventRequest(Context context, String eventId, JSONObject eventData) {
        PendingRequest request = null;
        JSONObject jSonObject = buildBaseObject(NotificationEvent.APP_EVENT_TRACK);
        try {
            jSonObject.put(PayloadKeys.EVENT_ID, eventId);
            // Control group fields are only added while InAppManager.controlEnabled is set; the
            // rule name is added only when the event id parses to 41.
            if (InAppManager.controlEnabled) {
                jSonObject.put(PayloadKeys.IN_CONTROL_GROUP, InAppManager.inControlGroup);
                jSonObject.put(PayloadKeys.CONTROL_RULE_ID, InAppManager.controlRuleId);
                if (Integer.parseInt(eventId) == 41) {
                    jSonObject.put(PayloadKeys.CONTROL_RULE_NAME, InAppManager.getControlRuleName(InAppManager.controlRuleId));
                }
            }
            // "{}" has length 2, so any non-empty object passes this check and must then hold a
            // "payload" array. For example, {"a":1} makes getJSONArray throw, and the method
            // returns null.
            if (eventData.toString().length() > 2) {
                jSonObject.put(PayloadKeys.PAYLOAD, eventData.getJSONArray("payload"));
            }
            addQueryParameters(context, jSonObject);
            String urlString = UrlBuilder.getAppActivityUrl(context);
            String payload = jSonObject.toString();
            echo(payload);
            request = new PendingRequest(urlString, payload);

        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return request;
    }

    /**
     * Example: stored values "2.0.10", the same OS release and an older app version; the check
     * fails, all three values are saved, and the method returns true. Exceptions other than
     * NameNotFoundException propagate to the caller.
     */
    boolean updateVersionInfo(Context context) {
        try {
            String osVersion = String.valueOf(Build.VERSION.RELEASE);
            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            if (preferences == null)
                preferences = PrefsStore.getInstance(context);

            if (preferences.getSdkVersion().equals("2.0.10")
                    && preferences.getOsVersion().equals(osVersion)
                    && preferences.getAppVersion().equals(appVersion))
                return false;

            preferences.setSdkVersion("2.0.10");
            preferences.setOsVersion(osVersion);
            preferences.setAppVersion(appVersion);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Has no try, so a failure here propagates to the caller; the constructor and the manager's
     * methods catch it.
     */
    void reloadState(Context context) {
        if (preferences == null)
            preferences = PrefsStore.getInstance(context);
        userId = preferences.getIdentity();
        serverUri = Uri.parse(preferences.getServerUrl());
        instanceId = StoreDao.getInstance(context).getOldToken();
        appKey = preferences.getAppId();
    }
}
