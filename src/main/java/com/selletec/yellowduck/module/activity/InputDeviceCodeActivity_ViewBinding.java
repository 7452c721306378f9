/*
 * Wires InputDeviceCodeActivity's fields to views found under a root view. Clicks on the tip
 * label, flashlight icon and confirm button are forwarded to onViewClicked through debouncing
 * listeners. The three clickable views are kept in fields so unbind can clear their listeners
 * after nulling the activity's fields.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class InputDeviceCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks this binding as already cleared.
     */
    private InputDeviceCodeActivity target;

    /**
     * Held only so unbind can detach the click listeners it attached.
     */
    private View view2131230910;
    private View view2131230911;
    private View view2131231274;

    @UiThread
    public InputDeviceCodeActivity_ViewBinding(InputDeviceCodeActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputDeviceCodeActivity_ViewBinding(final InputDeviceCodeActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
        // Each clickable view is looked up once, cast into its field, stored, and then given a
        // listener; the description names both the field and the method for error messages.
        view = Utils.findRequiredView(source, R.id.iv_open_tip, "field 'ivOpenTip' and method 'onViewClicked'");
        target.ivOpenTip = Utils.castView(view, R.id.iv_open_tip, "field 'ivOpenTip'", TextView.class);
        view2131230911 = view;
        // The debouncing listener collapses rapid repeat taps, so the confirm and toggle handlers
        // are not run twice for one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_open_flashlight, "field 'ivOpenFlashlight' and method 'onViewClicked'");
        target.ivOpenFlashlight = Utils.castView(view, R.id.iv_open_flashlight, "field 'ivOpenFlashlight'", ImageView.class);
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        view2131231274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The edit field is only bound to a field; it gets no listener.
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputDeviceCodeActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.ivOpenTip = null;
        target.ivOpenFlashlight = null;
        target.tvSure = null;
        target.edtCode = null;

        // Detaching the listeners drops the anonymous classes that capture the activity, so the
        // views no longer reach it.
        view2131230911.setOnClickListener(null);
        view2131230911 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131231274.setOnClickListener(null);
        view2131231274 = null;
    }
}
