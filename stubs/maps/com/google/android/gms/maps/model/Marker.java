// Stand-in for Google Maps v2 (the real library is not served).
package com.google.android.gms.maps.model;

import java.util.List;

// Equal only to itself, as the real Marker.
public final class Marker {
    private final List<Marker> shown;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private boolean visible = true;

    // Made by GoogleMap.addMarker; shown is the map's marker list.
    public Marker(MarkerOptions options, List<Marker> shown) {
        this.shown = shown;
        position = options.position;
        title = options.title;
        // Snippet and draggable are dropped; the real Marker keeps them.
        icon = options.icon;
    }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
    public void remove() { shown.remove(this); }

    // Stand-in helper (not in the real API): the icon shown.
    public BitmapDescriptor getIcon() { return icon; }
}
