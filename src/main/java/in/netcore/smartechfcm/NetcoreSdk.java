/*
 * Connects the app to the SDK through three static paths. start runs with the application: it
 * stores the app id first, then sets up the session, app info, background work and in-app rules,
 * and registers lifecycle callbacks that drive in-app messages on resume and session updates on
 * pause. registerToken stores a new FCM token and registers the device, and handleDataMessage
 * decides whether an incoming data message belongs to the SDK.
 */
package in.netcore.smartechfcm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import in.netcore.smartechfcm.j.InAppRuleLoader;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.PrefsStore;
import in.netcore.smartechfcm.n.SessionManager;
import in.netcore.smartechfcm.pushnotification.PushNotificationHandler;
import in.netcore.smartechfcm.workmanager.WorkManagerScheduler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's entry points for the app: start-up, a new FCM token, and an FCM data message.
 */
public class NetcoreSdk {

    /**
     * Stores the app id, starts the session, sends changed app info, schedules the upload and
     * missed-push work, loads the in-app rules and follows the activities for in-app messages.
     */
    public static void start(Application application, String appId) {
        PrefsStore prefs = PrefsStore.getInstance(application);
        prefs.setAppId(appId);
        // true marks the session start; the pause callback below passes false.
        SessionManager.updateSession(application, true);
        AppUtils.fetchAdvertisingId(application);
        NetcoreEventManager.getInstance(application).updateAppInfo(application);
        WorkManagerScheduler.schedulePeriodicDbSync();
        WorkManagerScheduler.schedulePushAmpTask(application);
        InAppManager.getInstance(application).recordSessionStart();
        InAppRuleLoader.fetchInAppRules(application);
        // Only resume and pause act; the other callbacks are empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                InAppManager manager = InAppManager.getInstance(activity);
                // The manager learns the resumed activity before its rules are run on it.
                manager.onActivityResumed(activity);
                manager.processActivityRules(activity, false);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SessionManager.updateSession(activity, false);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Registers the device with a new FCM token. */
    public static void registerToken(Context context, String token) {
        // The token is stored first, then the device registration is sent.
        PrefsStore.getInstance(context).setRegId(token);
        NetcoreEventManager.getInstance(context).registerDevice(context);
    }

    /**
     * Handles an FCM data message when it is the SDK's: one with a "data" entry holding the push
     * as JSON. Returns false for other messages.
     */
    public static boolean handleDataMessage(Context context, Map<String, String> data) {
        String push = data.get("data");
        if (push == null) return false;
        try {
            // Wraps the parsed push back under a "data" key, so {"data": "{...}"} becomes a JSON
            // object whose "data" is an object instead of a string.
            JSONObject message = new JSONObject().put("data", new JSONObject(push));
            // With the notification listener enabled the message goes to handlePushMessage and
            // always counts as handled; otherwise the result of displayPushMessage is returned.
            if (PrefsStore.getInstance(context).isNotificationListenerEnabled()) {
                PushNotificationHandler.handlePushMessage(context, message, 0);
                return true;
            }
            return PushNotificationHandler.displayPushMessage(context, message, 0);
        } catch (JSONException e) {
            // A "data" value that is not a JSON object counts as not the SDK's.
            return false;
        }
    }
}
