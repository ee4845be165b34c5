/*
 * Holds a button's label and link, both set once in the constructor and read only through getters,
 * so an instance never changes after it is built.
 */
package in.netcore.smartechfcm.k;

/**
 * A button of a push notification: its label and the link it opens.
 */
public class ActionButton {

    private final String actionName;
    private final String deeplink;

    public ActionButton(String actionName, String deeplink) {
        this.actionName = actionName;
        this.deeplink = deeplink;
    }

    public String getActionName() {
        return actionName;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
