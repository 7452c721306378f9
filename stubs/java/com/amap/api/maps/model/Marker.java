// Stand-in for AMap's com.amap.api.maps.model.Marker: an icon at a point, kept by the stand-in AMap.
package com.amap.api.maps.model;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

import java.util.List;

public final class Marker {

    private LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private Object object;
    private float zIndex;
    private Animation animation;
    private Point pinned;
    private final List<Marker> owner;
    private final View view;

    /**
     * Made by AMap.addMarker; owner is the map's list of markers.
     */
    public Marker(MarkerOptions options, List<Marker> owner, View view) {
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        this.owner = owner;
        this.view = view;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        view.invalidate();
    }

    public float getZIndex() {
        return zIndex;
    }

    /**
     * Keeps the marker at this screen pixel while the map moves.
     */
    public void setPositionByPixels(int x, int y) {
        pinned = new Point(x, y);
        view.invalidate();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * A TranslateAnimation moves the marker from where it is to the animation's target.
     */
    public boolean startAnimation() {
        if (!(animation instanceof TranslateAnimation)) {
            return false;
        }
        final LatLng to = ((TranslateAnimation) animation).getTarget();
        final LatLng from = position != null ? position : to;
        pinned = null;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        if (animation.getInterpolator() != null) {
            animator.setInterpolator(animation.getInterpolator());
        }
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            position = new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f);
            view.invalidate();
        });
        animator.start();
        return true;
    }

    /**
     * Where the icon is drawn on screen (used by the stand-in map to draw and to hit taps);
     * null when the marker has no place or no drawable icon.
     */
    public RectF getScreenRect(Projection projection) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(view.getContext());
        if (bitmap == null || (pinned == null && position == null)) {
            return null;
        }
        Point p = pinned != null ? pinned : projection.toScreenLocation(position);
        float left = p.x - bitmap.getWidth() * anchorU;
        float top = p.y - bitmap.getHeight() * anchorV;
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    /**
     * Used by the stand-in map to draw.
     */
    public void draw(Canvas canvas, Projection projection) {
        RectF rect = getScreenRect(projection);
        if (rect != null) {
            canvas.drawBitmap(icon.getBitmap(view.getContext()), rect.left, rect.top, null);
        }
    }
}
