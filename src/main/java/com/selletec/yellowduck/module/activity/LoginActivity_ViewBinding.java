/*
 * Gives LoginActivity its view fields and click routing from a single root view. The constructor
 * finds each view once; views that are also fields are cast to their field type, and every clicked
 * view is stored in a field here so unbind can later remove its listener. Four listeners forward
 * the clicked view to onViewClicked, which must tell them apart by id, and one calls onClick with
 * no argument. unbind nulls the seven activity fields before detaching the five listeners.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Wires LoginActivity's fields, its four onViewClicked routes and the empty onClick on
 * R.id.string.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the binding is spent.
   */
  private LoginActivity target;

  /**
   * Holds the tv_getCode view for unbind.
   */
  private View view7f080200;

  /**
   * Holds the tv_login view.
   */
  private View view7f080201;

  /**
   * Holds the tv_aggrement view.
   */
  private View view7f0801f4;

  /**
   * Holds the tv_private_aggrement view.
   */
  private View view7f080210;

  /**
   * Holds the R.id.string view.
   */
  private View view7f0801c6;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this lookup fail while binding, not later when
    // the field is used.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verificationCode, "field 'edtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    // The view found above is cast here, so tvGetCode and its listener share one lookup.
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    view7f080200 = view;
    // Debounced: a tap that follows another too closely is dropped before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f080201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // checkbox gets no listener here, so its state is only read through the field.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_aggrement, "field 'tvAggrement' and method 'onViewClicked'");
    target.tvAggrement = Utils.castView(view, R.id.tv_aggrement, "field 'tvAggrement'", TextView.class);
    view7f0801f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_private_aggrement has no field on the activity; only its view is kept, for unbinding the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_private_aggrement, "method 'onViewClicked'");
    view7f080210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // R.id.string must exist in the layout; its handler takes no arguments and does nothing.
    view = Utils.findRequiredView(source, R.id.string, "method 'onClick'");
    view7f0801c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws, so unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; the held views stay available below for detaching.
    target.titleBar = null;
    target.edtPhone = null;
    target.edtVerificationCode = null;
    target.tvGetCode = null;
    target.tvLogin = null;
    target.checkbox = null;
    target.tvAggrement = null;

    // Listeners are cleared so the views no longer reference the activity.
    view7f080200.setOnClickListener(null);
    view7f080200 = null;
    view7f080201.setOnClickListener(null);
    view7f080201 = null;
    view7f0801f4.setOnClickListener(null);
    view7f0801f4 = null;
    view7f080210.setOnClickListener(null);
    view7f080210 = null;
    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
  }
}
