// Stand-in for the Maps SDK's SupportMapFragment (play-services-maps renders through Google Play
// services, which this host doesn't have): a plain fragment whose map (GoogleMap) lays its
// markers out as tappable icons, and which hands the map over once its view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout markers = new LinearLayout(inflater.getContext());
        markers.setOrientation(LinearLayout.HORIZONTAL);
        map = new GoogleMap(markers);
        for (OnMapReadyCallback callback : waiting) ready(callback);
        waiting.clear();
        return markers;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // No main-thread check here; the SDK's getMapAsync throws IllegalStateException when
        // called off the main thread.
        if (map == null) waiting.add(callback);
        else ready(callback);
    }

    private void ready(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
