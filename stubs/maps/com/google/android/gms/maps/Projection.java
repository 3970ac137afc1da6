// Stand-in for Google Maps v2 (the real library is not served).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    // The stand-in map is taken to fill a 480x800 px screen, without tilt or bearing.
    private static final int WIDTH = 480, HEIGHT = 800;
    private final CameraPosition camera;

    Projection(CameraPosition camera) { this.camera = camera; }

    // Web Mercator: at zoom z the world is 256 * 2^z px wide.
    public VisibleRegion getVisibleRegion() {
        double world = 256 * Math.pow(2, camera.zoom);
        double halfLng = 360.0 * WIDTH / 2 / world;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(camera.target.latitude) / 2));
        double halfY = 2 * Math.PI * HEIGHT / 2 / world;
        LatLng sw = new LatLng(Math.toDegrees(Math.atan(Math.sinh(y - halfY))), camera.target.longitude - halfLng);
        LatLng ne = new LatLng(Math.toDegrees(Math.atan(Math.sinh(y + halfY))), camera.target.longitude + halfLng);
        // Only latLngBounds is set; the real VisibleRegion also has four corners.
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }
}
