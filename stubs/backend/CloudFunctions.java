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

    /** An unsigned custom token (JWT) for the account, as the Auth stand-in reads it. */
    static String customToken(String uid, String phoneNumber) throws Exception {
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
