/*
 * Callback receiving a push payload JSON and its createdOn value.
 */
package in.netcore.smartechfcm.o;

import org.json.JSONObject;

public interface PushPayloadListener {

    void onPayload(JSONObject payload, int createdOn);

}
