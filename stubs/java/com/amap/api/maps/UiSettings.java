// Stand-in for AMap's com.amap.api.maps.UiSettings: the stand-in map draws no logo or controls and
// neither rotates nor tilts, so these settings change nothing.
package com.amap.api.maps;

public final class UiSettings {

    public void setLogoBottomMargin(int margin) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
