// Stand-in for the Maps SDK's GoogleMap (see SupportMapFragment): it keeps the markers added to it
// and shows each as a tappable icon (the default marker a red dot), reporting taps to the marker
// click listener. Camera, style, padding and the my-location layer have nothing to draw here.
package com.google.android.gms.maps;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final ViewGroup markerViews;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(ViewGroup markerViews) {
        this.markerViews = markerViews;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        ImageView view = new ImageView(markerViews.getContext());
        if (options.getIcon() != null) view.setImageBitmap(options.getIcon().bitmap);
        else view.setImageDrawable(defaultMarker());
        view.setContentDescription(options.getTitle());
        view.setOnClickListener(v -> {
            // The returned boolean is ignored here: false does not center the camera or open the
            // info window, as it does in the SDK.
            if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
        });
        markerViews.addView(view);
        return marker;
    }

    /** The SDK's default marker, where a marker has no icon: a plain red dot. */
    private android.graphics.drawable.Drawable defaultMarker() {
        int size = Math.round(24 * markerViews.getResources().getDisplayMetrics().density);
        android.graphics.drawable.ShapeDrawable dot = new android.graphics.drawable.ShapeDrawable(new android.graphics.drawable.shapes.OvalShape());
        dot.setIntrinsicWidth(size);
        dot.setIntrinsicHeight(size);
        dot.getPaint().setColor(android.graphics.Color.RED);
        return dot;
    }

    public void clear() {
        markerViews.removeAllViews();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        return style != null;
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Does nothing here, even for a bounds update before layout, which the SDK rejects with
     * IllegalStateException.
     */
    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }
}
