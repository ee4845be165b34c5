// Replacement for the OTP service behind https://otp-service.example/ that the SendOTP SDK calls
// (not to be had here). It makes a random code of the asked length for the number, "sends" the
// SMS by keeping it in an outbox (the phone's inbox here), and checks codes until they expire.
package backend;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OtpService implements ExampleHosts.Handler {

    public static final String HOST = "otp-service.example";

    /** The SMS sent, oldest first: {number, text}. */
    public static final List<String[]> OUTBOX = new ArrayList<>();

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, Object[]> codes = new HashMap<>();

    @Override
    public synchronized Object[] handle(ExampleHosts.Request request) throws Exception {
        String key = request.header("application-key");
        if (key == null || key.isEmpty()) return answer(401, "error", "Missing application key");
        JSONObject body = new JSONObject(request.body);
        String mobile = body.optString("mobile");
        if (request.path.equals("/sendotp")) {
            int length = Integer.parseInt(body.optString("otpLength", "4"));
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < length; i++) code.append(RANDOM.nextInt(10));
            long expiry = System.currentTimeMillis() + 60000L * Integer.parseInt(body.optString("otpExpiry", "10"));
            // A new send replaces the number's earlier code.
            codes.put(mobile, new Object[]{code.toString(), expiry});
            synchronized (OUTBOX) {
                OUTBOX.add(new String[]{mobile, body.optString("template", "##OTP##").replace("##OTP##", code)});
            }
            return new Object[]{200, new JSONObject().put("type", "success").put("message", "OTP sent")
                    .put("isnewotp", 0).toString()};
        }
        if (request.path.equals("/verifyotp")) {
            Object[] sent = codes.get(mobile);
            if (sent == null || (Long) sent[1] < System.currentTimeMillis()) return answer(200, "error", "OTP expired or not sent");
            if (!sent[0].equals(body.optString("otp"))) return answer(200, "error", "OTP not matched");
            // A matched code is removed, so it verifies only once. A wrong code leaves it in
            // place, with no limit on tries.
            codes.remove(mobile);
            return answer(200, "success", "Number verified");
        }
        return answer(404, "error", "Unknown path");
    }

    private static Object[] answer(int status, String type, String message) throws Exception {
        return new Object[]{status, new JSONObject().put("type", type).put("message", message).toString()};
    }
}
