/*
 * Looks up OpenBlueToothActivity's title bar and wires the tv_open button to onViewClicked through
 * a debounced listener; unbind undoes both. The activity has no field for the button, so it is
 * kept only in openView, where unbind can detach its listener.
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
 * Binds OpenBlueToothActivity's title bar and sends the button's click to onViewClicked.
 */
public class OpenBlueToothActivity_ViewBinding implements Unbinder {
  private OpenBlueToothActivity target;

  private View openView;

  @UiThread
  public OpenBlueToothActivity_ViewBinding(OpenBlueToothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenBlueToothActivity_ViewBinding(final OpenBlueToothActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    // The button must exist in the layout; a missing id throws, with the method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onViewClicked'");
    openView = view;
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
    OpenBlueToothActivity target = this.target;
    // A second unbind throws here instead of detaching the listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // The listener captures the activity, so it is removed before the view reference is dropped.
    openView.setOnClickListener(null);
    openView = null;
  }
}
