package com.valdador.jagruti.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drives the app in Robolectric as a user would: starts the activities the app asks for, runs the
 * main looper while background work finishes, and clicks and types by view id.
 */
public class AppDriver {

    /** The Firestore stand-in's documents, unless the firestore.data property names others. */
    public static final String DATA = "src/test/resources/start/firestore.json";

    public final Application app = RuntimeEnvironment.getApplication();

    public AppDriver() {
        if (System.getProperty("firestore.data") == null) System.setProperty("firestore.data", DATA);
    }
    public final List<Intent> external = new ArrayList<>();
    public Activity current;
    /** The activities started, the one on top last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** The Firestore stand-in of the running app, looked up at each use (each test's app has its own). */
    public static final class Db {
        public com.google.firebase.firestore.CollectionReference collection(String path) {
            return com.google.firebase.firestore.FirebaseFirestore.getInstance().collection(path);
        }
    }

    /** The session a phone login leaves in the app's store (mode 3). */
    public void loggedIn(String uid, String name, String phone) {
        app.getSharedPreferences("jagruti_pref", android.content.Context.MODE_PRIVATE).edit()
                .putInt("PREF_KEY_USER_LOGGED_IN_MODE", 3)
                .putString("PREF_KEY_CURRENT_USER_ID", uid)
                .putString("PREF_KEY_CURRENT_USER_NAME", name)
                .putString("PREF_KEY_CURRENT_USER_PHONE_NUMBER", phone).commit();
    }

    /**
     * The system's job scheduler starts the periodic work of this name, as when its period comes
     * round (Robolectric's JobScheduler only records jobs).
     */
    public void runPeriodicWork(String name) throws Exception {
        for (androidx.work.WorkInfo info : androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()) {
            androidx.work.impl.WorkManagerImpl.getInstance(app).startWork(info.getId().toString());
        }
    }

    /**
     * The user picks this Google account in Google's sign-in screen (which needs Play services,
     * missing here): its answer goes back to the screen that asked, as Play services sends it.
     */
    public Activity chooseGoogleAccount(String email, String name) throws Exception {
        Intent signIn = external.get(external.size() - 1);
        String idToken = googleIdToken(email, name);
        String account = new org.json.JSONObject().put("id", "g-" + email).put("tokenId", idToken).put("email", email)
                .put("displayName", name).put("expirationTime", String.valueOf(Long.MAX_VALUE / 2000))
                .put("grantedScopes", new org.json.JSONArray()).put("obfuscatedIdentifier", "g-" + email).toString();
        Intent answer = new Intent()
                .putExtra("googleSignInAccount", com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa(account))
                .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS);
        shadowOf(current).receiveResult(signIn, Activity.RESULT_OK, answer);
        return settle();
    }

    /** The (unsigned) ID token Google's sign-in gives for this account. */
    public static String googleIdToken(String email, String name) throws Exception {
        int flags = android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP;
        return "e30." + android.util.Base64.encodeToString(new org.json.JSONObject().put("sub", "g-" + email)
                .put("email", email).put("name", name).toString().getBytes("UTF-8"), flags) + ".";
    }

    /**
     * The user signs in to Facebook with this account in Facebook's login screen (a sign-in
     * service that can't be had here): the Graph API's replacement gives the account's access
     * token, and the screen answers the screen that asked as Facebook's LoginFragment does.
     */
    public Activity chooseFacebookAccount(String email, String name) throws Exception {
        Intent login = external.get(external.size() - 1);
        Object request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        String[] account = backend.Backend.facebook.signIn(email, name);
        com.facebook.AccessToken token = new com.facebook.AccessToken(account[1], com.facebook.FacebookSdk.getApplicationId(),
                account[0], java.util.Arrays.asList("email", "public_profile"), null, null,
                com.facebook.AccessTokenSource.WEB_VIEW, null, null, null);
        java.lang.reflect.Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), com.facebook.AccessToken.class);
        result.setAccessible(true);
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) result.invoke(null, request, token));
        shadowOf(current).receiveResult(login, Activity.RESULT_OK, answer);
        return settle();
    }

    /** WhatsApp is installed on the device. */
    public void installWhatsApp() {
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        android.content.IntentFilter links = new android.content.IntentFilter(Intent.ACTION_VIEW);
        links.addDataScheme("https");
        links.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, links);
    }

    /** Starts the launcher activity with these extras, then follows the app until it settles. */
    public Activity launch(Intent extras) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) intent.putExtras(extras);
        return start(intent);
    }

    public Activity start(Intent intent) {
        current = open(intent);
        return settle();
    }

    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // The screen it covers pauses, and stops once the new one shows.
            ActivityController<? extends Activity> covered = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (covered != null) covered.pause();
            stack.add(controller);
            controller.setup();
            if (covered != null) covered.stop();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The user presses Back. */
    public Activity back() {
        current.onBackPressed();
        return settle();
    }

    /** Android destroys the activity under the current one and makes it again from its saved state. */
    public void recreateCovered() {
        stack.get(stack.size() - 2).recreate();
    }

    /** The user leaves the current activity and comes back to it. */
    public Activity leaveAndReturn() {
        stack.get(stack.size() - 1).pause().stop().restart().start().resume();
        return settle();
    }

    /**
     * Runs the main looper a second at a time until no activity has been started for three
     * seconds (timers further out stay pending: see {@link #waitFor}), giving background threads
     * a moment between steps.
     */
    public Activity settle() {
        for (int quiet = 0; quiet < 3; ) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The top activity, after any recreation; a finished one gives way to the one below.
            while (stack.size() > 1 && stack.get(stack.size() - 1).get().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
                ActivityController<? extends Activity> uncovered = stack.get(stack.size() - 1);
                Activity done = finished.pause().get();
                Activity below = uncovered.get();
                if (!below.isFinishing()) uncovered.restart();
                try {
                    // Android hands the result to the activity that started this one for a result.
                    shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // it was started without asking for a result
                }
                if (!below.isFinishing()) uncovered.resume();
                finished.stop().destroy();
            }
            if (!stack.isEmpty()) current = stack.get(stack.size() - 1).get();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                quiet++;
                sleep();
                continue;
            }
            quiet = 0;
            ComponentName component = next.getComponent();
            if (component != null && component.getPackageName().equals(app.getPackageName()) && declared(component)) {
                current = open(next);
            } else {
                external.add(next);
            }
        }
        return current;
    }

    /**
     * Whether the manifest declares the activity and it is the app's own: the libraries' screens
     * (Google and Facebook sign-in, Razorpay's checkout) stand for services that can't be had here.
     */
    private boolean declared(ComponentName component) {
        try {
            app.getPackageManager().getActivityInfo(component, 0);
            return component.getClassName().startsWith(app.getPackageName() + ".");
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Lets this much time pass on the main looper, then settles. */
    public Activity waitFor(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        return settle();
    }

    private static void sleep() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The shown view with this id name, or else with this text or description, in the dialog on top or else in
     * the current activity.
     */
    public View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View root : roots()) {
            View view = id != 0 ? root.findViewById(id) : withText(root, name);
            if (view != null && view.isShown()) return view;
        }
        throw new IllegalArgumentException("No view " + name + " on " + current);
    }

    /** The dialogs shown, newest first, then the current activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        roots.add(current.getWindow().getDecorView());
        return roots;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public Activity click(String name) {
        find(name).performClick();
        return settle();
    }

    /** Types the text into a field, or with "#N" picks item N of a list such as a spinner. */
    public Activity type(String name, String text) {
        View view = find(name);
        if (text.startsWith("#")) ((android.widget.AdapterView<?>) view).setSelection(Integer.parseInt(text.substring(1)));
        else ((TextView) view).setText(text);
        return settle();
    }

    /** The phone receives the last SMS the OTP service sent: SMS Retriever hands it to the app. */
    public Activity receiveSms() {
        String[] sms;
        synchronized (backend.OtpService.OUTBOX) {
            sms = backend.OtpService.OUTBOX.get(backend.OtpService.OUTBOX.size() - 1);
        }
        app.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS",
                        new com.google.android.gms.common.api.Status(com.google.android.gms.common.api.CommonStatusCodes.SUCCESS))
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", sms[1]));
        return settle();
    }

    /** The texts shown on screen: the dialog on top, then the current activity. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the current activity into a PNG file. */
    public void screenshot(String path) throws IOException {
        View root = current.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
