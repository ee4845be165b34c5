// Replacement for the app's REST backend behind https://functions.example/ and
// https://cloud-functions.example/ (not to be had here): anonymous sign-in, and the most watched
// videos and a topic's videos and quizzes, read from the Firestore stand-in's documents and given
// to callers with a token it handed out.
package backend;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RestApi implements ExampleHosts.Handler {

    public static final String[] HOSTS = {"functions.example", "cloud-functions.example"};

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    @Override
    public Object[] handle(ExampleHosts.Request request) throws Exception {
        if (request.path.equals("/authentication_rest_services/anonLogin")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return new Object[]{200, new JSONObject().put("token", token).put("uid", "anon-" + token.substring(0, 8)).toString()};
        }
        if (!tokens.contains(String.valueOf(request.header("x-auth-token")))) return new Object[]{401, "[]"};
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String[] path = request.path.split("/");
        Query query;
        if (request.path.equals("/video_rest_services/most_watched_videos")) {
            query = db.collection("videos").whereEqualTo("app", true).orderBy("viws", Query.Direction.DESCENDING);
        } else if (path.length == 4 && path[2].equals("video_by_topic")) {
            query = db.collection("videos").whereEqualTo("app", true).whereArrayContains("tpc", path[3]);
        } else if (path.length == 4 && path[2].equals("quiz_by_topic")) {
            query = db.collection("quiz").whereEqualTo("app", true).whereArrayContains("tpc", path[3]);
        } else {
            return new Object[]{404, "[]"};
        }
        JSONArray items = new JSONArray();
        for (DocumentSnapshot doc : query.get().getResult().getDocuments()) {
            items.put(new JSONObject().put("_id", doc.getId()).put("titl", doc.getString("titl"))
                    .put("oTtl", doc.getString("titl")).put("thmb", doc.getString("thmb")).put("thmbP", doc.getString("thmb"))
                    .put("url", doc.getString("url")).put("refId", doc.getId()).put("refTtl", doc.getString("titl")));
        }
        return new Object[]{200, items.toString()};
    }
}
