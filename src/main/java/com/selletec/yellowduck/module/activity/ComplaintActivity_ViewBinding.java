/*
 * Finds ComplaintActivity's views by ID and sends clicks on the camera icon, commit text and close
 * icon to onViewClicked, then undoes all of it on unbind. The lookups use ButterKnife's
 * required-view helpers, which throw if an ID is missing or the view has another type, so the
 * layout must hold all six views. The three clickable views are kept in fields so that unbind can
 * detach their listeners.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;

public class ComplaintActivity_ViewBinding implements Unbinder {

    private ComplaintActivity target;

    /**
     * Each of these holds one clickable view so its listener can be removed in unbind.
     */
    private View view2131230895;
    private View view2131231189;
    private View view2131230897;

    @UiThread
    public ComplaintActivity_ViewBinding(ComplaintActivity target) {
        // Binds against the window's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
        this.target = target;

        View view;
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_carame, "field 'ivCarame' and method 'onViewClicked'");
        target.ivCarame = Utils.castView(view, R.id.iv_carame, "field 'ivCarame'", ImageView.class);
        view2131230895 = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        view2131231189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131230897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplaintActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtContent = null;
        target.tvNumber = null;
        target.ivCarame = null;
        target.tvCommit = null;
        target.llContent = null;
        target.ivClose = null;

        // Listeners are cleared so the views no longer point back to the activity through the
        // anonymous listeners.
        view2131230895.setOnClickListener(null);
        view2131230895 = null;
        view2131231189.setOnClickListener(null);
        view2131231189 = null;
        view2131230897.setOnClickListener(null);
        view2131230897 = null;
    }
}
