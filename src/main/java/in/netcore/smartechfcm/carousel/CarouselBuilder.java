/*
 * Builds and updates a two-slot carousel push notification through one shared builder instance.
 * Callers set text, icons and sound, add items with addItem, then call start. If any item has an
 * image URL, start waits for CarouselLoader before running showCarousel; with fewer than two
 * usable items, showCarousel posts a plain notification instead. showCarousel and the arrow moves
 * call bindItems, which calls notifyCarousel to rebuild the RemoteViews and post under
 * notificationId. Each clickable view sends CarouselEventReceiver a broadcast holding an action
 * code and the parcelled CarouselState, and handleAction restores that state before it moves the
 * window or opens a link.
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

public class CarouselBuilder {

    private String payload;
    private String campaignId;
    private Context context;
    private EventTracker tracker;
    /**
     * Entries shown in the carousel, in display order. showCarousel drops entries without an image
     * file path, and reset empties the list in place rather than replacing it.
     */
    private ArrayList<CarouselItem> items;

    private String leftTitle;
    private String leftDescription;

    private String rightTitle;
    private String rightDescription;

    private String notificationTitle;
    private String notificationText;

    private String carouselTitle;
    private String carouselContent;

    /**
     * Id used both to post and to cancel the notification; restoreState overwrites it with the id
     * saved in the state.
     */
    private int notificationId = 123456789;
    /**
     * These are static, so they outlive any single carousel: smallIconRes stays -1 until it is set
     * or resolved in loadDefaultIcons, and currentIndex is the list index of the item in the left
     * slot.
     */
    private static int smallIconRes = -1, currentIndex, accentColor;
    private int iconResId;

    private String smallIconPath;
    private String largeIconPath;
    private String placeholderIconPath;

    /**
     * Static bitmaps shared by every use of the builder. reset clears all of them except
     * defaultLargeIcon, which getInstance fills once from the app icon.
     */
    private static Bitmap smallIconBitmap;
    private static Bitmap largeIconBitmap;
    private static Bitmap placeholderBitmap;
    private static Bitmap defaultLargeIcon;
    private Bitmap leftImage;
    private Bitmap rightImage;

    /**
     * Parcelable snapshot attached to every click broadcast; null means the next notifyCarousel
     * builds a fresh one through createState.
     */
    private CarouselState state;
    private CarouselItem leftItem;
    private CarouselItem rightItem;
    private Uri soundUri;
    private String defaultLink, leftLink, rightLink;
    private Notification notification;

    private NotificationCompat.Builder notificationBuilder;
    private RemoteViews remoteViews;
    private String channelId;

    private static CarouselBuilder instance;

    /**
     * start sets this to false when no item has an image URL, which hides both item image views;
     * reset sets it back to true.
     */
    private boolean isImagePresent = true;


    private CarouselBuilder(Context context) {
        super();
        this.context = context;
    }

    /**
     * Stored in a static field, so the icon also applies to later carousels until reset clears it.
     */
    CarouselBuilder setLargeIcon(Bitmap largeIconBitmap) {
        try {
            CarouselBuilder.largeIconBitmap = largeIconBitmap;
        } catch (Exception exception) {
            Log.e("Carousel", "Acme Error: " +exception.getMessage());
        }
        return this;
    }

    /**
     * sets the notification sound
     * @param uri sound uri
     * @return instance of current builder
     */
    public CarouselBuilder setSound(Uri uri) {
        this.soundUri = uri;
        return this;
    }

    CarouselBuilder setTracker(EventTracker tracker) {
        this.tracker = tracker;
        return this;
    }


    /**
     * The payload is attached to every activity started from a click, the channel id is used for
     * the notification, and the default link is what action 48 opens.
     */
    void setLinks(String defaultLink, String payload, final String channelID) {
        this.defaultLink = defaultLink;
        this.payload = payload;
        this.channelId = channelID;
    }

    /**
     * sets the notification priority that is passed to the notification builder
     * @param resId notification priority
     * @return CarouselBuilder
     */
    CarouselBuilder setIconResId(int resId) {
        try {
            // The value ends up in NotificationCompat.Builder.setPriority inside notifyCarousel,
            // so it must be a valid priority constant.
            this.iconResId = resId;

        } catch (Exception e) {
            Log.e("Carousel", "Acme Error: " +e.getMessage());
        }
        return this;
    }

    /**
     * Returns the shared CarouselBuilder instance, creating it on first use.
     * @param context context used by the builder
     * @return instance of CarouselBuilder
     */
    public static CarouselBuilder getInstance(Context context) {
        // Double-checked creation: the outer test avoids locking once the instance exists, and the
        // inner test stops two threads from both creating it. The context from the first call is
        // kept for the builder's lifetime.
        if (instance == null) {
            synchronized (CarouselBuilder.class) {
                if (instance == null) {
                    instance = new CarouselBuilder(context);
                    // The app icon becomes the fallback large icon and placeholder;
                    // loadDefaultIcons loads it again if it is still null.
                    defaultLargeIcon = CarouselUtils.drawableToBitmap(context.getResources().getDrawable(AppUtils.getAppIcon(context)));
                }
            }
        }
        return instance;
    }

    /**
     * Adds the custom payload and deep link as extras. NEW_TASK is needed because the activity is
     * started from a non-activity context, and CLEAR_TOP reuses an existing instance of the
     * activity. A null intent is returned unchanged.
     */
    private Intent attachPayload(Intent i, String payload, String deepLink) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("customPayload", payload);
            bundle.putString("deeplink", deepLink);

            if (i != null) {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtras(bundle);
            }
        } catch (Exception e) {
            Log.e("Carousel", "Acme Error: " +e.getMessage());
        }
        return i;
    }

    /**
     * Fallback for links that cannot be opened: starts the app's launch activity with the payload.
     * If there is no launch intent, startActivity fails and the exception is only logged.
     */
    private void openLaunchActivity(Context context, String deepLink) {
        try {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            i = attachPayload(i, payload, deepLink);

            context.startActivity(i);
        } catch (Exception e) {
            Log.e("Carousel", "Acme Error: " +e.getMessage());
        }
    }

    /**
     * The arrows need at least three items, because with two the pair never changes; the right
     * slot needs two. Empty texts are hidden so that the layout collapses around them.
     */
    private void updateVisibility(RemoteViews remoteViews) {
        //handling visibility of arrows
        if (items.size() < 3) {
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
        if (TextUtils.isEmpty(carouselContent)) remoteViews.setViewVisibility(R.id.tvCarouselContent, View.GONE);
        else remoteViews.setViewVisibility(R.id.tvCarouselContent, View.VISIBLE);

        if (TextUtils.isEmpty(carouselTitle)) remoteViews.setViewVisibility(R.id.tvCarouselTitle, View.GONE);
        else remoteViews.setViewVisibility(R.id.tvCarouselTitle, View.VISIBLE);

        if (TextUtils.isEmpty(leftTitle)) remoteViews.setViewVisibility(R.id.tvLeftTitleText, View.GONE);
        else remoteViews.setViewVisibility(R.id.tvLeftTitleText, View.VISIBLE);

        if (TextUtils.isEmpty(leftDescription)) remoteViews.setViewVisibility(R.id.tvLeftDescriptionText, View.GONE);
        else remoteViews.setViewVisibility(R.id.tvLeftDescriptionText, View.VISIBLE);

        if (TextUtils.isEmpty(rightTitle)) remoteViews.setViewVisibility(R.id.tvRightTitleText, View.GONE);
        else remoteViews.setViewVisibility(R.id.tvRightTitleText, View.VISIBLE);

        if (TextUtils.isEmpty(rightDescription)) remoteViews.setViewVisibility(R.id.tvRightDescriptionText, View.GONE);
        else remoteViews.setViewVisibility(R.id.tvRightDescriptionText, View.VISIBLE);

        if(!isImagePresent){
            remoteViews.setViewVisibility(R.id.ivImageLeft,View.GONE);
            remoteViews.setViewVisibility(R.id.ivImageRight,View.GONE);

        }else {
            remoteViews.setViewVisibility(R.id.ivImageLeft,View.VISIBLE);
            remoteViews.setViewVisibility(R.id.ivImageRight,View.VISIBLE);
        }
    }

    /**
     * A null argument leaves that slot's previous title, image and link in place. The placeholder
     * CarouselItem objects keep leftItem and rightItem non-null for the saved state. The method
     * then reposts through notifyCarousel.
     */
    private void bindItems(CarouselItem left, CarouselItem right) {
        if (leftItem == null) leftItem = new CarouselItem();
        if (rightItem == null) rightItem = new CarouselItem();

        if (left != null) {
            leftItem = left;
            leftTitle = left.getTitle();
            leftDescription = left.getDescription();
            leftImage = loadItemBitmap(left);
            leftLink = left.getDeeplink();
        }
        if (right != null) {
            rightItem = right;
            rightTitle = right.getTitle();
            rightDescription = right.getDescription();
            rightImage = loadItemBitmap(right);
            rightLink = right.getDeeplink();
        }
        notifyCarousel();
    }

    /**
     * The copy runs only when this builder holds no state. A state with a different notification
     * id clears the current one and recurses once, which then takes the copy branch. this.state is
     * never assigned here, so notifyCarousel decides afterwards whether to reuse the state or
     * create a new one.
     */
    private void restoreState(CarouselState state) {

        /*
              Restore state from the state object,
              recreate the items only if the state has been changed from last time.
         */
        if (this.state == null) {
            this.items = state.items;
            this.notificationTitle = state.notificationTitle;
            this.notificationText = state.notificationText;
            this.carouselTitle = state.carouselTitle;
            this.carouselContent = state.carouselContent;
            this.notificationId = state.notificationId;
            currentIndex = state.currentIndex;
            accentColor = state.accentColor;
            smallIconPath = state.smallIconPath;
            largeIconPath = state.largeIconPath;
            placeholderIconPath = state.placeholderIconPath;
            leftItem = state.leftItem;
            rightItem = state.rightItem;
            leftLink = leftItem != null ? leftItem.getDeeplink() : null;
            rightLink = rightItem != null ? rightItem.getDeeplink() : null;
            this.isImagePresent = state.isImagePresent;
            this.channelId = state.channelId;
            // Icons are reloaded from app resources rather than decoded from the saved files; the
            // saved paths only decide which icons to reload.
            loadStoredImages();
        } else {
            //checking state object if notificationId is not same then set state to null and restore new state
            if (notificationId != state.notificationId) {
                this.state = null;
                restoreState(state);
            }
        }
    }

    /**
     * Returns null when the item lacks a file name or path, or when the file cannot be decoded.
     */
    private Bitmap loadItemBitmap(CarouselItem item) {
        Bitmap bitmap = null;
        if (item != null && !TextUtils.isEmpty(item.getImageFileName()) && !TextUtils.isEmpty(item.getImageFilePath())) {
            bitmap = CarouselUtils.decodeImageFile(item.getImageFilePath(), item.getImageFileName());

            if (bitmap != null) {
                return bitmap;
            }
        }
        return bitmap;
    }

    private void showCarousel() {
        //remove invalid items from the original array

        for (Iterator<CarouselItem> iterator = items.iterator(); iterator.hasNext();) {
            if (iterator.next().getImageFilePath() == null){
                iterator.remove();
            }
        }

        int noOfItems = items.size();
        // With zero or one usable item, a standard notification is built through Notification2.
        // With one item, its image and id are attached. setTracker must have been called before
        // start, because the tracker is used here.
        if(noOfItems < 2)
        {
            NotificationManager mNotificationManager;
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification2.NotificationBuilder notificationBuilder = new Notification2.NotificationBuilder();
            notificationBuilder.setTitle(notificationTitle);
            notificationBuilder.setText(notificationText);
            notificationBuilder.setUri(soundUri);
            notificationBuilder.setChannel(channelId);

            if (noOfItems > 0) {
                notificationBuilder.setImage(loadItemBitmap(items.get(0)));
                tracker.setCarouselItemId(items.get(0).id);
            }

            notificationBuilder.setIntent(NotificationHelper.createListenerIntent(this.context, this.tracker));

            NotificationDisplay display = new NotificationDisplay(context,notificationBuilder.build());
            display.show(mNotificationManager);
            return;
        }
        // The window starts at the first pair, items 0 and 1.
        currentIndex = 0; //resetting index

        if (items != null && items.size() > 0) {
            CarouselItem leftItem,rightItem;
            if(items.size() == 1)
            {
                leftItem = items.get(currentIndex);
                rightItem = null;
            }else
            {
                leftItem = items.get(currentIndex);
                rightItem = items.get(currentIndex + 1);
            }
            bindItems(leftItem,rightItem);
        }
    }

    private void bindContent(RemoteViews remoteViews) {

        // Images are set only when decoding succeeded, so a failed decode leaves the layout's own
        // drawable in that view.
        if (leftImage != null)
            remoteViews.setImageViewBitmap(R.id.ivImageLeft, leftImage);
        if (rightImage != null)
            remoteViews.setImageViewBitmap(R.id.ivImageRight, rightImage);

        remoteViews.setImageViewBitmap(R.id.ivCarouselAppIcon, largeIconBitmap);

        // Carousel title and content are rendered as HTML; the item texts are set as plain
        // strings.
        remoteViews.setTextViewText(R.id.tvCarouselTitle, AppUtils.fromHtml(carouselTitle));
        remoteViews.setTextViewText(R.id.tvCarouselContent, AppUtils.fromHtml(carouselContent));
        remoteViews.setTextViewText(R.id.tvRightTitleText, rightTitle);
        remoteViews.setTextViewText(R.id.tvRightDescriptionText, rightDescription);
        remoteViews.setTextViewText(R.id.tvLeftTitleText, leftTitle);
        remoteViews.setTextViewText(R.id.tvLeftDescriptionText, leftDescription);
    }

    /**
     * The action code also serves as the PendingIntent request code, so each click target gets its
     * own PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one, so every
     * click carries the latest state.
     */
    private PendingIntent createActionIntent(int action) {
        Intent intent = new Intent(this.context, CarouselEventReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putInt("carouselItemClicked", action);
        bundle.putParcelable("in.netcore.smartechfcm.CAROUSEL_SET_UP_KEY", this.state);
        intent.putExtras(bundle);
        return PendingIntent.getBroadcast(this.context, action, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void notifyCarousel() {

        if (items == null || items.size() <= 0) {
            Log.w("Carousel", "Acme: Empty item array or of length less than 2");
            return;
        }
        // Same notification: only the window position and the two items change in the existing
        // state, so the texts and icon paths saved earlier are kept.
        if (state != null && state.notificationId == notificationId) {
            //if state did not change, then update the left and right items, keeping the rest the same
            state.currentIndex = currentIndex;
            state.leftItem = leftItem;
            state.rightItem = rightItem;

        } else {
            // createState also writes the icon bitmaps to files through saveIconPaths.
            state = createState();
        }

        // Defaults are filled before building because the notification needs a small icon and a
        // non-empty title.
        loadDefaultIcons();
        fillDefaults();

        remoteViews = new RemoteViews(this.context.getApplicationContext().getPackageName(), R.layout.layout_carousel);
        updateVisibility(remoteViews);
        bindContent(remoteViews); // fill views with content
        bindClickActions(remoteViews);
        notificationBuilder = new NotificationCompat.Builder(this.context,channelId);
        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setContentText(notificationText);
        notificationBuilder.setSmallIcon(smallIconRes);
        notificationBuilder.setLargeIcon(largeIconBitmap);
        notificationBuilder.setPriority(iconResId);
        notificationBuilder.setSound(soundUri);
        notificationBuilder.setColor(accentColor);

        // A tap on the notification body uses action 48 with its own request code, which
        // handleAction routes to openDefaultLink.
        Intent intent = new Intent(this.context, CarouselEventReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putInt("carouselItemClicked", 48);
        bundle.putParcelable("in.netcore.smartechfcm.CAROUSEL_SET_UP_KEY", this.state);
        intent.putExtras(bundle);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 48, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        notification = notificationBuilder.build();

        // Assigned after build, so the expanded view shows the carousel layout while the collapsed
        // view shows the title and text.
        notification.bigContentView = remoteViews;
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the earlier notification, which is how each
        // arrow press updates the carousel in place.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * These codes match the switch in handleAction: 44 moves back, 45 moves forward, 46 opens the
     * left link and 47 opens the right link.
     */
    private void bindClickActions(RemoteViews remoteViews) {
        //attach listeners

        PendingIntent arrowRight = createActionIntent(45);
        remoteViews.setOnClickPendingIntent(R.id.ivArrowRight, arrowRight);

        PendingIntent arrowLeft = createActionIntent(44);
        remoteViews.setOnClickPendingIntent(R.id.ivArrowLeft, arrowLeft);

        PendingIntent rightLink = createActionIntent(47);
        remoteViews.setOnClickPendingIntent(R.id.llRightItemLayout, rightLink);

        PendingIntent leftLink = createActionIntent(46);
        remoteViews.setOnClickPendingIntent(R.id.llLeftItemLayout, leftLink);
    }

    private void fillDefaults() {
        if (TextUtils.isEmpty(this.notificationTitle)) {
            //setting the name of the application since this field cant be empty.
            setNotificationTitle(CarouselUtils.getAppName(this.context));
        }
        // Empty strings let fromHtml in bindContent run on non-null input.
        if (this.carouselTitle == null) this.carouselTitle = "";
        if (this.carouselContent == null) this.carouselContent = "";
    }

    /**
     * The large icon and the placeholder fall back to the app icon. For the small icon, the
     * launcher icon id is tried first, then applicationInfo.icon if the lookup returned -1.
     */
    private void loadDefaultIcons() {

        if (defaultLargeIcon != null) {
            if (largeIconBitmap == null) {
                largeIconBitmap = defaultLargeIcon;
            }
            if (placeholderBitmap == null) {
                placeholderBitmap = defaultLargeIcon;
            }
        } else {
            defaultLargeIcon = AppUtils.loadBitmapResource(this.context, AppUtils.getAppIcon(this.context));
            if (largeIconBitmap == null)
                largeIconBitmap = defaultLargeIcon;
            if (placeholderBitmap == null)
                placeholderBitmap = defaultLargeIcon;
        }

        if (smallIconRes < 0) {
            smallIconRes = CarouselUtils.getAppIconResId(this.context);
        }

        if (smallIconRes < 0) {
            smallIconRes = context.getApplicationInfo().icon;
        }

    }

    /**
     * Snapshot of everything a later click needs to rebuild the view, taken after the icons have
     * been saved to files.
     */
    private CarouselState createState() {
        saveIconPaths();
        return new CarouselState(items,
                this.notificationTitle,
                this.notificationText,
                carouselTitle,
                carouselContent,
                this.notificationId,
                currentIndex,
                smallIconPath,
                smallIconRes,
                largeIconPath,
                placeholderIconPath,
                leftItem,
                rightItem,
                isImagePresent,
                channelId
        );
    }

    /**
     * Records the clicked link for the campaign and opens it, then clears the builder and cancels
     * the notification.
     */
    private void handleClick(String link) {
        CampaignStore.saveCampaignAction(context, campaignId, link);
        openUrl(link);
        reset();
    }

    /**
     * Each bitmap is written under a fixed name, so a new carousel overwrites the files of the
     * last one. The stored value is the directory path returned by saveBitmapToFile.
     */
    private void saveIconPaths() {
        if (smallIconBitmap != null)
            smallIconPath = CarouselUtils.saveBitmapToFile(this.context, smallIconBitmap, "smallIconCarousel");
        if (largeIconBitmap != null)
            largeIconPath = CarouselUtils.saveBitmapToFile(this.context, largeIconBitmap, "largeIconCarousel");
        if (placeholderBitmap != null)
            placeholderIconPath = CarouselUtils.saveBitmapToFile(this.context, placeholderBitmap, "placeHolderIconCarousel");
    }

    /**
     * A non-blank link opens as ACTION_VIEW. A blank link, or any exception (such as a null link
     * failing in trim, or no activity for the URI), falls back to the launch activity.
     */
    private void openUrl(String link) {

        try {
            if (!link.trim().isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link));
                intent = attachPayload(intent, payload, link);
                context.startActivity(intent);
            } else {
                openLaunchActivity(context, link);
            }
        } catch (Exception e) {
            openLaunchActivity(context, link);
        }
    }

    //region Private methods to handle click events
    private void reset(){
        if (items != null) {
            items.clear();
            smallIconRes = -1;
            this.isImagePresent = true;
            smallIconBitmap = null;
            smallIconPath = null;
            largeIconBitmap = null;
            placeholderIconPath = null;
            placeholderBitmap = null;
            notificationText = null;
            notificationTitle = null;
            carouselContent = null;
            carouselTitle = null;
            state = null;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }
    }

    private void loadStoredImages() {
        if (smallIconPath != null)
            smallIconBitmap = CarouselUtils.drawableToBitmap(this.context.getResources().getDrawable(AppUtils.getSmallNotificationIcon(context)));
        if (largeIconPath != null)
            largeIconBitmap = AppUtils.getLargeNotificationIcon(context);
        if (placeholderIconPath != null)
            placeholderBitmap = AppUtils.getLargeNotificationIcon(context);
    }

    /**
     * The link comes from the item restored or bound last, so handleAction must restore the state
     * first.
     */
    private void openRightLink() {
        handleClick(rightLink);
    }

    private void openLeftLink() {
        handleClick(leftLink);
    }

    /**
     * Errors from opening the link or from clearing are logged rather than thrown back to the
     * receiver.
     */
    private void openDefaultLink() {
        try {
            handleClick(defaultLink);
            reset();
        } catch (Exception e) {
            Log.e("Carousel", "Acme Error: " +e.getMessage());
        }
    }
    //endregion


    //region Methods to handle carousel transition
    private void moveToPrevious() {

        // The check skips a stale index that points past the end of the list.
        if (items != null && items.size() > currentIndex) {

            int rightIndex;
            // Steps back two and wraps. With 5 items: 0 becomes 3 (right 4), 1 becomes 4 (right
            // wraps to 0), and 3 becomes 1 (right 2).
            currentIndex = (currentIndex == 0) ? (items.size() - 2) : ((currentIndex == 1) ? (items.size() - 1) : currentIndex - 2);

            // the last item is paired with the first one
            rightIndex = (currentIndex == items.size() - 1) ? 0 : currentIndex + 1;

            bindItems(items.get(currentIndex), items.get(rightIndex));
        }

    }

    private void moveToNext() {
        // Also returns when the restored index is past the end of the list.
        if(items == null || items.size() <= currentIndex)
            return;


        CarouselItem left, right;

        // diff is the number of items from the left slot to the end. With 5 items: index 0 gives 5
        // (default, move to 2 with right 3), index 2 gives 3 (move to 4 with right wrapping to 0),
        // index 4 gives 1 (move to 1 with right 2), and index 3 gives 2 (move to 0 with right 1).
        int diff = items.size() - currentIndex;
        switch (diff) {
            case 1:
                currentIndex = 1;
                left = items.get(currentIndex);
                right = items.get(currentIndex + 1);
                break;
            case 2:
                currentIndex = 0;
                left = items.get(currentIndex);
                right = items.get(currentIndex + 1);
                break;
            case 3:
                currentIndex += 2;
                left = items.get(currentIndex);
                right = items.get(0);
                break;
            default:
                currentIndex += 2;
                left = items.get(currentIndex);
                right = items.get(currentIndex + 1);
                break;
        }

        bindItems(left, right);
    }
    //endregion


    //region Public methods for library consumer
    /**
     * Clears the items and resources held by the builder and cancels the carousel notification.
     * @return the current CarouselBuilder.
     */
    CarouselBuilder clear() {
        this.reset();
        return this;
    }

    /**
     * sets the id of drawable resource to be used as small icon in expandable notification bar.
     * Library falls back to default app icon, if this method is not called.
     * @param smallIcon drawable resource id
     * @return instance of current CarouselBuilder
     */
    CarouselBuilder setSmallIcon(int smallIcon) {
        try {
            // The bitmap is kept for saveIconPaths. A resource id of 0 leaves smallIconRes
            // unchanged, so loadDefaultIcons can fall back to the app icon.
            smallIconBitmap = AppUtils.loadBitmapResource(this.context, smallIcon);
        } catch (Exception e) {
            Log.e("Carousel", "Acme Error: " +e.getMessage());
            smallIconBitmap = null;
        }
        if (smallIcon != 0) {
            smallIconRes = smallIcon;
        }
        return this;
    }

    /**
     * sets the notification title that will be displayed in collapsed notification view.
     * @param title notification title
     * @return instance of current builder.
     */
    CarouselBuilder setNotificationTitle(String title) {
        // Null is logged and ignored, so the previous title stays.
        if (title != null) {
            this.notificationTitle = title;
        } else {
            Log.w("Carousel", "Acme: Null parameter");
        }
        return this;
    }

    /**
     * sets the notification text string that will be displayed in collapsed notification view.
     * @param text notification text
     * @return instance of current builder
     */
    CarouselBuilder setNotificationText(String text) {
        if (text != null) {
            this.notificationText = text;
        } else {
            Log.w("Carousel", "Acme: Null parameter");
        }
        return this;
    }

    /**
     * sets the carousel title which will be displayed as first view in expandable notification.
     * @param title carousel title
     * @return instance of current builder
     */
    CarouselBuilder setCarouselTitle(String title) {
        if (title != null) {
            this.carouselTitle = title;
        } else {
            Log.w("Carousel", "Acme: Null parameter");
        }
        return this;
    }

    /**
     * sets the carousel content which will be displayed as second view in expandable notification.
     * @param content carousel content
     * @return instance of current builder.
     */
    CarouselBuilder setCarouselContent(String content) {
        if (content != null) {
            this.carouselContent = content;
        } else {
            Log.w("Carousel", "Acme: Null parameter");
        }
        return this;
    }


    /**
     * Loads the item images, if any item has an image url, and displays the carousel when loading is complete.
     * @param campaignId id of the campaign the carousel belongs to
     */
    void start(String campaignId) {

        this.campaignId = campaignId;

        if (items != null && items.size() > 0) {
            // Only items with an image URL are counted, and the loader is told that count so it
            // knows when all downloads are done.
            int noOfImages = 0;

            for (CarouselItem item : items) {
                if (!TextUtils.isEmpty(item.getImageUrl()))
                    noOfImages += 1;
            }

            if (noOfImages != 0) {
                CarouselLoader loader = new CarouselLoader(context, items, noOfImages, new CarouselLoader.FinishListener() {
                    @Override
                    public void onFinished() {
                        // The carousel is shown from the loader's callback, so items receive their
                        // file paths before invalid ones are filtered.
                        showCarousel();
                    }
                });

                loader.start();
            } else {
                this.isImagePresent = false;
                showCarousel();
            }
        }
    }

    /**
     * Restores the given state and performs the carousel action.
     * @param action action code set on the clicked view
     * @param state saved carousel state
     */
    void handleAction(int action, CarouselState state) {
        // Restoring first means the index, items and links come from the clicked notification
        // rather than from whatever this shared instance last held.
        restoreState(state);
        // action codes match those used in bindClickActions and notifyCarousel
        switch (action) {
            case 44:
                moveToPrevious();
                return;
            case 45:
                moveToNext();
                return;
            case 46:
                openLeftLink();
                return;
            case 47:
                openRightLink();
                return;
            case 48:
                openDefaultLink();
            default:
                break;
        }
    }

    /**
     * call this before start to add new carousel item to item collection
     * @param item carousel item
     */
    void addItem(CarouselItem item) {
        // Null items are logged and ignored; the list is created lazily on the first add.
        if (item != null) {
            if(items == null)
                items = new ArrayList<>();
            items.add(item);
        } else {
            Log.w("Carousel", "Acme: Null carousel can't be added!");
        }
    }
    //endregion
}
