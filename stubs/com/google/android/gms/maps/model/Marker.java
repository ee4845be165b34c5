// Stand-in for the Maps SDK's Marker (see SupportMapFragment).
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void showInfoWindow() {
        // Only records the call; the SDK opens the marker's info window on the map.
        infoWindowShown = true;
    }
}
