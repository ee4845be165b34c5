// Replacement for the push SDK's servers behind https://pn., pnrules. and pa.push-service.example/
// (not to be had here): it takes the SDK's registrations and events (and can be told to fail, by
// a test's own call), hands out the in-app rules and page it is given, and the pushes a device
// missed.
package backend;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PushService implements ExampleHosts.Handler {

    public static final String[] HOSTS = {"pn.push-service.example", "pnrules.push-service.example", "pa.push-service.example"};

    /** What the SDK sent, oldest first: {path, JSON body}. */
    public final List<String[]> received = new ArrayList<>();
    /** The in-app rules of the app, as the SDK reads them. */
    public final JSONArray inAppRules = new JSONArray();
    /** The pushes sent while the device was away, as FCM would have delivered them. */
    public final JSONArray missed = new JSONArray();
    /** While true, events are refused with HTTP 503. */
    public volatile boolean failing;

    @Override
    public synchronized Object[] handle(ExampleHosts.Request request) throws Exception {
        if (request.method.equals("POST")) {
            // While failing, every POST is refused, registrations too, and the refused body is not
            // recorded.
            if (failing) return new Object[]{503, "{}"};
            received.add(new String[]{request.path, request.body});
            return new Object[]{200, new JSONObject().put("panelStatus", 1).toString()};
        }
        if (request.path.startsWith("/inappactivity/")) {
            return new Object[]{200, new JSONObject().put("InAppRuleList", inAppRules).toString()};
        }
        if (request.path.equals("/inapp")) {
            String what = Uri.decode(request.query == null ? "" : request.query);
            return new Object[]{200, "<html><head><title>Smartech InAppEngage</title></head><body>" + what + "</body></html>",
                    "text/html; charset=utf-8"};
        }
        if (request.path.equals("/getnotifications")) {
            // The answer takes a copy of the missed pushes before the list is emptied, so each
            // push is handed out only once.
            JSONObject answer = new JSONObject().put("enabled", true).put("notifications", new JSONArray(missed.toString()));
            while (missed.length() > 0) missed.remove(0);
            return new Object[]{200, answer.toString()};
        }
        return new Object[]{404, "{}"};
    }
}
