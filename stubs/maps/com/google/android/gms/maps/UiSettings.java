// Stand-in for Google Maps v2 (the real library is not served).
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Each setter only stores its flag, which nothing reads; the real UiSettings switches the
     * map's controls and gestures.
     */
    private boolean zoomControls, compass, myLocationButton;
    private boolean scrollGestures, zoomGestures, tiltGestures;

    UiSettings() {}

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
}
