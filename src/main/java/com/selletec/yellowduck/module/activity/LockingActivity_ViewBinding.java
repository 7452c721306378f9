/*
 * Binds LockingActivity's title bar and animation image from a view tree, which is the window's
 * decor view when none is given, and clears both fields again on unbind.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class LockingActivity_ViewBinding implements Unbinder {
  private LockingActivity target;

  @UiThread
  public LockingActivity_ViewBinding(LockingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockingActivity_ViewBinding(LockingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
  }

  /**
   * A second unbind throws because the first call sets the target reference to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LockingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivAnim = null;
  }
}
