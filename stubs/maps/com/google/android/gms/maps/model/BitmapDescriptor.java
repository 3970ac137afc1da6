// Stand-in for Google Maps v2 (the real library is not served).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }

    // Stand-in helper (not in the real API): the drawable shown.
    public int getResourceId() { return resourceId; }
}
