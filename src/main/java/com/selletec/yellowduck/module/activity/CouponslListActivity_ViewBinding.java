/*
 * Finds tabLayout, vpView and titleBar by ID for CouponslListActivity and clears them on unbind. A
 * missing or wrongly typed view throws during the lookup, and no click listeners are attached.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.google.android.material.tabs.TabLayout;

public class CouponslListActivity_ViewBinding implements Unbinder {

    private CouponslListActivity target;

    @UiThread
    public CouponslListActivity_ViewBinding(CouponslListActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponslListActivity_ViewBinding(CouponslListActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponslListActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpView = null;
        target.titleBar = null;
    }
}
