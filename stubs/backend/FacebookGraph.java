// Replacement for Facebook's Graph API (graph.facebook.com, not to be had here), answering at
// https://graph.facebook.example/: Backend.start sets the Facebook SDK's domain setting to
// facebook.example. It keeps the Facebook accounts signed in through Facebook's login screen
// (a sign-in service whose stand-in is the test driver), each with its own access token, and
// answers "me" with the asked fields of the token's account; other Graph calls get Graph's error.
package backend;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class FacebookGraph implements ExampleHosts.Handler {

    public static final String HOST = "graph.facebook.example";

    /** Accounts by access token, and the token of each account by email. */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    /** Signs the person in: {user id, access token} of the account with this email, made at the first sign-in. */
    public synchronized String[] signIn(String email, String name) throws Exception {
        String token = tokens.get(email);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            String[] names = name.split(" ", 2);
            // Account ids start at 100000000000001 and rise by one for each new account. Tokens
            // are random and never expire, unlike Graph's access tokens.
            accounts.put(token, new JSONObject().put("id", String.valueOf(100000000000001L + accounts.size()))
                    .put("email", email).put("name", name).put("first_name", names[0]).put("last_name", names.length > 1 ? names[1] : ""));
            tokens.put(email, token);
        }
        return new String[]{accounts.get(token).getString("id"), token};
    }

    @Override
    public synchronized Object[] handle(ExampleHosts.Request request) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : String.valueOf(request.query).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8.name()));
        }
        if (!request.path.matches("(/v[0-9.]+)?/me")) return error(400, "Unsupported request", "GraphMethodException", 100);
        JSONObject account = accounts.get(params.get("access_token"));
        if (account == null) return error(400, "Invalid OAuth access token.", "OAuthException", 190);
        JSONObject me = new JSONObject().put("id", account.get("id"));
        String fields = params.containsKey("fields") ? params.get("fields") : "name";
        // Graph answers a field that does not exist with error 100. Here such a field is simply
        // dropped, and only id, email, name, first_name and last_name exist.
        for (String field : fields.split(",")) {
            if (account.has(field)) me.put(field, account.get(field));
        }
        return new Object[]{200, me.toString()};
    }

    private static Object[] error(int status, String message, String type, int code) throws Exception {
        return new Object[]{status, new JSONObject().put("error", new JSONObject().put("message", message)
                .put("type", type).put("code", code)).toString()};
    }
}
