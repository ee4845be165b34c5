/*
 * Decides when to show rule-driven in-app popups and shows them as web pages. A background
 * RuleFetchTask downloads the rule list, flattens each rule into a string map and stores it as
 * JSON through PrefsStore. On each call to processActivityRules the manager may start that fetch,
 * then after 100 ms evaluates the stored rules, highest id first. A rule must pass a date window,
 * an audience check, time spent, campaign days and hours, a control-group draw and a per-rule
 * frequency cap kept in default SharedPreferences. The first rule to pass opens a WebView in a
 * PopupWindow whose JavaScript bridge opens links, closes the popup and sends tracking events.
 * Most state is static and shared by the one weakly held instance, so recordSessionStart and
 * setCurrentActivity or onActivityResumed must run for timing and activity checks to hold.
 */
package in.netcore.smartechfcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import in.netcore.smartechfcm.j.InAppUtils;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.PrefsStore;
import in.netcore.smartechfcm.n.UrlBuilder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Exposes one weakly referenced instance per process through getInstance. Most fields are static,
 * so rule state, flags and random draws survive even if that instance is collected and a new one
 * is made.
 */
public class InAppManager {
    /**
     * One of the two switches that let processActivityRules evaluate rules at all;
     * evaluateCampaignRules clears it when it reaches a rule for event type 20.
     */
    private static boolean canShow;
    /**
     * Compared without case against each rule's eventName in evaluateEventRules; optString turns a
     * missing eventName into "", so while this is "" only rules with an empty or absent eventName
     * pass.
     */
    private static String currentEventName = "";
    /**
     * Scratch results of the rule evaluators, overwritten per rule; static, so they are shared by
     * both evaluators rather than held per call.
     */
    private static boolean ruleMatched = false, campaignMatched = false, spentTimeReached = true;
    /**
     * Main-looper handler that carries the 30-minute idle timer armed in onActivityResumed.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    /**
     * Held weakly so the manager never keeps a finished Activity alive; read back as null once the
     * Activity is collected.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * Starts true so the first processActivityRules call starts a fetch; only deliverRules clears
     * it after a successful load, and triggerHourlySync sets it again.
     */
    private static boolean syncPending = true;
    /**
     * Starts true; becomes false when the download is null or "[]", which stops
     * processActivityRules from evaluating until a later fetch succeeds.
     */
    private static boolean fetchSucceeded = true;
    /**
     * The other switch, besides canShow, that lets evaluation run after a successful fetch.
     */
    private static boolean hasPendingRules = false;
    /**
     * Set after a stored load so loadRulesInBackground skips the download; triggerHourlySync
     * resets it to force a fresh one.
     */
    private static boolean rulesLoaded = false;
    /**
     * Rule id to flattened rule fields, rebuilt by each background load and written to PrefsStore
     * by deliverRules through Gson.
     */
    private HashMap<String, HashMap> ruleMap;
    /**
     * Rebuilt from the "InAppHash" preference on every evaluateStoredFrequency call; each value is
     * a four-string list of remaining count, period key, frequency type and modified date.
     */
    private HashMap<Integer, ArrayList> frequencyRecords;
    /**
     * Wall-clock time of the last resume, which clearIdleActivity compares against its 30-minute
     * limit.
     */
    private long lastPauseTime;
    private static boolean inAppEnabled = true;
    /**
     * Numeric trigger compared with each rule's eventList in evaluateCampaignRules.
     */
    private static int eventType = 0;
    /**
     * Public results of the latest evaluateControlGroup call; inControlGroup is 1 when that rule's
     * user was held back, and controlRuleId names that rule.
     */
    public static boolean controlEnabled = false;
    public static int inControlGroup = 0, controlRuleId = 0;
    /**
     * Set by recordSessionStart and by triggerHourlySync; the base for the one-hour resync
     * interval.
     */
    private long lastSyncTime;
    /**
     * The popup currently on screen, if any; it is dismissed before a new one is shown, on every
     * resume and when the page closes itself.
     */
    private PopupWindow popupWindow;
    /**
     * dateTimeFormat reads the dd-MM-yyyy HH:mm:ss form used for rule dates; the other two build
     * and read the period keys kept in the frequency records.
     */
    private SimpleDateFormat
            dateFormat = new SimpleDateFormat("", Locale.ENGLISH),
            dayFormat = new SimpleDateFormat("", Locale.ENGLISH),
            dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
    /**
     * Passed to the InAppUtils audience checks for rules whose "everyone" field is "new".
     */
    private static String userSegment;
    /**
     * Created once and reused so removeCallbacks in onActivityResumed can cancel the same pending
     * timer object.
     */
    private Runnable pauseRunnable = null;
    /**
     * One draw per rule id, kept so a user's control-group outcome stays fixed until the next rule
     * load recreates the map.
     */
    private static HashMap<Integer, Integer> randomByRule;
    /**
     * Set by recordSessionStart; stays 0 until then, so any spentTime rule counts as reached (now
     * minus 0 is always larger).
     */
    private static long sessionStartTime;
    /**
     * Rule ids already reported through markRuleSeen; recreated empty on each rule load.
     */
    private static List<Integer> seenRuleIds;
    static int sessionCounter = 0;
    private static boolean sessionActive = false;
    /**
     * Weak, so the manager can be collected when nothing else holds it; getInstance makes a new
     * one when get() returns null.
     */
    private static transient Reference<InAppManager> instanceRef = null;

    static void setUserSegment(String userSegment) {
        InAppManager.userSegment = userSegment;
    }

    /**
     * Synchronized on the class so two threads can't each create an instance. A null context
     * creates nothing, so the first caller must pass a real context.
     */
    public static InAppManager getInstance(Context context) {
        synchronized (InAppManager.class) {
            if (instanceRef == null || instanceRef.get() == null) {
                if (context != null) {
                    // Keeps only the application context, so the manager outlives no single
                    // Activity.
                    InAppManager newInstance = new InAppManager(context.getApplicationContext());
                    instanceRef = new WeakReference<>(newInstance);
                }
            }
            return instanceRef.get();
        }
    }

    static void setCanShow(boolean canShow) {
        InAppManager.canShow = canShow;
    }

    private InAppManager(Context context) {
        this.context = context;
    }

    /**
     * labelRes is 0 when the manifest label is literal text, which is then read from
     * nonLocalizedLabel; otherwise the string resource is resolved for the current locale.
     */
    public static String getAppLabel(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    private static boolean getCanShow() {
        return canShow;
    }

    /**
     * Returns a stable 0-99 value per rule: rule 7 first draws, say, 42 and stores it, and later
     * calls for rule 7 return 42 until loadRulesInBackground recreates the map. The map exists
     * only after a load has started, so this must not run before one.
     */
    private int getRandomForRule(int ruleId) {
        // Draw a value once per rule and reuse it afterwards
        if (!randomByRule.containsKey(ruleId)) {
            // nextInt(100) gives exactly 100 possible values, so a control-group value of p lets p
            // of them fall below it, about p percent of users.
            int value = new Random().nextInt(100); // range 0-99
            randomByRule.put(ruleId, value);
            return value;
        } else {
            for (Map.Entry<Integer, Integer> entry : randomByRule.entrySet()) {
                if (ruleId == (entry.getKey())) {
                    return (entry.getValue());
                }
            }
            return 0;
        }
    }

    private static Handler getMainHandler() {
        return mainHandler;
    }

    static void setEventType(int eventType) {
        InAppManager.eventType = eventType;
    }

    static void setHasPendingRules(boolean hasPendingRules) {
        InAppManager.hasPendingRules = hasPendingRules;
    }

    private static boolean getHasPendingRules() {
        return hasPendingRules;
    }

    static void setSessionActive(boolean isActive) {
        sessionActive = isActive;
    }

    private static boolean getSessionActive() {
        return sessionActive;
    }

    private static void setFetchSucceeded(boolean success) {
        fetchSucceeded = success;
    }

    private static boolean getFetchSucceeded() {
        return fetchSucceeded;
    }

    private static String getUserSegment() {
        return userSegment;
    }

    private static void setSyncPending(boolean pending) {
        syncPending = pending;
    }

    private static boolean getSyncPending() {
        return syncPending;
    }

    private static int getEventType() {
        return eventType;
    }

    static void setInAppEnabled(boolean inAppEnabled) {
        InAppManager.inAppEnabled = inAppEnabled;
    }

    private static boolean getInAppEnabled() {
        return inAppEnabled;
    }

    private static String getCurrentEventName() {
        return currentEventName;
    }

    // ----------------------------------mark seen rules------------------------------------
    public static int markRuleSeen(int ruleId) {
        // Returns 1 when the rule id was already recorded and 0 on its first report, recording it
        // then. The list exists only after a rule load has started and empties on each load, so
        // ids are tracked per load.
        int seen = 0;
        if (seenRuleIds.contains(ruleId)) {
            seen = 1;
        } else {
            seenRuleIds.add(ruleId);
            seen = 0;
        }
        return seen;
    }

    /**
     * Null when never set, cleared after idling or when the Activity has been collected.
     */
    static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Null clears the reference rather than wrapping null in a WeakReference.
     */
    static void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * Acts only when no sync is already pending and more than an hour has passed. For example,
     * with the last sync at 10:00, a call at 10:59 does nothing and one at 11:01 marks a sync
     * pending. Resetting rulesLoaded stops the background task from skipping the download.
     */
    private void triggerHourlySync() {
        long now = System.currentTimeMillis();
        if (!getSyncPending() && (now - lastSyncTime) > 3600000) { // 1 hour = 3600000ms
            lastSyncTime = now;
            rulesLoaded = false;
            setSyncPending(true);
        }
    }

    Context getContext() {
        return context;
    }

    /**
     * An AsyncTask instance can run only once, so each fetch makes a new one; loading happens off
     * the main thread and deliverRules stores the result on it.
     */
    private void fetchRulesAsync() {
        RuleFetchTask rulefetch = new RuleFetchTask();
        rulefetch.execute();
    }

    /**
     * Removes any popup left from the previous screen, marks the session inactive until
     * processActivityRules runs, stores the activity and restarts the 30-minute idle timer.
     */
    public void onActivityResumed(Activity activity) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        setSessionActive(false);
        setCurrentActivity(activity);
        lastPauseTime = System.currentTimeMillis();

        if (pauseRunnable == null) {
            pauseRunnable = new Runnable() {
                @Override
                public void run() {
                    clearIdleActivity();
                }
            };
        }

        // Cancelling first leaves at most one pending timer, so each resume pushes the idle
        // deadline 30 minutes past that resume.
        getMainHandler().removeCallbacks(pauseRunnable); // clear old callback
        getMainHandler().postDelayed(pauseRunnable, 1800000); // 30 minutes
    }

    /**
     * Clears the stored activity only if no processActivityRules call has marked the session
     * active since the last resume and more than 30 minutes have passed.
     */
    private void clearIdleActivity() {
        long now = System.currentTimeMillis();
        // If the session stayed inactive for 30 min, clear currentActivity
        if (!getSessionActive() && (now - lastPauseTime) > 1800000) {
            setCurrentActivity(null);
        }
    }

    /**
     * Order matters: the session is marked active, an hourly resync may be scheduled, a fetch
     * starts if one is pending, then evaluation is posted. The fetch is asynchronous, so the
     * evaluation 100 ms later reads whatever rule list is stored at that moment. isEvent chooses
     * event-name rules over event-type rules.
     */
    void processActivityRules(Activity activity, boolean isEvent) {

        // Opted-out users neither fetch nor evaluate, yet the session is still marked active.
        boolean is_opted_out = PrefsStore.getInstance(activity.getApplicationContext()).isUserOptedOut();
        try {
            setSessionActive(true);
            triggerHourlySync();
            if (getSyncPending() && !is_opted_out) {
                fetchRulesAsync();
            }
            if (getFetchSucceeded() && (getHasPendingRules() || getCanShow()) && !is_opted_out) {
                // Runs the evaluator on the main thread, where the popup it may open must be
                // created.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        if (isEvent) {
                            evaluateEventRules(activity);
                        } else {
                            evaluateCampaignRules(activity);
                        }
                    }
                }, 100);
            }
        } catch (Exception e) {
            Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
        }
    }

    /**
     * Builds the key that names the current frequency period. "campaign" derives it from the given
     * expiry text, "session" uses the stored session id and "day" derives it from the current
     * time. Equal keys mean the same period. An unknown type or a parse failure gives "".
     */
    private String resolveFrequencyKey(String currentTime, String expiryDate, String frequencyType) {
        String key = "";
        try {
            switch (frequencyType) {
                case "campaign":
                    key = dateFormat.format(dateTimeFormat.parse(expiryDate));
                    break;
                case "session":
                    key = PrefsStore.getInstance(context).getSessionId();
                    break;
                case "day":
                    key = dayFormat.format(dateFormat.parse(currentTime));
                    key = key + "";
                    break;
                default:
                    break;
            }
        } catch (ParseException e) {
            Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
        }

        return key;
    }

    /**
     * Returns whether the rule may be shown under its frequency cap and, when it may, stores the
     * show. A type of "" or a frequency of 0 means no cap and writes nothing. A non-numeric
     * frequency makes parseInt throw before that check; the caller's per-rule catch then skips the
     * rule.
     */
    private boolean evaluateStoredFrequency(String ruleId, String date, String frequency, String frequencyType, String modifiedDate) {

        boolean showAction = true;
        int maxLimit = Integer.parseInt(frequency);
        // Rebuilt on every call so the map mirrors only what the preference holds now.
        frequencyRecords = new HashMap<>();
        if (frequencyType.equals("") || Integer.parseInt(frequency) == 0) {
            return true;
        }
        String currentTime = dateFormat.format(new Date());
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Gson-written JSON object mapping rule id to its four-element record.
        String value = sharedpreferences.getString("InAppHash", null);
        if (value != null && !value.equals("")) {

            // Stays false if the stored JSON can't be read, so a corrupt record suppresses the
            // rule rather than showing it.
            showAction = false;
            try {
                JSONObject jsonObject = new JSONObject(value);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    int firstKey = Integer.parseInt(keys.next());
                    Object valueWithKey = jsonObject.get(String.valueOf(firstKey));

                    JSONArray jsonArray = new JSONArray(valueWithKey.toString());

                    ArrayList arrayList = new ArrayList<>();

                    // Each stored record is read as remaining count, period key, frequency type
                    // and modified date, in that order.
                    int maxValueSaved = Integer.parseInt(jsonArray.getString(0));
                    String date1 = jsonArray.getString(1);
                    String expiryDate = jsonArray.getString(2);
                    String modified_date = jsonArray.getString(3);
                    arrayList.add(0, String.valueOf(maxValueSaved));
                    arrayList.add(1, date1);
                    arrayList.add(2, expiryDate);
                    arrayList.add(3, modified_date);
                    frequencyRecords.put(firstKey, arrayList);
                }

                boolean isRuleExist = false;
                Iterator<Map.Entry<Integer, ArrayList>> iterator = frequencyRecords.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, ArrayList> entry = iterator.next();
                    if (entry.getKey() == Integer.parseInt(ruleId)) {
                        isRuleExist = true;
                        ArrayList finalValue = entry.getValue();
                        int maxValueSaved = Integer.parseInt((String) finalValue.get(0));
                        String date1 = (String) finalValue.get(1);
                        String expiryDate = (String) finalValue.get(2);
                        String modified_date = (String) finalValue.get(3);

                        showAction = updateFrequencyRule(ruleId, currentTime, date, date1, expiryDate, maxValueSaved, modified_date,
                                showAction, sharedpreferences, frequency, frequencyType, modifiedDate);

                    }
                }

                // A rule with no stored record is being shown for the first time; its record
                // starts at the frequency minus one.
                if (!isRuleExist) {
                    showAction = true;
                    saveFrequencyRecord(ruleId, Integer.parseInt(frequency), currentTime, date, modifiedDate, sharedpreferences, frequencyType);
                }

            } catch (Exception e) {
                Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
            }

        } else {
            // With no records stored at all, this is the first capped show of any rule.
            saveFrequencyRecord(ruleId, maxLimit, currentTime, date, modifiedDate, sharedpreferences, frequencyType);
            showAction = true;
        }

        return showAction;

    }

    /**
     * A changed modifiedDate on the rule restarts its count and allows the show. The value read as
     * expiryDate is the frequency type saveFrequencyRecord stored at index 2. For "session", a
     * matching session key continues the count and a new session restarts it. For other types, a
     * stored key later than now continues the count and an earlier one restarts it. A parse
     * failure returns the caller's false.
     */
    private boolean updateFrequencyRule(String ruleId, String currentTime, String date, String date1, String expiryDate,
                                        int maxValueSaved, String modified_date, boolean showAction, SharedPreferences sharedPreferences, String frequency, String frequencyType,
                                        String modifiedDate) {
        if (modifiedDate.equals(modified_date)) {
            try {
                if (expiryDate.equals("session")) {
                    if (date1.equals(resolveFrequencyKey(currentTime, date, frequencyType))) {
                        frequencyRecords.remove(ruleId);
                        // Same session: whether to show depends on the count left in the record.
                        return saveOrResetRecord(ruleId, currentTime, date, maxValueSaved, modified_date, sharedPreferences, showAction, frequencyType);
                    } else {
                        frequencyRecords.remove(ruleId);
                        // A new session restarts the count from the rule's frequency and allows
                        // this show.
                        saveFrequencyRecord(ruleId, Integer.parseInt(frequency), currentTime, date, modifiedDate, sharedPreferences, frequencyType);
                    }
                } else if (dateFormat.parse(date1).after(dateFormat.parse(currentTime))) {
                    frequencyRecords.remove(ruleId);
                    // The stored period has not ended yet, so the remaining count decides.
                    return saveOrResetRecord(ruleId, currentTime, date, maxValueSaved, modified_date, sharedPreferences, showAction, frequencyType);
                } else {
                    frequencyRecords.remove(ruleId);
                    saveFrequencyRecord(ruleId, Integer.parseInt(frequency), currentTime, date, modifiedDate, sharedPreferences, frequencyType);
                }

            } catch (ParseException e) {
                Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
                return showAction;
            }
        } else {
            frequencyRecords.remove(ruleId);
            saveFrequencyRecord(ruleId, Integer.parseInt(frequency), currentTime, date, modifiedDate, sharedPreferences, frequencyType);
        }

        // Every restart path ends here and allows the show.
        return true;
    }

    /**
     * With count left it stores one less and allows the show; at 0 it refuses. For frequency 3,
     * the first show stores 2, then 2 becomes 1, then 1 becomes 0, and the fourth check finds 0
     * and returns false, so the rule shows three times per period.
     */
    private boolean saveOrResetRecord(String ruleId, String currentTime, String date, int maxValueSaved, String modifiedDate,
                                      SharedPreferences sharedPreferences, boolean showAction, String frequencyType) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (maxValueSaved > 0) {
            showAction = true;
            saveFrequencyRecord(ruleId, maxValueSaved, currentTime, date, modifiedDate, sharedPreferences, frequencyType);

        } else {
            // Written under "checkUpdatedFrequency", not "InAppHash", so the stored 0 count stays
            // and keeps blocking the rule until its period ends or modifiedDate changes.
            com.google.gson.Gson gsonMap = new com.google.gson.Gson();
            String jsonHashMapString = gsonMap.toJson(frequencyRecords);
            editor.putString("checkUpdatedFrequency", jsonHashMapString);
            editor.apply();//store the current state of the modified map;
            showAction = false;
        }
        return showAction;
    }

    /**
     * Stores maxLimit minus one as the count left after this show, with the current period key,
     * the frequency type and the rule's modified date. The whole map, including other rules'
     * records read earlier, is written back, and commit is synchronous so the next evaluation sees
     * it.
     */
    private void saveFrequencyRecord(String ruleId, int maxLimit, String currentTime, String date, String modifiedDate, SharedPreferences sharedPreferences, String frequencyType) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        ArrayList arrayListNew = new ArrayList<>();
        arrayListNew.add(0, String.valueOf(maxLimit - 1));
        arrayListNew.add(1, resolveFrequencyKey(currentTime, date, frequencyType));
        arrayListNew.add(2, frequencyType);
        arrayListNew.add(3, modifiedDate);

        frequencyRecords.put(Integer.parseInt(ruleId), arrayListNew);
        com.google.gson.Gson gsonMapNew = new com.google.gson.Gson();
        String jsonHashMapString = gsonMapNew.toJson(frequencyRecords); // show action performed 1st time for that event
        editor.putString("InAppHash", jsonHashMapString);
        editor.commit();
    }

    /**
     * Checks stored rules whose eventName matches currentEventName, highest id first, and shows
     * the first that passes every check, so at most one popup comes from each call. An error in
     * one rule is logged and the next rule is tried.
     */
    private void evaluateEventRules(Activity activity) {

        JSONObject jsonStr;
        JSONObject job;
        long now = System.currentTimeMillis();

        String value = PrefsStore.getInstance(context).getInAppRuleList();
        Calendar currentCalender = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.ENGLISH);
        String day = sdf.format(currentCalender.getTime());
        currentCalender.getTimeZone();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        String currentTime = sdf2.format(currentCalender.getTime());
        if (value != null) {
            try {
                // Gson writes a null map as the text null, so that stored value means there is no
                // rule list.
                if (value.equals("null")) {
                    return;
                }
                jsonStr = new JSONObject(value);
                java.util.Iterator<String> keys = jsonStr.keys();
                ArrayList<Integer> ruleIds = new ArrayList<>();
                while (keys.hasNext()) {
                    ruleIds.add(Integer.parseInt(keys.next()));
                }
                // Descending ids give newer, higher-numbered rules the first chance to show.
                Collections.sort(ruleIds, Collections.reverseOrder());

                for (int i = 0; i < ruleIds.size(); i++) {
                    try {
                        Object valueWithKey = jsonStr.get(String.valueOf(ruleIds.get(i)));
                        job = new JSONObject(valueWithKey.toString());

                        String currentEventName = getCurrentEventName();
                        if (currentEventName.equalsIgnoreCase(job.optString("eventName"))) {
                            String date = InAppUtils.formatDateTime(job.getString("toDate"));
                            String dateExpiryFormatted = InAppUtils.formatDateTime(job.getString("fromDate"));

                            // Both rule dates must come out of InAppUtils.formatDateTime in
                            // dd-MM-yyyy HH:mm:ss form, or parse throws and this rule is skipped.
                            Date date_d = sdf2.parse(date);
                            Date date_s = sdf2.parse(dateExpiryFormatted);
                            Date current_d = sdf2.parse(currentTime);
                            String dayName = AppUtils.getCurrentDayName();

                            // The window is exclusive at both ends: from 01-05-2024 10:00:00 to
                            // 10-05-2024 10:00:00 matches any time strictly between, but not
                            // 10:00:00 on either day.
                            if (date_s.compareTo(current_d) < 0 && date_d.compareTo(current_d) > 0) {
                                if (job.getString("everyone").equals("everyone")) {
                                    ruleMatched = true;
                                } else if (job.getString("everyone").equals("new")) {
                                    ruleMatched = InAppUtils.isRuleMatched(job, getUserSegment());
                                }
                            } else {
                                ruleMatched = false;
                            }


                            // spentTime is compared in milliseconds with the time since
                            // recordSessionStart; a value of 30000 needs 30 seconds in the
                            // session.
                            int spentTime = Integer.parseInt(job.getString("spentTime"));
                            if (spentTime > 0) {
                                spentTimeReached = (now - sessionStartTime >= spentTime);
                            } else {
                                spentTimeReached = true;
                            }


                            // A "yes" campaign needs today listed in days and the hour window met,
                            // or an empty days field; "" always matches; any other value fails.
                            // Rules written by loadRulesInBackground always carry campaign "", so
                            // for them this is true.
                            campaignMatched = false;
                            if (ruleMatched && spentTimeReached) {
                                campaignMatched = job.getString("campaign").equals("yes")
                                        ? ((job.getString("days").contains(dayName) && InAppUtils.isTimeBetween(day, job.getString(""), job.getString("from")))
                                        || (job.getString("days") == null || job.getString("days").equals(""))) : job.getString("campaign").equals("") ? true : false;
                            }


                            // The control-group draw happens only after every other check has
                            // passed, so held-back counts cover rules that would otherwise have
                            // shown.
                            if (ruleMatched && campaignMatched) {
                                ruleMatched = evaluateControlGroup(ruleIds.get(i), Integer.parseInt(job.getString("controlGroup")));
                            }
                            if (campaignMatched) {
                                if (ruleMatched) {
                                    String frequencyType = job.getString("frequencyType");
                                    String frequency = (job.getString("frequency").equals("") ? "0" : job.getString("frequency"));
                                    String modifiedDate = job.getString("modifiedDate");
                                    // The frequency check comes last because passing it records a
                                    // show; checking earlier would use up the cap for rules later
                                    // rejected.
                                    if (evaluateStoredFrequency(String.valueOf(ruleIds.get(i)), date, frequency, frequencyType, modifiedDate)) {
                                        Log.d("SmartechEngage", "Netcore: Rule " + ruleIds.get(i) + " matched ");
                                        showInAppOnMainThread(activity, Integer.parseInt(job.getString("whereTo")), job);
                                        // Only this parsed copy loses the rule; the stored list is
                                        // unchanged, and break ends the scan after one popup.
                                        jsonStr.remove(String.valueOf(ruleIds.get(i)));
                                        break;
                                    } else {
                                        Log.d("SmartechEngage", "Netcore: Rule " + ruleIds.get(i) + " not matched : " + Integer.parseInt(job.getString("whereTo")) + "   ");
                                    }
                                } else {
                                    // controlEnabled is the static flag set by the most recent
                                    // evaluateControlGroup call.
                                    if (controlEnabled)
                                        reportInAppAction(job);
                                }

                            }
                        }
                    } catch (Exception e) {
                        Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
                    }

                }
            } catch (Exception e) {
                Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
            }
        }
    }

    /**
     * controlGroupValue is a percentage held back from the popup. For 20, a draw of 13 puts the
     * user in the control group and returns false, while 57 returns true. 0 disables control and
     * always shows.
     */
    private boolean evaluateControlGroup(int ruleId, int controlGroupValue) {
        if (controlGroupValue == 0) {
            controlEnabled = false;
            return true;
        }

        controlEnabled = true;
        controlRuleId = ruleId;
        int rand = getRandomForRule(ruleId);
        inControlGroup = (rand < controlGroupValue) ? 1 : 0;
        return (inControlGroup != 1);
    }

    /**
     * Same pipeline as evaluateEventRules, but a rule is chosen by eventList matching the current
     * event type, and its audience is checked with its filter, operator and value. An empty or
     * non-numeric eventList makes parseInt throw, so that rule is skipped.
     */
    private void evaluateCampaignRules(Activity activity) {

        JSONObject jsonStr;
        JSONObject job;
        long now = System.currentTimeMillis();

        String value = PrefsStore.getInstance(context).getInAppRuleList();
        Calendar currentCalender = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.ENGLISH);
        String day = sdf.format(currentCalender.getTime());
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        String currentTime = sdf2.format(currentCalender.getTime());
        if (value != null) {
            try {
                if (value.equals("null")) {
                    return;
                }
                jsonStr = new JSONObject(value);
                java.util.Iterator<String> keys = jsonStr.keys();

                ArrayList<Integer> ruleIds = new ArrayList<>();
                while (keys.hasNext()) {
                    ruleIds.add(Integer.parseInt(keys.next()));

                }
                Collections.sort(ruleIds, Collections.reverseOrder());

                for (int i = 0; i < ruleIds.size(); i++) {
                    try {


                        Object valueWithKey = jsonStr.get(String.valueOf(ruleIds.get(i)));
                        job = new JSONObject(valueWithKey.toString());

                        int eventType = getEventType();
                        if (eventType != Integer.parseInt(job.getString("eventList"))) {
                            continue;
                        }
                        // canShow is cleared as soon as a type-20 rule is reached, even if the
                        // rule then fails; later evaluations then need hasPendingRules.
                        if (getEventType() == 20) {
                            setCanShow(false);
                        }

                        String date = InAppUtils.formatDateTime(job.getString("toDate"));

                        String dateExpiryFormatted = InAppUtils.formatDateTime(job.getString("fromDate"));

                        Date date_d = sdf2.parse(date);
                        Date date_s = sdf2.parse(dateExpiryFormatted);
                        Date current_d = sdf2.parse(currentTime);
                        String dayName = AppUtils.getCurrentDayName();

                        // Same exclusive window test as in evaluateEventRules.
                        if (date_s.compareTo(current_d) < 0 && date_d.compareTo(current_d) > 0) {

                            if (job.getString("everyone").equals("everyone")) {
                                ruleMatched = true;
                            } else if (job.getString("everyone").equals("new")) {
                                // The current ruleMatched is passed in, and matchPayload returns
                                // the new value.
                                ruleMatched = InAppUtils.matchPayload(getUserSegment(), job.getString("filter"), job.getString("operator"), job.getString("value"), ruleMatched);
                            }
                        } else {
                            ruleMatched = false;
                        }

                        int spentTime = Integer.parseInt(job.getString("spentTime"));
                        if (spentTime > 0) {
                            spentTimeReached = (now - sessionStartTime >= spentTime);
                        } else {
                            spentTimeReached = true;
                        }

                        campaignMatched = false;
                        if (ruleMatched && spentTimeReached) {
                            campaignMatched = job.getString("campaign").equals("yes")
                                    ? ((job.getString("days").contains(dayName) && InAppUtils.isTimeBetween(day, job.getString(""), job.getString("from")))
                                    || (job.getString("days") == null || job.getString("days").equals(""))) : job.getString("campaign").equals("") ? true : false;
                        }
                        if (ruleMatched && campaignMatched) {
                            ruleMatched = evaluateControlGroup(ruleIds.get(i), Integer.parseInt(job.getString("controlGroup")));
                        }
                        if (campaignMatched) {
                            if (ruleMatched) {
                                String frequencyType = job.getString("frequencyType");
                                String frequency = (job.getString("frequency").equals("") ? "0" : job.getString("frequency"));
                                String modifiedDate = job.getString("modifiedDate");
                                // Checked last for the same reason as in evaluateEventRules:
                                // passing records a show.
                                if (evaluateStoredFrequency(String.valueOf(ruleIds.get(i)), date, frequency, frequencyType, modifiedDate)) {
                                    showInAppOnMainThread(activity, Integer.parseInt(job.getString("whereTo")), job);

                                    jsonStr.remove(String.valueOf(ruleIds.get(i)));
                                    break;
                                } else {
                                    Log.d("SmartechEngage", "Netcore: Rule " + ruleIds.get(i) + " not matched : " + Integer.parseInt(job.getString("whereTo")) + "   ");
                                }
                            } else {
                                if (controlEnabled)
                                    reportInAppAction(job);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
                    }

                }
            } catch (Exception e) {
                Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
            }
        }
    }

    /**
     * Posting rather than calling directly defers the popup until the current evaluation has
     * returned.
     */
    private void showInAppOnMainThread(final Activity activity, final int whereTo, final JSONObject data) {
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // UI code here
                showInAppPopup(activity, whereTo, data);
            }
        });

    }

    /**
     * Wraps one integer field of the rule in a one-element payload array and sends it as tracking
     * event 41. It runs when a popup is shown and for rules refused while control is enabled.
     */
    private void reportInAppAction(JSONObject data) {
        JSONObject jsonObjectSub = new JSONObject();
        JSONArray jsonArrayPayload = new JSONArray();
        JSONObject jsonObjectFinal = new JSONObject();

        try {
            int extractedId = data.getInt("");

            jsonObjectSub.put("", extractedId);

            jsonArrayPayload.put(jsonObjectSub);
            jsonObjectFinal.put("payload", jsonArrayPayload);

            int eventTrackingId = 41;
            CampaignStore.trackEvent(context, eventTrackingId, jsonObjectFinal.toString());
        } catch (Exception e) {
            Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
        }
    }

    /**
     * Does nothing while in-app display is disabled. Otherwise it builds a JavaScript-enabled
     * WebView with a bridge, loads the rule's page and shows it in a popup sized from the screen
     * metrics. It then reports event 41 and dims the background to 0.5.
     */
    private void showInAppPopup(final Activity activity, final int whereTo, final JSONObject data) {
        if (getInAppEnabled()) {
            try {
                final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                final WebView webView = new WebView(activity);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                // Methods marked @JavascriptInterface are called by page script on a WebView
                // background thread, not the main thread; closeAction hops to the UI thread for
                // that reason.
                class InAppJsBridge {
                    private Context context;
                    private WebView webView;

                    InAppJsBridge(Context context, WebView webView) {
                        this.context = context;
                        this.webView = webView;
                    }

                    @JavascriptInterface
                    public void intentAction(final String intentValue, final String stopService) {
                        JSONObject jsonObj = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObj.put("", intentValue);
                            jsonObj.put("", data.getInt(""));

                            jsonArray.put(jsonObj);
                            jsonObject.put("payload", jsonArray);
                        } catch (Exception e) {
                            Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
                        }


                        if (intentValue != null && !intentValue.isEmpty()) {
                            try {
                                jsonObject.put("payload", jsonArray);
                                int eventTrackingId = 42;
                                CampaignStore.trackEvent(context, eventTrackingId, jsonObject.toString());
                            } catch (Exception e) {
                                Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
                            }
                            String intentString = intentValue;
                            // Turns sms:12345&body=Hi into sms:12345?body=Hi so the message body
                            // becomes a query part of the sms URI.
                            if (intentValue.matches("sms:[0-9]*.&body=(?s:.)*")) {
                                intentString = intentValue.replaceAll("\\&body", "\\?body");
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentString));
                            activity.startActivity(intent);
                        }

                    }

                    @JavascriptInterface
                    public void closeAction(String closeValue) {
                        // Popup and view changes must happen on the UI thread, not the bridge
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // This block will run on the UI thread
                                JSONObject jsonObj = new JSONObject();
                                JSONArray jsonArray = new JSONArray();
                                JSONObject jsonObject = new JSONObject();

                                try {
                                    jsonObj.put("", data.getInt(""));
                                    jsonArray.put(jsonObj);
                                    jsonObject.put("payload", jsonArray);

                                } catch (Exception e) {
                                    Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
                                }

                                // Hides the page before dismissing, and event 43 is tracked after
                                // dismissal.
                                webView.setVisibility(View.GONE);
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }

                                try {
                                    jsonObject.put("payload", jsonArray);
                                    int eventTrackingId = 43;
                                    CampaignStore.trackEvent(context, eventTrackingId, jsonObject.toString());
                                } catch (Exception e) {
                                    Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
                                }
                            }
                        });

                    }
                }
                // Expose the JavaScript bridge to the WebView
                webView.addJavascriptInterface(new InAppJsBridge(activity, webView), "");
                // Transparent, so only the page content shows over the dimmed activity.
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        String webviewTitle = view.getTitle();
                        // A page whose title isn't the expected one, such as an error page, has
                        // its popup dismissed right away.
                        if (!webviewTitle.equals("Smartech InAppEngage")) {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                        }
                    }
                });

                // Read before the load is posted, so a missing whatTo throws here and no popup is
                // shown.
                final String whatTo = data.getString("whatTo");

                // Load the page on the UI thread
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String url = UrlBuilder.getInAppRulesUrl(context);
                        // The rule's whatTo becomes the query string of the in-app page URL.
                        webView.loadUrl(url + "?" + whatTo);
                    }
                });
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Dismisses any earlier popup so only one stays on screen and referenced.
                if (popupWindow != null) popupWindow.dismiss();
                // The full screen height and width are handed to InAppUtils.showPopup, which
                // places the view according to whereTo.
                popupWindow = InAppUtils.showPopup(whereTo, webView, displayMetrics.heightPixels, displayMetrics.widthPixels);
                reportInAppAction(data);
                InAppUtils.setPopupDimAmount(popupWindow, 0.5f);

            } catch (Exception e) {
                Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
            }
        }
    }

    /**
     * Inner class so the background work can reach the manager's context and ruleMap; loading runs
     * in doInBackground and storing runs in onPostExecute on the main thread.
     */
    private class RuleFetchTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadRulesInBackground();
        }

        @Override
        protected void onPostExecute(Void result) {
            deliverRules(result);
        }

        /**
         * Skips all work once rules are loaded. Otherwise it resets the random draws and seen ids,
         * even if the download then fails, and downloads the app's rule file from the in-app
         * activity URL. Null or "[]" counts as a failed fetch. Each InAppRuleList entry is
         * flattened into a string map, with missing fields left as "".
         */
        protected Void loadRulesInBackground(Void... params) {
            if (rulesLoaded) return null;// already loaded
            randomByRule = new HashMap<>();
            seenRuleIds = new ArrayList<>();
            JsonFileStore objJsonFileStore = new JsonFileStore();
            String appId = PrefsStore.getInstance(context).getAppId();
            // The file name is the app id plus .json, appended to the URL base.
            String APP_JSON_FILE_NAME = appId + ".json";
            String filePath = UrlBuilder.getInAppActivityUrl(context) + APP_JSON_FILE_NAME;
            String jsonString = objJsonFileStore.loadJson(context, filePath);
            try {
                if (jsonString == null || jsonString.trim().equals("[]")) {
                    Log.e("SmartechEngage", "Couldn't get json from server.");
                    setFetchSucceeded(false);
                    return null;
                } else {
                    setFetchSucceeded(true);
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONArray jsonArray = jsonObject.getJSONArray("InAppRuleList");
                    ruleMap = new HashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HashMap map = new HashMap<>();
                        JSONObject jsonObjectRule = jsonArray.getJSONObject(i);

                        String
                                id = "",
                                toDate = "",
                                fromDate = "",
                                whereTo = "",
                                whatTo = "",
                                everyone = "",
                                eventName = "",
                                filter = "",
                                operator = "",
                                value = "",
                                eventList = "",
                                spentTime = "",
                                campaign = "",
                                idTime = "",
                                fromTime = "",
                                days = "",
                                frequency = "",
                                frequencyType = "",
                                modifiedDate = "";

                        if (jsonObjectRule.has("")) {
                            id = jsonObjectRule.getString("");
                        }

                        if (jsonObjectRule.has("toDate")) {
                            toDate = jsonObjectRule.getString("toDate");
                        }

                        if (jsonObjectRule.has("fromDate")) {
                            fromDate = jsonObjectRule.getString("fromDate");
                        }

                        if (jsonObjectRule.has("whereTo")) {
                            whereTo = jsonObjectRule.getString("whereTo");
                        }

                        // Only the first filter entry of whomTo is read; further filters are
                        // ignored.
                        if (jsonObjectRule.has("whomTo")) {
                            JSONObject whomToObject = jsonObjectRule.getJSONObject("whomTo");
                            if (whomToObject.has("everyone")) {
                                everyone = whomToObject.getString("everyone");
                            }

                            if (whomToObject.has("eventList")) {
                                eventList = whomToObject.getString("eventList");
                            }

                            // optString gives "" for a missing eventName, which evaluateEventRules
                            // then matches only against an empty event name.
                            eventName = whomToObject.optString("eventName");
                            if (whomToObject.has("filter")) {
                                JSONArray whomToObjectFilterArray = whomToObject.getJSONArray("filter");
                                JSONObject JsonObjectFilter = whomToObjectFilterArray.getJSONObject(0);
                                if (JsonObjectFilter.has("filter")) {
                                    filter = JsonObjectFilter.getString("filter");
                                }
                                if (JsonObjectFilter.has("operator")) {
                                    operator = JsonObjectFilter.getString("operator");
                                }
                                if (JsonObjectFilter.has("value")) {
                                    value = JsonObjectFilter.getString("value");
                                }
                            }
                        }

                        // Defaults to 0, so a rule without controlGroup is never held back.
                        String controlGroup = String.valueOf(jsonObjectRule.optInt("controlGroup", 0));

                        if (jsonObjectRule.has("whatTo")) {
                            whatTo = jsonObjectRule.getString("whatTo");
                        }

                        if (jsonObjectRule.has("whenTo")) {
                            JSONObject whenToObject = jsonObjectRule.getJSONObject("whenTo");
                            if (whenToObject.has("spentTime")) {
                                spentTime = whenToObject.getString("spentTime");
                            }

                            if (whenToObject.has("campaign")) {
                                // campaign is stored as "" whether or not the campaign object
                                // exists, so the campaign check always passes for these rules.
                                campaign = "";
                                JSONObject campaignObj = whenToObject.getJSONObject("campaign");
                                if (campaignObj.has("")) {
                                    idTime = campaignObj.getString("");
                                }
                                if (campaignObj.has("from")) {
                                    fromTime = campaignObj.getString("from");
                                }
                                if (campaignObj.has("days")) {
                                    days = campaignObj.getString("days");
                                }
                            }

                            // The three frequency fields are taken only together; if any is
                            // missing all stay "", which evaluateStoredFrequency treats as
                            // uncapped.
                            if (whenToObject.has("frequency") && whenToObject.has("frequencyType") && whenToObject.has("modifiedDate")) {
                                frequency = whenToObject.getString("frequency");
                                frequencyType = whenToObject.getString("frequencyType");
                                modifiedDate = whenToObject.getString("modifiedDate");
                            }
                        }

                        map.put("", id);
                        map.put("whereTo", whereTo);
                        map.put("everyone", everyone);
                        map.put("eventList", eventList);
                        map.put("eventName", eventName);
                        map.put("filter", filter);
                        map.put("operator", operator);
                        map.put("value", value);
                        map.put("whatTo", whatTo);
                        map.put("toDate", toDate);
                        map.put("fromDate", fromDate);
                        map.put("spentTime", spentTime);
                        map.put("campaign", campaign);
                        map.put("", idTime);
                        map.put("from", fromTime);
                        map.put("days", days);
                        map.put("frequency", frequency);
                        map.put("frequencyType", frequencyType);
                        map.put("modifiedDate", modifiedDate);
                        map.put("controlGroup", controlGroup);
                        // Keyed by id, so a later rule with the same id replaces an earlier one.
                        ruleMap.put(id, map);

                    }
                }
            } catch (Exception e) {
                Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
            }
            return null;
        }

        /**
         * On success it stores the flattened rules, marks them loaded and clears the pending sync.
         * When the load was skipped because rules were already loaded, fetchSucceeded keeps its
         * last value and the current ruleMap is stored again.
         */
        protected void deliverRules(Void result) {
            super.onPostExecute(result);
            // A failed fetch keeps the sync pending, so the next screen tries again.
            if (!getFetchSucceeded()) return;

            // Store rules in prefs
            PrefsStore.getInstance(context).setInAppRuleList(new com.google.gson.Gson().toJson(ruleMap));
            rulesLoaded = true;
            setSyncPending(false); // Mark as completed
        }
    }

    /**
     * The event name of the stored rule with this id, or "" when there is none.
     */
    static String getControlRuleName(int ruleId) {
        // The instance is used only for its context; if it has been collected, there is no context
        // and the result is "".
        InAppManager manager = instanceRef == null ? null : instanceRef.get();
        if (manager == null) return "";
        try {
            // The stored list is keyed by rule id text, so the id is looked up as a string;
            // unreadable stored JSON falls to the catch and gives "".
            JSONObject rules = new JSONObject(PrefsStore.getInstance(manager.getContext()).getInAppRuleList());
            JSONObject rule = rules.optJSONObject(String.valueOf(ruleId));
            return rule == null ? "" : rule.optString("eventName");
        } catch (Exception e) {
            Log.e("SmartechEngage", "Netcore Error: " + e.getMessage());
            return "";
        }
    }

    /**
     * Starts both clocks together: the hourly resync counts from here, and each rule's spentTime
     * is measured from here.
     */
    void recordSessionStart() {
        lastSyncTime = System.currentTimeMillis();
        sessionStartTime = System.currentTimeMillis();
    }

}
