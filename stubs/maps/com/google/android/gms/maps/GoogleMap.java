// Stand-in for Google Maps v2 (the real library is not served).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.*;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f);
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerListener;

    GoogleMap() {}

    public CameraPosition getCameraPosition() { return camera; }
    public UiSettings getUiSettings() { return uiSettings; }
    public Projection getProjection() { return new Projection(camera); }
    /**
     * Only stores the flag; the real map also shows the user's location layer and needs location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }
    public void setOnMapLongClickListener(OnMapLongClickListener listener) { longClickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerListener = listener; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) { setCamera(update.position); }
    /**
     * Jumps at once like moveCamera; the real map animates over time.
     */
    public void animateCamera(CameraUpdate update) { setCamera(update.position); }

    // As on the real map, the listener hears of the move after the call has returned.
    private void setCamera(final CameraPosition position) {
        camera = position;
        handler.post(new Runnable() {
            public void run() {
                if (cameraListener != null) cameraListener.onCameraChange(position);
            }
        });
    }

    // Stand-in helpers (not in the real API): what the map shows, and a user's taps.
    public List<Marker> getMarkers() { return markers; }
    public List<Polyline> getPolylines() { return polylines; }
    public void performClick(LatLng point) { if (clickListener != null) clickListener.onMapClick(point); }
    public void performLongClick(LatLng point) { if (longClickListener != null) longClickListener.onMapLongClick(point); }
    public boolean performMarkerClick(Marker marker) { return markerListener != null && markerListener.onMarkerClick(marker); }
}
