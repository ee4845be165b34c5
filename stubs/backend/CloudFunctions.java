// Replacement for the app's Cloud Functions (its Firebase project's server code, not to be had
// here): the callables the app calls, registered on the Functions stand-in and working on the
// Firestore stand-in's documents.
package backend;

import android.util.Base64;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CloudFunctions {

    private CloudFunctions() {
    }

    public static void register(FirebaseFunctions functions) {
        functions.register("createToken", CloudFunctions::createToken);
        functions.register("fetchPopupQuestions", CloudFunctions::fetchPopupQuestion);
        functions.register("getFeedContent", CloudFunctions::posts);
        functions.register("getAskUsInstaResult", CloudFunctions::posts);
        functions.register("checkUser", CloudFunctions::checkUser);
        functions.register("capturePhone", data -> result("id", ((Map<?, ?>) data).get("device_id")));
    }

    /**
     * A sign-in token for the verified number (an Indian one, as the app's number field takes):
     * its user's, or a new user's when no user has it.
     */
    static Object createToken(Object data) throws Exception {
        String phone = String.valueOf(((Map<?, ?>) data).get("phone"));
        List<DocumentSnapshot> users = FirebaseFirestore.getInstance().collection("users")
                .whereEqualTo("bscs.phn", phone).get().getResult().getDocuments();
        String uid = users.isEmpty() ? "phone" + phone : users.get(0).getId();
        Map<String, Object> out = result("success", true);
        out.put("isNewUser", users.isEmpty());
        out.put("token", customToken(uid, "+91" + phone));
        return out;
    }

    /**
     * Today's popup question for the user: the first question of the newest quiz the user has not
     * played; success is false when there is none.
     */
    static Object fetchPopupQuestion(Object data) {
        String uid = String.valueOf(((Map<?, ?>) data).get("user_id"));
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        for (DocumentSnapshot quiz : db.collection("quiz").whereEqualTo("app", true)
                .orderBy("rAt", com.google.firebase.firestore.Query.Direction.DESCENDING).get().getResult().getDocuments()) {
            boolean played = !db.collection("userActivities").whereEqualTo("aTyp", "quiz").whereEqualTo("user.id", uid)
                    .whereEqualTo("quiz.id", quiz.getId()).get().getResult().isEmpty();
            List<DocumentSnapshot> first = db.collection("quiz_questions").whereEqualTo("qId", quiz.getId())
                    .whereEqualTo("qN", 1L).get().getResult().getDocuments();
            if (!played && !first.isEmpty()) {
                Map<String, Object> out = result("success", true);
                out.put("_id", first.get(0).getId());
                out.put("qId", quiz.getId());
                out.put("qst", first.get(0).get("qst"));
                out.put("optn", first.get(0).get("optn"));
                return out;
            }
        }
        return result("success", false);
    }

    /**
     * The social posts of a hashtag, as a JSON text of {_caption, _type, _imageUrl, _linkUrl}. The
     * posts can't be fetched here; the replacement keeps them in the Firestore stand-in's
     * "feedPosts" documents, each with its "hashtag".
     */
    static Object posts(Object data) throws Exception {
        String hashtag = String.valueOf(((Map<?, ?>) data).get("hashtag"));
        org.json.JSONArray out = new org.json.JSONArray();
        for (DocumentSnapshot post : FirebaseFirestore.getInstance().collection("feedPosts")
                .whereEqualTo("hashtag", hashtag).get().getResult().getDocuments()) {
            out.put(new JSONObject().put("_caption", post.getString("_caption")).put("_type", post.getString("_type"))
                    .put("_imageUrl", post.getString("_imageUrl")).put("_linkUrl", post.getString("_linkUrl")));
        }
        return out.toString();
    }

    /**
     * Whether a registered user has this email, with the sign-in providers of the account (Google,
     * by which an email comes into the app, and the phone number every user verifies).
     */
    static Object checkUser(Object data) {
        String email = String.valueOf(((Map<?, ?>) data).get("email"));
        boolean found = !FirebaseFirestore.getInstance().collection("users").whereEqualTo("bscs.eml", email)
                .get().getResult().isEmpty();
        Map<String, Object> out = result("success", found);
        if (found) {
            out.put("providers", java.util.Arrays.asList(result("providerId", "google.com"), result("providerId", "phone")));
        }
        return out;
    }

    /** An unsigned custom token (JWT) for the account, as the Auth stand-in reads it. */
    static String customToken(String uid, String phoneNumber) throws Exception {
        // Firebase's own custom tokens are RS256-signed JWTs with iss, sub, aud, iat and exp
        // claims. This one uses alg none, has an empty signature and holds only uid and
        // phone_number.
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(new JSONObject().put("uid", uid).put("phone_number", phoneNumber).toString().getBytes(StandardCharsets.UTF_8), flags) + ".";
    }

    private static Map<String, Object> result(String key, Object value) {
        Map<String, Object> out = new HashMap<>();
        out.put(key, value);
        return out;
    }
}
