/*
 * Downloads the in-app rule JSON on a background thread and stores it in preferences.
 * fetchInAppRules starts a RuleLoadTask, whose background step fetches the URL from
 * UrlBuilder.getInAppActivityUrl plus the app id and ".json". InAppRuleParser then turns the body
 * into a map keyed by rule id. Back on the main thread, onPostExecute records event 20, clears the
 * first-run flag and saves the map as Gson JSON. appContext and mprefs are set only in readRules,
 * so readRules must run before onRulesLoaded.
 */
package in.netcore.smartechfcm.j;

import android.content.Context;
import android.os.AsyncTask;

import in.netcore.smartechfcm.CampaignStore;
import in.netcore.smartechfcm.JsonFileStore;
import in.netcore.smartechfcm.n.PrefsStore;
import in.netcore.smartechfcm.n.UrlBuilder;

import java.util.HashMap;

public class InAppRuleLoader
{

    public static void fetchInAppRules(Context activityContext)
    {
        new RuleLoadTask().execute(activityContext);
    }

    static class RuleLoadTask extends AsyncTask<Context, Void, HashMap<String, HashMap>>
    {

        Context appContext;
        PrefsStore mprefs;

        protected HashMap<String, HashMap> readRules(Context... params) {
            JsonFileStore jsonFileStore = new JsonFileStore();
            appContext = params[0];
            mprefs = PrefsStore.getInstance(appContext);
            String url = UrlBuilder.getInAppActivityUrl(appContext) + mprefs.getAppId() + ".json";

            String rules = jsonFileStore.fetchJson(appContext, url);
            return InAppRuleParser.parseInAppRules(rules);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected HashMap<String, HashMap> doInBackground(Context... params) {
            return readRules(params);
        }

        protected void onRulesLoaded(HashMap<String, HashMap> rules) {
            super.onPostExecute(rules);
            CampaignStore.recordEvent(appContext, 20,"");
            mprefs.setFirstRun(false);
            // A null, "[]" or unparsable body gives an empty or partial map, and that result is
            // still serialized and saved.
            String inAppRulesJson = new com.google.gson.Gson().toJson(rules);
            mprefs.setInAppRuleList(inAppRulesJson);
        }

        @Override
        protected void onPostExecute(HashMap<String, HashMap> result) {
            onRulesLoaded(result);
        }
    }
}
