package in.netcore.smartechfcm.j;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Flattens each server rule into a map of strings, keyed by rule id.
 */
public class InAppRuleParser {

    public static final String TAG = "c";

    static HashMap<String, HashMap> parseInAppRules(String inAppJson) {
        HashMap<String, HashMap> rules = new HashMap<String, HashMap>();
        try {
            // A null body or "[]" gives an empty map. Any other error is logged, and the rules
            // parsed before it are returned.
            if (inAppJson == null || inAppJson.trim().equals("[]")) {
                Log.w(TAG, "Netcore: Couldn't get json from server.");
                return rules;
            }
            JSONObject mainObject = new JSONObject(inAppJson);
            // Get Inapp Rule
            JSONArray mainArray = mainObject.getJSONArray("InAppRuleList");

            for (int i = 0; i < mainArray.length(); i++) {
                HashMap<String, String> rule = new HashMap<String, String>();

                JSONObject ruleObject = mainArray.getJSONObject(i);

                // Get rule Unique Id
                String id = (ruleObject.has("id") ? ruleObject.getString("id") : "");

                // Get Inapp Rule ToDate
                String toDate = (ruleObject.has("toDate") ? ruleObject.getString("toDate") : "");

                // Get Inapp Rule fromDate
                String fromDate = (ruleObject.has("fromDate") ? ruleObject.getString("fromDate") : "");

                // Get Inapp Rule whereTo
                String whereTo = (ruleObject.has("whereTo") ? ruleObject.getString("whereTo") : "");

                // WhomTo
                String everyone = "";
                String eventList = "";
                String filter = "";
                String operator = "";
                String value = "";
                String eventName = "";

                if (ruleObject.has("whomTo")) {

                    JSONObject whomToObject = ruleObject.getJSONObject("whomTo");


                    //Check WhomTo Object Contains everyone or not
                    if (whomToObject.has("everyone")) {

                        // Get Inapp Rule WhomTo Everyone
                        everyone = whomToObject.getString("everyone");
                    }

                    //Check WhomTo Object Contains eventList or not
                    if (whomToObject.has("eventList")) {
                        // Get Inapp Rule WhomTo eventList
                        eventList = whomToObject.getString("eventList");
                    }

                    // Get Event Name
                    eventName = whomToObject.optString("eventName");


                    //Check WhomTo Object Contains filter or not
                    if (whomToObject.has("filter")) {
                        // Get Inapp Rule WhomTo Filter....
                        JSONArray filterArray = whomToObject.getJSONArray("filter");
                        // Only the first filter entry is read. An empty filter array throws, and
                        // the remaining rules are skipped.
                        JSONObject filterObject = filterArray.getJSONObject(0);
                        // Get Inapp Rule WhomTo Filter Condition
                        filter = (filterObject.has("filter") ? filterObject.getString("filter") : "");
                        // Get Inapp Rule WhomTo Operator
                        operator = (filterObject.has("operator") ? filterObject.getString("operator") : "");
                        // Get Inapp Rule WhomTo Value
                        value = (filterObject.has("value") ? filterObject.getString("value") : "");
                    }
                }

                //control
                String control_group = String.valueOf(ruleObject.optInt("controlGroup", 0));

                // Get Inapp Rule whatTo
                String whatTo = (ruleObject.has("whatTo") ? ruleObject.getString("whatTo") : "");

                // spentTime defaults to "0". campaign is stored as a "yes"/"no" flag instead of an
                // object.
                String spentTime = "0";
                String to = "";
                String from = "";
                String days = "";
                String frequency = "";
                String frequencyType = "";
                String modifiedDate = "";
                String campaignStatus = "no";

                if (ruleObject.has("whenTo")) {
                    JSONObject whenToObject = ruleObject.getJSONObject("whenTo");

                    //Check Object has spent time or not
                    if (whenToObject.has("spentTime")) {
                        // Get Inapp Rule spentTime Value
                        spentTime = whenToObject.getString("spentTime");
                    }


                    //Check Object has campaign or not
                    if (whenToObject.has("campaign")) {
                        // campaign present
                        campaignStatus = "yes";

                        // Get Inapp Rule campaign details
                        JSONObject campaignObject = whenToObject.getJSONObject("campaign");

                        // Get Inapp Rule Capaign to time
                        to = (campaignObject.has("to") ? campaignObject.getString("to") : "");

                        // Get Inapp Rule Capaign from time
                        from = (campaignObject.has("from") ? campaignObject.getString("from") : "");

                        // Get Inapp Rule Capaign Days
                        days = (campaignObject.has("days") ? campaignObject.getString("days") : "");
                    }

                    //Check Object has frequency,frequencyType,modifiedDate
                    if (whenToObject.has("frequency") && whenToObject.has("frequencyType")
                            && whenToObject.has("modifiedDate")) {
                        // Get Inapp Rule frequency
                        frequency = whenToObject.getString("frequency");

                        // Get Inapp Rule frequencyType
                        frequencyType = whenToObject.getString("frequencyType");

                        // Get Inapp Rule modifiedDate
                        modifiedDate = whenToObject.getString("modifiedDate");
                    }
                }
                // Every key is always written, with "" or a default when absent, so readers never
                // see a missing entry.
                rule.put("id", id);
                rule.put("whereTo", whereTo);
                rule.put("everyone", everyone);
                rule.put("eventList", eventList);
                rule.put("eventName", eventName);
                rule.put("filter", filter);
                rule.put("operator", operator);
                rule.put("value", value);
                rule.put("whatTo", whatTo);
                rule.put("toDate", toDate);
                rule.put("fromDate", fromDate);
                rule.put("spentTime", spentTime);
                rule.put("campaign", campaignStatus);
                rule.put("to", to);
                rule.put("from", from);
                rule.put("days", days);
                rule.put("frequency", frequency);
                rule.put("frequencyType", frequencyType);
                rule.put("modifiedDate", modifiedDate);
                rule.put("controlGroup", control_group);
                rules.put(id, rule);
            }
        } catch (Exception e) {

            Log.e(TAG, "Netcore Error: " + e.getMessage());
        }
        return rules;
    }
}
