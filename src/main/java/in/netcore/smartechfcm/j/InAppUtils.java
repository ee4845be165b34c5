/*
 * Shows and dims popup windows, converts and compares time strings, and checks in-app rule filters
 * against event payloads. isRuleMatched takes the key path after the first "^" in a rule's filter
 * and collects matching payload values with extractValues. It reports a match if any value passes
 * a literal text test (matchesAnchored, for filters starting with "s^") or a float comparison
 * (compareNumeric). matchPayload instead walks a "payload" array and uses the regex-based
 * matchesText. The class keeps no state besides the log tag. The matching and time helpers log
 * exceptions and return false, the passed-in flag or the input string.
 */
package in.netcore.smartechfcm.j;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class InAppUtils {

    public static final String TAG = "a";

    /***
     * returns popup object on the basis of type
     * @param type                     type 1 -> top of the screen
     *                                      2 -> bottom of the screen
     *                                      3 -> center, nearly full size
     *                                      4 -> center, half height
     *                                      5 -> full screen
     *                                      other -> bottom of the screen
     * @param root                      root view
     * @param mDisplayHeight            device height
     * @param mDisplayWidth             device width
     */
    public static PopupWindow showPopup(int type, View root, int mDisplayHeight, int mDisplayWidth) {
        PopupWindow popup;
        // Sizes come from the passed display size. For example, with a height of 1920 and a width
        // of 1080, types 1, 2 and default are full width by 384 high, type 3 is 972 by 1728, and
        // type 4 is 972 by 960.
        switch (type) {
            case 1:
                /* Shows message at top of the screen */
                popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, mDisplayHeight / 5, true);
                // A non-null background is set in every case, so popups from this method take the
                // background branch in setPopupDimAmount when picking the window view.
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popup.showAtLocation(root, Gravity.TOP, 0, 0);
                break;
            case 2:
                /* Shows message at bottom of the screen */
                popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, mDisplayHeight / 5, true);
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                break;
            case 3:
                /* Shows message at center of the screen */
                popup = new PopupWindow(root, mDisplayWidth - (mDisplayWidth / 10), mDisplayHeight - (mDisplayHeight / 10), true);
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popup.showAtLocation(root, Gravity.CENTER,
                        0, 0);
                break;
            case 4:
                /* Shows message at center of the screen having half size*/
                popup = new PopupWindow(root, mDisplayWidth - (mDisplayWidth / 10), mDisplayHeight / 2, true);
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popup.showAtLocation(root, Gravity.CENTER,
                        0, 0);
                break;
            case 5:
                /* Shows message at full size of the screen */
                popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popup.showAtLocation(root, Gravity.CENTER,
                        0, 0);
                break;
            // Unknown types fall back to the same layout as type 2.
            default:
                popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, mDisplayHeight / 5, true);
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
        return popup;
    }

    /***
     * checks payload if any rule matched
     * @param rules         JSON holding the payload array
     * @param payloadArray  key looked up in each payload entry
     */
    public static Boolean matchPayload(String rules, String payloadArray,
                                       String operator, String value, Boolean ruleMatched) {
        // ruleMatched is overwritten by each payload entry that has the key, so the last such
        // entry decides. If no entry has the key, the passed-in value comes back unchanged. If a
        // comparison throws, the value reached so far is returned.
        try {
            JSONObject payloadObject = new JSONObject(rules);
            JSONArray jsonArray =  payloadObject.getJSONArray("payload");
            for(int i = 0; i< jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                if(object.has(payloadArray)) {
                    String mValue = object.getString(payloadArray);
                    String valueType;
                    // The "s^" prefix test is applied to the lookup key itself, so only keys
                    // spelled with that prefix get text matching. Every other key is parsed as a
                    // number.
                    Pattern mPattern = Pattern.compile("^s\\^.*$"); // match a string
                    Matcher m = mPattern.matcher(payloadArray);
                    if (m.matches()) {
                        valueType = "String";
                    } else {
                        valueType = "Integer";
                    }
                    if(valueType.equals("String")) {
                        ruleMatched = matchesText(operator,mValue,value);
                    } else {
                        // A non-numeric value makes Float.parseFloat throw, and the catch below
                        // returns whatever result was reached before it.
                        ruleMatched = compareNumeric(operator, mValue, value);
                    }
                }

            }

        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return ruleMatched;
    }

    /* changes type of str_date*/
    public static String formatDateTime(String str_date) {
        String NEW_FORMAT = "dd-MM-yyyy HH:mm:ss";
        String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

        String newDateString;

        // The input is read as UTC in the yyyy-MM-dd'T'HH:mm:ss form, and text after the seconds
        // is ignored by parse. The same formatter is then switched to dd-MM-yyyy HH:mm:ss in the
        // device time zone. If parsing fails, the input comes back unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        try {
            d = sdf.parse(str_date);
        } catch (ParseException e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
            return str_date;
        }
        sdf.applyPattern(NEW_FORMAT);
        sdf.setTimeZone(TimeZone.getDefault());
        newDateString = sdf.format(d);

        return newDateString;
    }

    /**
     * sets the dim behind the popup
     */
    public static void setPopupDimAmount(PopupWindow popup, float dimAmount) {
        View container;
        // The dim flag must go on the top-level view that the popup window was added with. That
        // view is the content view itself or one or two parents above it, depending on whether the
        // content is wrapped for a background and on SDK 23. The popup must already be showing,
        // because before that the content view has no parent window view.
        if (popup.getBackground() == null) {
            if (Build.VERSION.SDK_INT < 23) {
                container = popup.getContentView();
            } else {
                container = (View) popup.getContentView().getParent();
            }
        } else {
            if (Build.VERSION.SDK_INT < 23) {
                container = (View) popup.getContentView().getParent();
            } else {
                container = (View) popup.getContentView().getParent().getParent();
            }
        }
        Context context = popup.getContentView().getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) container.getLayoutParams();
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = dimAmount;
        windowManager.updateViewLayout(container, lp);
    }

    /**
     * Checks whether time lies before time1 and after time2
     */
    public static boolean isTimeBetween(String time, String time1, String time2) {
        // The result is true only when time1 is later than time and time2 is earlier, so time1 is
        // the upper bound. For example, ("10:00", "12:00", "09:00") gives true, while swapping the
        // bounds or passing a time equal to a bound gives false. All three times fall on the same
        // day, so a window crossing midnight never matches. Unparsable input gives false.
        boolean valid = false;
        try {
            Date eventTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time);

            Date startTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time1);
            Date endTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time2);

            if (startTime.after(eventTime) && endTime.before(eventTime)) {
                valid = true;
            }
        } catch (ParseException e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return valid;
    }

    /*
    * check if a inapp rule matched
    * */
    public static boolean isRuleMatched(JSONObject inAppRule, String payloadArray) {
        boolean ruleMatched = false;
        try {

            String operator = inAppRule.optString("operator");
            String value = inAppRule.optString("value");
            String filter = inAppRule.optString("filter");

            // For the filter "s^category[]", index is 1 and the key becomes "category[]". A filter
            // without "^" gives index -1, so the whole filter is used as the key.
            int index = filter.indexOf("^");
            String parameterKey = filter.substring(index + 1);
            // Here payloadArray must hold a JSON object whose "payload" member is an object, not
            // the array that matchPayload expects.
            JSONObject payload = (new JSONObject(payloadArray)).getJSONObject("payload");
            List<String> values = extractValues(payload, parameterKey);

            // The rule matches if any one extracted value passes. An empty value list leaves the
            // result false.
            if (Pattern.matches("^s\\^.*$", filter)) {
                for (String v : values) {
                    if (matchesAnchored(operator, v, value)) {
                        ruleMatched = true;
                        break;
                    }
                }
            } else {
                for (String v : values) {
                    if (compareNumeric(operator, v, value)) {
                        ruleMatched = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return ruleMatched;
    }

    /*
     *
     * extract inapp rule array value
     * */
    private static List<String> extractValues(JSONObject payload, String key) {
        List<String> collected = new ArrayList<>();
        try {
            // For "category[]", every element of the "category" array is added as a string, and
            // blank elements are kept in this branch only.
            if (key.endsWith("[]")) {//category[]
                String arrayKey = key.substring(0, key.indexOf("["));
                JSONArray payloadArray = payload.optJSONArray(arrayKey);
                for (int index = 0; index < payloadArray.length(); index++)
                    collected.add(payloadArray.optString(index));
            } else if (key.contains("[]")) {// predicates[].popupid

                // For "predicates[].popupid", the field "popupid" is read from each object in the
                // "predicates" array, and blank results are skipped.
                String arrayKey = key.substring(0, key.indexOf("["));//predicates
                String object = key.substring(key.indexOf(".") + 1);//popupId
                JSONArray payloadArr = payload.optJSONArray(arrayKey);

                for (int index = 0; index < payloadArr.length(); index++) {
                    String value;

                    value = payloadArr.getJSONObject(index).optString(object);

                    if (!value.trim().isEmpty())
                        collected.add(value);
                }
            } else if (key.contains(".")) {//predicates.value

                int index = key.indexOf(".");
                String arrayKey = key.substring(0, index);
                String key1 = key.substring(index + 1);
                JSONObject payloadObj = payload.optJSONObject(arrayKey);
                String value = payloadObj.optString(key1);
                if (!value.trim().isEmpty())
                    collected.add(value);
            } else {//id
                String value = payload.optString(key);
                if (!value.trim().isEmpty())
                    collected.add(value);
            }

        } catch (Exception e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return collected;
    }

    /*
    * compare text parameters values wrt operator
    * */
    private static boolean matchesText(String operator, String textValue, String ruleValue) {
        // Both sides are lowercased, so matching ignores case. For any operator other than "!",
        // ruleValue must be a valid regular expression, because it is compiled on the next lines
        // before the anchor checks.
        textValue = textValue.toLowerCase();
        ruleValue = ruleValue.toLowerCase();

        if (operator.equals("!")) {
            return !textValue.contains(ruleValue);
        } else {
            // "^abc$" must match the whole text, "^abc" becomes the regex "^abc.*$", and "abc$"
            // becomes "^.*abc$". Anything else is a plain substring test.
            Pattern mPattern1 = Pattern.compile("^\\^.*.\\$$"); // begins with ^ and ends with $
            Matcher m1 = mPattern1.matcher(ruleValue);
            boolean fullMatch = Pattern.matches(ruleValue, textValue);

            if (m1.matches()) {
                return fullMatch;
            } else {
                Pattern mPattern2 = Pattern.compile("^\\^.*$"); // begins
                Matcher m2 = mPattern2.matcher(ruleValue);
                if (m2.matches()) {
                    if (Pattern.matches((ruleValue + ".*$"), textValue))
                        return true;
                    else
                        return false;

                } else {
                    Pattern mPattern3 = Pattern.compile("^.*\\$$"); // ends
                    Matcher m3 = mPattern3.matcher(ruleValue);
                    if (m3.matches()) {
                        if (Pattern.matches(("^.*" + ruleValue), textValue))
                            return true;
                        else
                            return false;

                    } else {
                        return textValue.contains(ruleValue);
                    }
                }
            }
        }
    }

    /*
    * compares numeric parameters values wrt operator
    * */
    private static boolean compareNumeric(String operator, String textValue, String ruleValue) {
        // The operator is trimmed and both sides are compared as floats. For example, ">=" with
        // "5" and "5.0" is true, and "16777217" equals "16777216" after float rounding. An unknown
        // operator gives false, and unparsable numbers throw to the caller's catch.
        boolean isOperatorMatched = false;
        switch (operator.trim()) {
            case "==":
                isOperatorMatched = (Float.parseFloat(textValue) == Float.parseFloat(ruleValue));
                break;
            case "!=":
                isOperatorMatched = (Float.parseFloat(textValue) != Float.parseFloat(ruleValue));
                break;
            case "<":
                isOperatorMatched = (Float.parseFloat(textValue) < Float.parseFloat(ruleValue));
                break;
            case ">":
                isOperatorMatched = (Float.parseFloat(textValue) > Float.parseFloat(ruleValue));
                break;
            case "<=":
                isOperatorMatched = (Float.parseFloat(textValue) <= Float.parseFloat(ruleValue));
                break;
            case ">=":
                isOperatorMatched = (Float.parseFloat(textValue) >= Float.parseFloat(ruleValue));
                break;
            default:
                break;
        }
        return isOperatorMatched;
    }

    /*
    * Anchored String === Compare only beginning, end or both
    * */
    private static boolean matchesAnchored(String operator, String text, String value) {
        // Unlike matchesText, the anchors here are stripped and compared literally, with no regex.
        // "^abc$" means equals "abc", "^abc" means starts with it, and "abc$" means ends with it.
        // With "!", the anchors stay part of the searched substring, so "^a" is looked for
        // literally.
        text = text.toLowerCase();
        value = value.toLowerCase();

        if (operator.equals("!")) {
            return !text.contains(value);
        } else {
            if (value.startsWith("^")) {
                if (value.endsWith("$")) {
                    return text.equals(value.substring(1, value.length() - 1));
                } else {
                    return text.startsWith(value.substring(1));
                }
            } else {
                if (value.endsWith("$")) {
                    return text.endsWith(value.substring(0, (value.length() - 1)));
                } else {
                    return text.contains(value);
                }
            }
        }
    }
}
