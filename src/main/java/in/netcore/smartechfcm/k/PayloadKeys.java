/*
 * Gathers the constant keys and fixed values shared by the payload builders, so each key name is
 * spelled in one place. Changing a value changes the name the server receives for that field.
 */
package in.netcore.smartechfcm.k;

/**
 * Keys of the JSON payloads that RequestBuilder sends, and the values of their fixed fields.
 */
public class PayloadKeys {

    /** Digits only: RequestBuilder reads the formatted time back as a number. */
    public static final String EVENT_TIME_FORMAT = "yyyyMMddHHmmss";

    /**
     * Three distinct codes for the kinds of notification interaction. A new kind needs a number
     * that none of these uses.
     */
    public static final int ACTION_DELIVERED = 1;
    public static final int ACTION_OPEN = 2;
    public static final int ACTION_REPLY = 3;

    public static final String ADVERTISING_ID = "advertisingId";
    public static final String APP_ID = "appId";
    public static final String APP_VERSION = "appVersion";
    public static final String CONNECTION_STATUS = "connectionStatus";
    public static final String CONTROL_RULE_ID = "controlRuleId";
    public static final String CONTROL_RULE_NAME = "controlRuleName";
    public static final String DEVICE_ID = "deviceId";
    public static final String EVENT_ID = "eventId";
    /**
     * Its value uses EVENT_TIME_FORMAT's fourteen digits. That is more than an int's largest
     * value, 2147483647, can hold, so reading it as a number needs a long.
     */
    public static final String EVENT_TIME = "eventTime";
    public static final String HARDWARE_ID = "hardwareId";
    public static final String IDENTITY = "identity";
    public static final String INSTANCE_ID = "instanceId";
    public static final String IN_CONTROL_GROUP = "inControlGroup";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MANUFACTURER = "manufacturer";
    public static final String MODEL = "model";
    public static final String NOTIFICATION_ACTION = "action";
    public static final String OPEN_DEVICE_ID = "deeplink";
    public static final String OS_VERSION = "osVersion";
    public static final String PAYLOAD = "payload";
    public static final String PLATFORM = "platform";
    public static final String PUSH_ID = "trid";
    public static final String REPLY_MESSAGE = "replyMessage";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String SESSION_ID = "sessionId";
    public static final String SHOULD_PROCESS = "shouldProcess";
    public static final String TIMESTAMP = "timestamp";
    public static final String TIME_ZONE = "timeZone";
    public static final String TOKEN = "token";

    /** Query parameters of the server URL that are sent under another key, and one that is not sent. */
    public static final String QUERY_KEY_FIRST = "utm_source";
    public static final String QUERY_KEY_SECOND = "utm_medium";
    public static final String QUERY_KEY_THIRD = "utm_campaign";
    public static final String QUERY_KEY_SKIPPED = "appid";
    /**
     * These pair by position with the QUERY_KEY constants above: utm_source is sent as source,
     * utm_medium as medium and utm_campaign as campaign. QUERY_KEY_SKIPPED has no pair.
     */
    public static final String MAPPED_KEY_FIRST = "source";
    public static final String MAPPED_KEY_SECOND = "medium";
    public static final String MAPPED_KEY_THIRD = "campaign";
}
