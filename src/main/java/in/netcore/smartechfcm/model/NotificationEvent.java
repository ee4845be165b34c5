/*
 * Maps each request kind to a fixed integer code. The codes are not consecutive (UPDATE's ordinal
 * is 6 but its value is 10), so a code must be read through getValue, not ordinal().
 */
package in.netcore.smartechfcm.model;

/**
 * Kinds of request the SDK sends. The value travels with each scheduled network task, and the
 * workers tell register (0) and update (10) apart by it.
 */
public enum NotificationEvent {
    REGISTER(0),
    NOTIFICATION_DELIVERED(3),
    NOTIFICATION_OPEN(4),
    NOTIFICATION_REPLY(5),
    APP_EVENT_TRACK(6),
    PROFILE_PUSH(9),
    UPDATE(10);

    private final int value;

    NotificationEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
