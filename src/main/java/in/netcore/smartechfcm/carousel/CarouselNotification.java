/*
 * Builds a two-slot image carousel as the expanded view of one notification, and handles taps on
 * its arrows, left item and body. A caller fills the one shared instance through the setters and
 * addItem, then calls sendWithDeeplink. That either has CarouselLoader fetch item images or turns
 * images off, and in both cases ends in buildAndShow. buildAndShow falls back to a plain
 * notification when fewer than two usable items remain; otherwise updateCurrentItems and
 * postNotification render the layout. Each clickable view carries a broadcast holding a
 * CarouselState snapshot, which handleAction uses to restore fields before paging or opening a
 * link; icons and currentIndex are static and shared across calls.
 */
package in.netcore.smartechfcm.carousel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import in.netcore.smartechfcm.CampaignStore;
import in.netcore.smartechfcm.R;
import in.netcore.smartechfcm.e.Notification2;
import in.netcore.smartechfcm.tracking.EventTracker;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.pushnotification.NotificationDisplay;
import in.netcore.smartechfcm.pushnotification.NotificationHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class CarouselNotification {

    /**
     * -1 means no small icon has been chosen yet; prepareIcons fills any negative value and
     * resetState sets it back to -1.
     */
    private static int iconResId = -1;
    private static Bitmap largeIcon;
    private static Bitmap placeholderIcon;
    /**
     * Index in items of the item in the left slot. It is static, so it outlives the instance, and
     * postNotification copies it into the snapshot before each render.
     */
    private static int currentIndex;
    private static int accentColor;
    /**
     * The app launcher icon, decoded once in getInstance. prepareIcons uses it as the default
     * large and placeholder icon and reloads it if it is still null.
     */
    private static Bitmap sharedLargeIcon;
    private static Bitmap smallIconBitmap;
    private static CarouselNotification instance;

    private RemoteViews remoteViews;
    private String channelId;
    private String title;
    private String text;
    private String contentTitle;
    private String contentText;
    private String secondDeeplink;
    private String firstDeeplink;
    private String pendingDeeplink;
    private Uri contentUri;
    private Context context;
    private String itemTitle;
    private String itemDescription;
    private Bitmap itemImage;
    /**
     * Passed to both notify and cancel, so each re-render replaces the same notification;
     * restoreState overwrites it from a snapshot.
     */
    private int notificationId = 4555;
    private ArrayList<CarouselItem> items;
    private NotificationCompat.Builder notificationBuilder;
    private EventTracker pushData;
    private String customPayload;
    private String smallIconPath;
    private String largeIconPath;
    private String placeholderIconPath;
    private CarouselItem firstItem;
    private CarouselItem secondItem;
    /**
     * Snapshot parcelled into every click PendingIntent. postNotification updates it in place
     * while its notificationId matches and rebuilds it otherwise.
     */
    private CarouselState carouselState;
    private boolean showImage = true;
    private String actionUrl;
    private int priority;

    private CarouselNotification(Context context) {
        this.context = context;
    }

    /**
     * Puts the payload and deeplink into a Bundle and sets CLEAR_TOP and NEW_TASK; NEW_TASK lets
     * startActivity run from a context that is not an activity. A null intent is returned as it
     * came, without extras.
     */
    private Intent addPayloadExtras(Intent intent, String payload, String deeplink) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("customPayload", payload);
            bundle.putString("deeplink", deeplink);

            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
            }
        } catch (Exception e) {
            Log.e("Carousel", "Netcore Error: " + e.getMessage());
        }
        return intent;
    }

    /**
     * Lazily creates the one shared instance under a class lock, checking twice. The context from
     * the first call is kept for every later call, and the app icon bitmap is decoded only at that
     * point.
     */
    public static CarouselNotification getInstance(Context context) {
        if (instance == null) {
            synchronized (CarouselNotification.class) {
                if (instance == null) {
                    instance = new CarouselNotification(context);
                    sharedLargeIcon = CarouselUtils.drawableToBitmap(context.getResources().getDrawable(AppUtils.getAppIcon(context)));
                }
            }
        }
        return instance;
    }

    /**
     * Opens the app's own launch activity, carrying the payload and deeplink as extras; any
     * exception is logged rather than thrown.
     */
    private void launchApp(Context context, String deeplink) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            addPayloadExtras(intent, customPayload, deeplink);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("Carousel", "Netcore Error: " + e.getMessage());
        }
    }

    /**
     * With fewer than two items the arrows and the right-hand slot are hidden, and each text view
     * whose string is empty is hidden too, so the layout collapses instead of showing blank space.
     */
    private void setViewVisibilities(RemoteViews remoteViews) {
        if (items.size() < 2) {
            remoteViews.setViewVisibility(R.id.ivArrowLeft, View.GONE);
            remoteViews.setViewVisibility(R.id.ivArrowRight, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.ivArrowLeft, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.ivArrowRight, View.VISIBLE);
        }

        if (items.size() < 2) {
            remoteViews.setViewVisibility(R.id.llRightItemLayout, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.llRightItemLayout, View.VISIBLE);
        }

        if (TextUtils.isEmpty(contentText)) {
            remoteViews.setViewVisibility(R.id.tvCarouselContent, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.tvCarouselContent, View.VISIBLE);
        }

        if (TextUtils.isEmpty(contentTitle)) {
            remoteViews.setViewVisibility(R.id.tvCarouselTitle, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.tvCarouselTitle, View.VISIBLE);
        }

        if (TextUtils.isEmpty(itemTitle)) {
            remoteViews.setViewVisibility(R.id.tvTitleText, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.tvTitleText, View.VISIBLE);
        }

        if (TextUtils.isEmpty(itemDescription)) {
            remoteViews.setViewVisibility(R.id.tvDescriptionText, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.tvDescriptionText, View.VISIBLE);
        }
        if (!showImage) {
            remoteViews.setViewVisibility(R.id.ivImageLeft, View.GONE);
            remoteViews.setViewVisibility(R.id.ivImageRight, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.ivCarouselImage, View.VISIBLE);
        }
    }

    /**
     * Placeholder CarouselItems are created when nothing was set before, so a null argument still
     * leaves a non-null item for createState to store. The left item supplies the title,
     * description, decoded image and first deeplink.
     */
    private void updateCurrentItems(CarouselItem firstItem, CarouselItem secondItem) {

        if (this.firstItem == null) {
            this.firstItem = new CarouselItem();
        }
        if (this.secondItem == null) {
            this.secondItem = new CarouselItem();
        }

        if (firstItem != null) {
            this.firstItem = firstItem;
            itemTitle = firstItem.getTitle();
            itemDescription = firstItem.getDescription();
            itemImage = loadItemBitmap(firstItem);
            firstDeeplink = firstItem.getDeeplink();
        }

        // Paging passes null here, so the right-hand item and secondDeeplink keep their last
        // values.
        if (secondItem != null) {
            this.secondItem = secondItem;
            secondItem.getTitle();
            secondItem.getDescription();
            loadItemBitmap(secondItem);
            secondDeeplink = secondItem.getDeeplink();
        }

        // Every update ends in a full re-render of the notification.
        postNotification();
    }

    /**
     * Copies the snapshot into the fields only when no state is held in memory. When state is held
     * and the ids match, the fields in memory are kept as they are.
     */
    private void restoreState(CarouselState carouselState) {

        if (this.carouselState == null) {
            this.items = carouselState.items;
            this.title = carouselState.notificationTitle;
            this.text = carouselState.notificationText;
            this.contentTitle = carouselState.carouselTitle;
            this.contentText = carouselState.carouselContent;
            this.notificationId = carouselState.notificationId;
            this.currentIndex = carouselState.currentIndex;
            this.accentColor = carouselState.accentColor;
            this.smallIconPath = carouselState.smallIconPath;
            this.largeIconPath = carouselState.largeIconPath;
            this.placeholderIconPath = carouselState.placeholderIconPath;
            this.firstItem = carouselState.leftItem;
            this.secondItem = carouselState.rightItem;
            this.firstDeeplink = carouselState.leftItem != null ? carouselState.leftItem.getDeeplink() : null;
            showImage = carouselState.isImagePresent;
            this.channelId = carouselState.channelId;

            // The snapshot carries only icon paths, so the bitmaps must be rebuilt here.
            restoreIcons();
        } else {
            // Clearing carouselState first makes the recursive call take the copy branch, so the
            // recursion goes only one level deep.
            if (this.notificationId != carouselState.notificationId) {
                // State belongs to another notification: restore from scratch
                this.carouselState = null;
                restoreState(carouselState);
            }
        }
    }

    /**
     * Returns null unless both the file name and the directory path are set, which is the case
     * only once the image has been saved; otherwise it decodes the file from disk.
     */
    private Bitmap loadItemBitmap(CarouselItem item) {
        if (item == null || TextUtils.isEmpty(item.getImageFileName()) || TextUtils.isEmpty(item.getImageFilePath())) {
            return null;
        }

        return CarouselUtils.decodeImageFile(item.getImageFilePath(), item.getImageFileName());
    }

    /**
     * When images are shown, items whose image never reached disk are dropped first, so count only
     * includes images that can actually be shown.
     */
    private void buildAndShow() {

        // Iterator.remove drops items while walking the list without a
        // ConcurrentModificationException. Example: three items with one failed download leave
        // count 2, which is still a carousel.
        Iterator<CarouselItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            CarouselItem item = iterator.next();
            if (showImage && item.getImageFilePath() == null) {
                iterator.remove();
            }
        }

        int count = items.size();

        if (count < 2) {
            // Not enough images for a carousel: fall back to a simple notification
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification2.NotificationBuilder notificationBuilder = new Notification2.NotificationBuilder();
            notificationBuilder.setTitle(title);
            notificationBuilder.setText(text);
            notificationBuilder.setUri(contentUri);
            notificationBuilder.setChannel(channelId);
            // When exactly one item is left, its image is shown and its id goes to the tracker so
            // a click is tied to it. When none is left, the notification has text only.
            if (count > 0) {
                CarouselItem item = items.get(0);
                notificationBuilder.setImage(loadItemBitmap(item));
                pushData.setCarouselItemId(item.id);
            }

            // The tap target is the shared listener intent built from pushData, so this fallback
            // never reaches handleAction.
            PendingIntent intent = NotificationHelper.createListenerIntent(context, pushData);
            notificationBuilder.setIntent(intent);
            new NotificationDisplay(context, notificationBuilder.build()).show(notificationManager);
            return;
        }

        // A new carousel always starts at the first item.
        currentIndex = 0;

        // count is at least 2 here, so the else branch runs and items 0 and 1 fill the two slots.
        if (items != null && items.size() > 0) {

            CarouselItem firstItem;
            CarouselItem secondItem;

            if (items.size() == 1) {
                secondItem = null;
                firstItem = items.get(currentIndex);
            } else {
                firstItem = items.get(currentIndex);
                secondItem = items.get(currentIndex + 1);
            }

            updateCurrentItems(firstItem, secondItem);
        }
    }

    /**
     * The carousel title and content go through fromHtml so their markup renders, while the item
     * title and description are set as plain text. When itemImage is null the image view is left
     * unset in this fresh RemoteViews.
     */
    private void bindContent(RemoteViews remoteViews) {
        if (itemImage != null) {
            remoteViews.setImageViewBitmap(R.id.ivCarouselImage, itemImage);
        }
        remoteViews.setImageViewBitmap(R.id.ivCarouselAppIcon, largeIcon);
        remoteViews.setTextViewText(R.id.tvCarouselTitle, AppUtils.fromHtml(contentTitle));
        remoteViews.setTextViewText(R.id.tvCarouselContent, AppUtils.fromHtml(contentText));
        remoteViews.setTextViewText(R.id.tvTitleText, itemTitle);
        remoteViews.setTextViewText(R.id.tvDescriptionText, itemDescription);
    }

    /**
     * The action code is both the extra and the request code. Because extras do not make
     * PendingIntents distinct, each button needs its own request code, and FLAG_UPDATE_CURRENT
     * swaps in the current snapshot on every render.
     */
    private PendingIntent createItemPendingIntent(int carouselIntentType) {
        Intent intent = new Intent(context, CarouselEventReceiver.class);
        Bundle extras = new Bundle();
        extras.putInt("carouselItemClicked", carouselIntentType);
        extras.putParcelable("in.netcore.smartechfcm.CAROUSEL_SET_UP_KEY", carouselState);
        intent.putExtras(extras);
        return PendingIntent.getBroadcast(context, carouselIntentType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The order of steps matters: the state must be saved before the click intents parcel it, and
     * the icons and default strings must be set before the views are bound. Posting under
     * notificationId replaces any earlier copy.
     */
    private void postNotification() {
        if (items != null && items.size() > 0) {

            // Update the saved state of the same notification, otherwise create a new one
            if (carouselState != null && carouselState.notificationId == this.notificationId) {
                this.carouselState.currentIndex = currentIndex;
                this.carouselState.leftItem = firstItem;
                this.carouselState.rightItem = secondItem;
            } else {
                carouselState = createState();
            }

            // Get default icons
            prepareIcons();

            // Fill in default title and texts
            ensureDefaults();

            // A new RemoteViews is built each time so that actions from earlier renders do not
            // pile up.
            remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.layout_landscape_carousel);

            setViewVisibilities(remoteViews);
            bindContent(remoteViews);
            bindClickIntents(remoteViews);

            // Build notification
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
            // iconResId has been set by prepareIcons at this point; priority stays 0 unless
            // setPriority was called.
            notificationBuilder.setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(iconResId)
                    .setLargeIcon(largeIcon)
                    .setPriority(priority)
                    .setSound(contentUri)
                    .setColor(accentColor);

            // Tap on the notification itself
            Intent intent = new Intent(context, CarouselEventReceiver.class);
            Bundle extras = new Bundle();
            // Code 53 sends a body tap to openPendingDeeplink in handleAction, and request code 53
            // keeps this intent apart from the button intents.
            extras.putInt("carouselItemClicked", 53);
            extras.putParcelable("in.netcore.smartechfcm.CAROUSEL_SET_UP_KEY", carouselState);
            intent.putExtras(extras);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 53,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
            Notification notification = notificationBuilder.build();
            // The custom layout becomes only the expanded view; the collapsed view is built from
            // the builder's title, text and icons.
            notification.bigContentView = remoteViews;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
        } else {
            Log.w("Carousel", "Netcore: Empty item array or of length less than 2");
        }
    }

    /**
     * Codes 50 and 49 page right and left, and 51 opens the left item's deeplink; handleAction
     * reads these same codes.
     */
    private void bindClickIntents(RemoteViews remoteViews) {
        PendingIntent rightPendingIntent = createItemPendingIntent(50);
        remoteViews.setOnClickPendingIntent(R.id.ivArrowRight, rightPendingIntent);

        PendingIntent leftPendingIntent = createItemPendingIntent(49);
        remoteViews.setOnClickPendingIntent(R.id.ivArrowLeft, leftPendingIntent);

        PendingIntent firstPendingIntent = createItemPendingIntent(51);
        remoteViews.setOnClickPendingIntent(R.id.llItemLayout, firstPendingIntent);
    }

    /**
     * An empty title falls back to the app name, and null carousel strings become empty ones,
     * which setViewVisibilities then hides.
     */
    private void ensureDefaults() {
        if (title == null || TextUtils.isEmpty(title)) {
            setTitle(CarouselUtils.getAppName(context));
        }
        if (contentTitle == null) {
            contentTitle = "";
        }
        if (contentText == null) {
            contentText = "";
        }
    }

    /**
     * The large and placeholder icons are filled from the app icon only where they are unset, and
     * that icon is reloaded if getInstance did not keep it. For the small icon id, CarouselUtils
     * is tried first and then the application's icon attribute.
     */
    private void prepareIcons() {
        if (sharedLargeIcon != null) {
            if (largeIcon == null) {
                largeIcon = sharedLargeIcon;
            }
            if (placeholderIcon == null) {
                placeholderIcon = sharedLargeIcon;
            }
        } else {
            sharedLargeIcon = AppUtils.loadBitmapResource(context, AppUtils.getAppIcon(context));
            if (largeIcon == null) {
                largeIcon = sharedLargeIcon;
            }
            if (placeholderIcon == null) {
                placeholderIcon = sharedLargeIcon;
            }
        }

        if (iconResId < 0) {
            iconResId = CarouselUtils.getAppIconResId(context);
        }
        if (iconResId < 0) {
            iconResId = context.getApplicationInfo().icon;
        }
    }

    /**
     * The icons are written to files first so that the snapshot carries paths and not bitmaps.
     */
    private CarouselState createState() {
        saveIconPaths();
        return new CarouselState(items, title, text, contentTitle, contentText, notificationId,
                currentIndex, smallIconPath, iconResId, largeIconPath, placeholderIconPath, firstItem, secondItem, showImage, channelId);
    }

    /**
     * Records the click against actionUrl, opens the link, then clears the carousel and cancels
     * its notification.
     */
    private void openDeeplink(String deeplink) {
        CampaignStore.trackClick(context, actionUrl, deeplink);
        openUrl(deeplink);
        resetState();
    }

    /**
     * Each non-null icon is saved under a fixed file name, so every save overwrites the last one;
     * a null bitmap leaves the old path in place.
     */
    private void saveIconPaths() {
        if (smallIconBitmap != null) {
            smallIconPath = CarouselUtils.saveBitmapToFile(context, smallIconBitmap, "smallIconCarousel");
        }

        if (largeIcon != null) {
            largeIconPath = CarouselUtils.saveBitmapToFile(context, largeIcon, "largeIconCarousel");

        }

        if (placeholderIcon != null) {
            placeholderIconPath = CarouselUtils.saveBitmapToFile(context, placeholderIcon, "placeHolderIconCarousel");
        }
    }

    /**
     * A non-blank URL opens with ACTION_VIEW. A blank URL, or any exception such as a null URL or
     * no activity to handle it, falls back to launching the app.
     */
    private void openUrl(String url) {
        try {
            if (!url.trim().isEmpty()) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                addPayloadExtras(urlIntent, customPayload, url);
                context.startActivity(urlIntent);
            } else {
                launchApp(context, url);
            }
        } catch (Exception e) {
            launchApp(context, url);
        }
    }

    /**
     * Does nothing when no item was ever added. Otherwise it empties the list in place, resets the
     * static icons and the text fields so the next carousel starts from defaults, and removes the
     * notification.
     */
    private void resetState() {
        if (items != null) {
            items.clear();
            iconResId = -1;
            showImage = true;
            smallIconBitmap = null;
            smallIconPath = null;
            largeIcon = null;
            placeholderIconPath = null;
            placeholderIcon = null;
            text = null;
            title = null;
            contentText = null;
            contentTitle = null;
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(this.notificationId);
        }
    }

    /**
     * A saved path only signals that an icon was present. The bitmaps are rebuilt from the app's
     * configured notification icons, not read back from those files.
     */
    private void restoreIcons() {
        if (smallIconPath != null) {
            smallIconBitmap = CarouselUtils.drawableToBitmap(context.getResources().getDrawable(AppUtils.getSmallNotificationIcon(context)));
        }
        if (largeIconPath != null) {
            largeIcon = AppUtils.getLargeNotificationIcon(context);
        }
        if (placeholderIconPath != null) {
            placeholderIcon = AppUtils.getLargeNotificationIcon(context);
        }
    }

    private void openSecondDeeplink() {
        openDeeplink(secondDeeplink);
    }

    private void openFirstDeeplink() {
        openDeeplink(firstDeeplink);
    }

    /**
     * Opens the campaign's main deeplink, given through setPayloadData; exceptions are logged so
     * they do not propagate out of handleAction.
     */
    private void openPendingDeeplink() {
        try {
            openDeeplink(pendingDeeplink);
            resetState();
        } catch (Exception e) {
            Log.e("Carousel", "Netcore Error: " + e.getMessage());
        }
    }

    /**
     * Steps left and wraps from 0 to the last index: with 4 items, index 0 becomes 3. The size
     * check keeps the index inside the list, and the null argument keeps the right-hand item.
     */
    private void showPrevious() {
        if (items != null && items.size() > currentIndex) {
            if (items.size() > currentIndex) {
                if (currentIndex == 0) {
                    currentIndex = items.size() - 1;
                } else {
                    currentIndex--;
                }
                updateCurrentItems(items.get(currentIndex), null);
            }
        }
    }

    /**
     * Wraps from the last index to 0: with 4 items, 3 becomes 0 and 1 becomes 2. Only the left
     * slot changes.
     */
    private void showNext() {
        if (items != null && items.size() > currentIndex) {
            if (items.size() > currentIndex) {
                if (currentIndex == items.size() - 1) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }
                updateCurrentItems(items.get(currentIndex), null);
            }
        }
    }

    /**
     * Called before a new carousel is filled, so the shared instance carries nothing over from the
     * last one.
     */
    CarouselNotification clear() {
        resetState();
        return this;
    }

    /**
     * Keeps a bitmap of the resource so it can be saved with the snapshot, and adopts the id as
     * the small icon unless it is 0, which Android never uses as a valid resource id.
     */
    CarouselNotification setSmallIconRes(int iconRes) {
        try {
            smallIconBitmap = AppUtils.loadBitmapResource(context, iconRes);
        } catch (Exception e) {
            Log.e("Carousel", "Netcore Error: " + e.getMessage());
            smallIconBitmap = null;
        }
        if (iconRes != 0) {
            iconResId = iconRes;
        }
        return this;
    }

    CarouselNotification setLargeIcon(Bitmap icon) {
        try {
            largeIcon = icon;
        } catch (Exception e) {
            Log.e("Carousel", "Netcore Error: " + e.getMessage());
        }
        return this;
    }

    public CarouselNotification setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
        return this;
    }

    /**
     * The tracker is used only by the plain-notification fallback, where it builds the tap intent
     * and takes the single item's id.
     */
    CarouselNotification setPushData(EventTracker pushData) {
        this.pushData = pushData;
        return this;
    }

    /**
     * A null title is logged and ignored, keeping the earlier value; ensureDefaults fills an empty
     * title later. setText, setContentText and setContentTitle follow the same rule.
     */
    CarouselNotification setTitle(String title) {
        if (title != null) {
            this.title = title;
        } else {
            Log.w("Carousel", "Netcore: Null parameter");
        }
        return this;
    }

    /**
     * The snapshot is restored first because the shared instance may hold no state or another
     * notification's state. The codes are the ones set in createItemPendingIntent and
     * postNotification, and an unknown code does nothing.
     */
    void handleAction(int action, CarouselState state) {
        restoreState(state);
        switch (action) {
            case 50: // right arrow
                showNext();
                break;
            case 49: // left arrow
                showPrevious();
                break;
            case 53: // notification body
                openPendingDeeplink();
                break;
            case 51: // first item
                openFirstDeeplink();
                break;
            case 52: // second item
                openSecondDeeplink();
                break;
            default:
                break;
        }
    }

    /**
     * The list is created lazily, and null items are rejected with a warning, so the list never
     * holds null.
     */
    void addItem(CarouselItem item) {
        if (item != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
        } else {
            Log.w("Carousel", "Netcore: Null carousel can't be added!");
        }
    }

    /**
     * pendingDeeplink is the target of a body tap, and channelId picks the channel for both the
     * carousel and the fallback notification.
     */
    void setPayloadData(String pendingDeeplink, String customPayload, String channelId) {
        this.pendingDeeplink = pendingDeeplink;
        this.customPayload = customPayload;
        this.channelId = channelId;
    }

    /**
     * Passed unchanged to the notification builder; the fallback notification does not use it.
     */
    CarouselNotification setPriority(int priority) {
        try {
            this.priority = priority;
        } catch (Exception e) {
            Log.e("Carousel", "Netcore Error: " + e.getMessage());
        }
        return this;
    }

    CarouselNotification setText(String text) {
        if (text != null) {
            this.text = text;
        } else {
            Log.w("Carousel", "Netcore: Null parameter");
        }
        return this;
    }

    CarouselNotification setContentText(String contentText) {
        if (contentText != null) {
            this.contentText = contentText;
        } else {
            Log.w("Carousel", "Netcore: Null parameter");
        }
        return this;
    }

    CarouselNotification setContentTitle(String contentTitle) {
        if (contentTitle != null) {
            this.contentTitle = contentTitle;
        } else {
            Log.w("Carousel", "Netcore: Null parameter");
        }
        return this;
    }

    /**
     * Main entry point after setup. It does nothing if no items were added; the trid that callers
     * pass here becomes the actionUrl that openDeeplink records.
     */
    void sendWithDeeplink(String actionUrl) {
        this.actionUrl = actionUrl;
        if (items != null && items.size() > 0) {

            boolean isActionItemFound = false;
            int numberOfActionItemFound = 0;

            for (CarouselItem item : items) {
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    numberOfActionItemFound++;
                    isActionItemFound = true;
                }
            }

            // The loader receives the number of items that have an image URL, such as 2 for three
            // items where one has an empty imgUrl, and its finish callback runs buildAndShow.
            if (isActionItemFound) {
                CarouselLoader carouselLoader = new CarouselLoader(context, items, numberOfActionItemFound, new CarouselLoader.FinishListener() {
                    @Override
                    public void onFinished() {
                        buildAndShow();
                    }
                });
                carouselLoader.start();
            } else {
                // With showImage false, the filter in buildAndShow keeps every item, so a
                // text-only carousel can still have two or more items.
                showImage = false;
                buildAndShow();
            }
        }
    }
}
