/*
 * A mutable bean that the push code fills from one message's payload and reads back when showing
 * or tracking it. Every getter returns the stored reference itself, so a caller that changes the
 * returned list or array changes this object. Unset fields stay null, or false for sound.
 */
package in.netcore.smartechfcm.tracking;

import android.net.Uri;

import in.netcore.smartechfcm.k.ActionButton;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One push message as parsed from its payload, and the carousel item last clicked in it.
 */
public class EventTracker {

    private String title;
    private String text;
    private String image;
    private String deeplink;
    private String trid;
    private String channelId;
    private String type;
    private String customPayload;
    private String carouselItemId;
    /**
     * A flag kept separately from soundUri; a message can have sound on with no custom URI set.
     */
    private boolean sound;
    private Uri soundUri;
    /**
     * Kept as the raw JSON array from the payload, not as parsed items.
     */
    private JSONArray carousel;
    /**
     * Null until setActionButtons is called. A message without buttons may leave it null rather
     * than empty.
     */
    private ArrayList<ActionButton> actionButtons;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getTrid() {
        return trid;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomPayload() {
        return customPayload;
    }

    public void setCustomPayload(String customPayload) {
        this.customPayload = customPayload;
    }

    public void setCarouselItemId(String carouselItemId) {
        this.carouselItemId = carouselItemId;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public Uri getSoundUri() {
        return soundUri;
    }

    public void setSoundUri(Uri soundUri) {
        this.soundUri = soundUri;
    }

    public JSONArray getCarousel() {
        return carousel;
    }

    public void setCarousel(JSONArray carousel) {
        this.carousel = carousel;
    }

    public ArrayList<ActionButton> getActionButtons() {
        return actionButtons;
    }

    public void setActionButtons(ArrayList<ActionButton> actionButtons) {
        this.actionButtons = actionButtons;
    }
}
