/*
 * ButterKnife binding for CancelErrActivity. The constructor fills the activity's titleBar field
 * and puts a click listener on tv_back that calls onClick. unbind clears both, and the
 * one-argument constructor searches the whole window.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Binds CancelErrActivity's title bar and routes tv_back clicks to onClick.
 */
public class CancelErrActivity_ViewBinding implements Unbinder {
  private CancelErrActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for tv_back.
   */
  private View backView;

  @UiThread
  public CancelErrActivity_ViewBinding(CancelErrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelErrActivity_ViewBinding(final CancelErrActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap
    // calls onClick once.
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
    CancelErrActivity target = this.target;
    // Bindings can be cleared once; a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
