/*
 * Looks up ScheduleActivity's title bar, list and refresh layout by id and stores them in the
 * activity's fields. unbind clears them again.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Binds ScheduleActivity's three views.
 */
public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  /**
   * With no source view given, the activity window's decor view is searched, which holds the whole
   * layout.
   */
  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another view type, and the quoted
    // field name goes into the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.recvSchedule = Utils.findRequiredViewAsType(source, R.id.recv_schedule, "field 'recvSchedule'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recvSchedule = null;
    target.swLayout = null;
  }
}
