/*
 * Turns a push payload's carousel array into carousel items and starts one of two renderers. Each
 * method clears a shared builder, copies the icons, priority, texts, sound and links from the
 * EventTracker, then adds one item per array entry. It finishes by starting that builder with the
 * payload's trid. sendCarouselToStore drives CarouselBuilder and showCarousel drives
 * CarouselNotification, and both parse items the same way.
 */
package in.netcore.smartechfcm.carousel;

import android.content.Context;

import in.netcore.smartechfcm.CampaignStore;
import in.netcore.smartechfcm.tracking.EventTracker;
import in.netcore.smartechfcm.n.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarouselSender {

    public static void sendCarouselToStore(Context context, String actionUrl, EventTracker pushData) {

        CarouselBuilder carouselBuilder = CarouselBuilder.getInstance(context);
        // The builder is shared, so it is cleared before anything is set.
        carouselBuilder.clear();
        carouselBuilder.setSmallIcon(AppUtils.getSmallNotificationIcon(context));
        carouselBuilder.setLargeIcon(AppUtils.getLargeNotificationIcon(context));
        carouselBuilder.setIconResId(CampaignStore.getPriority(context));
        carouselBuilder.setNotificationTitle(pushData.getTitle());
        carouselBuilder.setTracker(pushData);
        carouselBuilder.setNotificationText(pushData.getText());
        carouselBuilder.setCarouselTitle(pushData.getTitle());
        carouselBuilder.setCarouselContent(pushData.getText());
        carouselBuilder.setSound(pushData.getSoundUri());
        carouselBuilder.setLinks(pushData.getDeeplink(), pushData.getCustomPayload(), actionUrl);
        JSONArray carouselItems = pushData.getCarousel();
        try {
            // A null array or a malformed entry throws here. The catch keeps every item added
            // before the failure, and start still runs.
            for (int i = 0; i < carouselItems.length(); i++) {
                JSONObject itemData = carouselItems.getJSONObject(i);
                // optString returns an empty string for a missing key, so every field passed on is
                // non-null.
                String imgUrl = itemData.optString("imgUrl");
                String imgTitle = itemData.optString("imgTitle");
                String imgDescription = itemData.optString("imgMsg");
                String deeplink = itemData.optString("imgDeeplink");
                // An item without its own deeplink uses the campaign deeplink.
                if (deeplink.equals("")) {
                    deeplink = pushData.getDeeplink();
                }
                CarouselItem item = new CarouselItem(String.valueOf(i), imgTitle, imgDescription,
                        imgUrl, deeplink);
                item.setType("IMAGE");
                carouselBuilder.addItem(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        carouselBuilder.start(pushData.getTrid());
    }

    /**
     * Same setup for CarouselNotification; sendWithDeeplink then fetches the images and posts the
     * notification.
     */
    public static void showCarousel(Context context, String actionUrl, EventTracker pushData) {

        CarouselNotification carouselBuilder = CarouselNotification.getInstance(context);
        carouselBuilder.clear();
        carouselBuilder.setSmallIconRes(AppUtils.getSmallNotificationIcon(context));
        carouselBuilder.setLargeIcon(AppUtils.getLargeNotificationIcon(context));
        carouselBuilder.setPriority(CampaignStore.getPriority(context));
        carouselBuilder.setTitle(pushData.getTitle());
        carouselBuilder.setPushData(pushData);
        carouselBuilder.setText(pushData.getText());
        carouselBuilder.setContentTitle(pushData.getTitle());
        carouselBuilder.setContentText(pushData.getText());
        carouselBuilder.setContentUri(pushData.getSoundUri());
        carouselBuilder.setPayloadData(pushData.getDeeplink(), pushData.getCustomPayload(), actionUrl);
        JSONArray carouselItems = pushData.getCarousel();
        try {
            // Items are added in array order, so entry 0 is the first shown in the left slot.
            for (int i = 0; i < carouselItems.length(); i++) {
                JSONObject itemData = carouselItems.getJSONObject(i);
                String imgUrl = itemData.optString("imgUrl");
                String imgTitle = itemData.optString("imgTitle");
                String imgDescription = itemData.optString("imgMsg");
                String deeplink = itemData.optString("imgDeeplink");
                if (deeplink.equals("")) {
                    deeplink = pushData.getDeeplink();
                }
                CarouselItem item = new CarouselItem(String.valueOf(i), imgTitle, imgDescription,
                        imgUrl, deeplink);
                item.setType("IMAGE");
                carouselBuilder.addItem(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The trid is stored as actionUrl and later sent with the click tracking in openDeeplink.
        carouselBuilder.sendWithDeeplink(pushData.getTrid());
    }
}
