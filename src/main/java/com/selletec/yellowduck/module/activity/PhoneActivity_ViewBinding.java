/*
 * Connects PhoneActivity's annotated fields to views found under a root view and sends clicks on
 * the code and commit buttons to onViewClicked. The constructor does all lookups at once, and
 * unbind clears the fields and listeners again. After unbind the binding cannot be reused.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Binds PhoneActivity's fields and routes tv_getCode and tv_commit clicks to onViewClicked.
 */
public class PhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private PhoneActivity target;

  /**
   * The code button, kept only so unbind can remove its listener.
   */
  private View getCodeView;

  /**
   * The commit button, which has no activity field and is kept here just for unbind.
   */
  private View commitView;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // Searches the whole window, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view has another type,
    // rather than leaving the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    // Debounced so repeated taps reach onViewClicked as separate debounced clicks rather than a
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llId = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'llId'", LinearLayout.class);
    target.edtId = Utils.findRequiredViewAsType(source, R.id.edt_id, "field 'edtId'", EditText.class);
    // Only the click is bound here, since the activity keeps no field for the commit button.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    commitView = view;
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
    PhoneActivity target = this.target;
    // A second unbind fails loudly instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edtPhone = null;
    target.edtCode = null;
    target.tvGetCode = null;
    target.llId = null;
    target.edtId = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
