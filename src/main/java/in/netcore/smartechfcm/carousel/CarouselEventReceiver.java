/*
 * Routes each carousel click to CarouselBuilder or CarouselNotification by the code range it falls
 * in, passing along the parceled state.
 */
package in.netcore.smartechfcm.carousel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the clicks on a carousel notification: codes 44 to 48 come from CarouselBuilder's
 * notifications and 49 to 53 from CarouselNotification's, each with the state to draw it again.
 */
public class CarouselEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        // The bundle must use this module's class loader, or CarouselState cannot be read from the
        // parcel.
        extras.setClassLoader(CarouselState.class.getClassLoader());
        // A missing code gives -1, which matches neither range, so the click is dropped.
        int action = extras.getInt("carouselItemClicked", -1);
        CarouselState state = extras.getParcelable("in.netcore.smartechfcm.CAROUSEL_SET_UP_KEY");
        if (action >= 44 && action <= 48) {
            CarouselBuilder.getInstance(context).handleAction(action, state);
        } else if (action >= 49 && action <= 53) {
            CarouselNotification.getInstance(context).handleAction(action, state);
        }
    }
}
