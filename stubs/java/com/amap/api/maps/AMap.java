// Stand-in for AMap's com.amap.api.maps.AMap: keeps markers, polygons, lines and the camera in
// memory, draws them on its MapView and calls the listeners it is given. My-location follows the
// android LocationManager (GPS / network providers).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    // The SDK's default camera: Beijing, zoom 10.
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;
    private float bearing = 0;

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean listening;
    private Location myLocation;
    private final LocationListener locationListener = this::onLocation;

    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener mapLoadedListener;

    private float downX, downY, lastX, lastY;
    private boolean dragging;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (listening) {
            stopLocation();
            startLocation();
        }
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocation();
        } else {
            stopLocation();
            myLocation = null;
        }
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /**
     * The camera jumps straight to the new position with no animation, unlike the SDK, which
     * animates the change over time; here it behaves just like moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public CameraPosition getCameraPosition() {
        // Tilt is always reported as 0 in this stub, while the SDK reports the camera's actual
        // tilt.
        return new CameraPosition(target, zoom, 0, bearing);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight(), density());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons, view);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /**
     * Takes every marker, polygon and line off the map; the my-location dot stays when asked.
     */
    public void clear(boolean keepMyLocation) {
        markers.clear();
        polygons.clear();
        polylines.clear();
        if (!keepMyLocation) {
            myLocation = null;
        }
        view.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    /**
     * The camera changes at once; the camera listener hears of it on the main thread afterwards,
     * as with the SDK, whose camera settles after the call returns.
     */
    private void apply(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (update.zoom != null) {
                zoom = clampZoom(update.zoom);
            }
            if (update.bearing != null) {
                bearing = update.bearing % 360;
            }
        }
        view.invalidate();
        handler.post(() -> {
            if (cameraChangeListener != null) {
                CameraPosition position = getCameraPosition();
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    private void fitBounds(CameraUpdate update) {
        LatLngBounds bounds = update.bounds;
        int width = update.width > 0 ? update.width : view.getWidth();
        int height = update.height > 0 ? update.height : view.getHeight();
        double size = Projection.worldSize(0, density());
        double dx = Projection.worldX(bounds.northeast.longitude, size) - Projection.worldX(bounds.southwest.longitude, size);
        double dy = Projection.worldY(bounds.southwest.latitude, size) - Projection.worldY(bounds.northeast.latitude, size);
        double w = Math.max(1, width - 2 * update.padding);
        double h = Math.max(1, height - 2 * update.padding);
        double z = Math.min(dx > 0 ? log2(w / dx) : 20, dy > 0 ? log2(h / dy) : 20);
        zoom = clampZoom((float) z);
        target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static float clampZoom(float z) {
        return Math.max(3, Math.min(20, z));
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /**
     * Asks the LocationManager for fixes from the GPS and network providers it has; the last known
     * fix, if any, comes first. Without the location permission nothing is asked (MapView.onResume
     * tries again).
     */
    void startLocation() {
        if (!myLocationEnabled || listening) {
            return;
        }
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0f, locationListener, Looper.getMainLooper());
                listening = true;
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                // no location permission yet
            }
        }
        if (last != null && myLocation == null) {
            final Location first = last;
            handler.post(() -> {
                if (listening && myLocation == null) {
                    onLocation(first);
                }
            });
        }
    }

    void stopLocation() {
        if (listening) {
            LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(locationListener);
            listening = false;
        }
    }

    private void onLocation(Location location) {
        myLocation = location;
        view.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    void mapLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    /**
     * Tells the touch listener of every event; a drag pans the camera (camera change, then change
     * finish when the finger lifts); a tap clicks the top marker under it, or else the map.
     */
    void touch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        float x = event.getX();
        float y = event.getY();
        // The UiSettings gesture switches are never consulted, so a drag always pans. There is
        // also no pinch zoom, rotation or double-tap zoom, all of which the SDK supports.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    target = getProjection().fromScreen(view.getWidth() / 2.0 + lastX - x, view.getHeight() / 2.0 + lastY - y);
                    view.invalidate();
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChange(getCameraPosition());
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChangeFinish(getCameraPosition());
                    }
                } else {
                    tap(x, y);
                }
                break;
            default:
                break;
        }
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        List<Marker> sorted = sortedMarkers();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            RectF rect = sorted.get(i).getScreenRect(projection);
            if (rect != null && rect.contains(x, y)) {
                if (markerClickListener != null) {
                    // The listener's return value is ignored here. In the SDK, returning false
                    // lets the map's default marker-click handling run, such as showing the info
                    // window.
                    markerClickListener.onMarkerClick(sorted.get(i));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }

    private List<Marker> sortedMarkers() {
        List<Marker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, Comparator.comparingDouble(Marker::getZIndex));
        return sorted;
    }

    void draw(Canvas canvas) {
        // Only a flat background colour is painted under the overlays, where the SDK renders map
        // tiles.
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        Projection projection = getProjection();
        for (Polygon polygon : new ArrayList<>(polygons)) {
            polygon.draw(canvas, projection);
        }
        for (Polyline polyline : new ArrayList<>(polylines)) {
            polyline.draw(canvas, projection);
        }
        for (Marker marker : sortedMarkers()) {
            marker.draw(canvas, projection);
        }
        if (myLocationEnabled && myLocation != null) {
            LatLng here = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            Point p = projection.toScreenLocation(here);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (myLocation.getAccuracy() > 0) {
                float radius = (float) (myLocation.getAccuracy() / projection.metersPerPixel(here.latitude));
                paint.setColor(myLocationStyle.getRadiusFillColor());
                canvas.drawCircle(p.x, p.y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(myLocationStyle.getStrokeColor());
                canvas.drawCircle(p.x, p.y, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            Bitmap icon = myLocationStyle.getMyLocationIcon() == null ? null
                    : myLocationStyle.getMyLocationIcon().getBitmap(view.getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            } else {
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(p.x, p.y, 8 * density(), paint);
            }
        }
    }
}
