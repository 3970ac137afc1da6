// Stand-in for Google Maps v2 (the real library is not served).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> shown;
    private final List<LatLng> points;
    private final int color;

    // Made by GoogleMap.addPolyline; shown is the map's polyline list.
    public Polyline(PolylineOptions options, List<Polyline> shown) {
        this.shown = shown;
        points = new ArrayList<LatLng>(options.points);
        // Width and geodesic are dropped; the real Polyline keeps both.
        color = options.color;
    }

    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public void remove() { shown.remove(this); }
}
