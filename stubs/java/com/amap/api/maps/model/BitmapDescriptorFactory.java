// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0F;
    public static final float HUE_GREEN = 120.0F;

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    /**
     * A plain round pin of the given hue (0-360).
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        // Unlike AMap's pin-shaped icon, this stub draws a 36-pixel dot of the hue with a white
        // centre.
        Bitmap bitmap = Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{hue, 0.9f, 0.9f}));
        new Canvas(bitmap).drawCircle(18, 18, 16, paint);
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawCircle(18, 18, 6, paint);
        return new BitmapDescriptor(bitmap, 0);
    }
}
