/*
 * Finds CreditPointsActivity's six views by ID and sends clicks on the explanation text to
 * onViewClicked; unbind clears the fields and that listener. The required-view lookups throw if
 * the layout lacks an ID or the view has another type.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class CreditPointsActivity_ViewBinding implements Unbinder {
    private CreditPointsActivity target;

    /**
     * Keeps the explanation text view so unbind can remove its click listener.
     */
    private View view2131231222;

    @UiThread
    public CreditPointsActivity_ViewBinding(CreditPointsActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditPointsActivity_ViewBinding(final CreditPointsActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
        target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_jf_shuoming, "field 'tv_jf_shuoming' and method 'onViewClicked'");
        target.tv_jf_shuoming = Utils.castView(view, R.id.tv_jf_shuoming, "field 'tv_jf_shuoming'", TextView.class);
        view2131231222 = view;
        // The debouncing listener ignores rapid repeat taps, so one quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_jf_info = Utils.findRequiredViewAsType(source, R.id.tv_jf_info, "field 'tv_jf_info'", TextView.class);
        target.recvDetail = Utils.findRequiredViewAsType(source, R.id.recv_detail, "field 'recvDetail'", RecyclerView.class);
        target.swAyout = Utils.findRequiredViewAsType(source, R.id.sw_ayout, "field 'swAyout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditPointsActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tv_jifen = null;
        target.tv_jf_shuoming = null;
        target.tv_jf_info = null;
        target.recvDetail = null;
        target.swAyout = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        view2131231222.setOnClickListener(null);
        view2131231222 = null;
    }
}
