/*
 * Looks up CouponsFragment's refresh layout and list by id inside the fragment's inflated view and
 * stores them in its fields. unbind clears them and throws if called twice.
 */
package com.selletec.yellowduck.module.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;

/**
 * Binds CouponsFragment's refresh layout and list inside the fragment's inflated view.
 */
public class CouponsFragment_ViewBinding implements Unbinder {
  private CouponsFragment target;

  /**
   * Only the constructor with a source view exists, since the fragment binds its own inflated
   * layout.
   */
  @UiThread
  public CouponsFragment_ViewBinding(CouponsFragment target, View source) {
    this.target = target;

    target.swAyout = Utils.findRequiredViewAsType(source, R.id.sw_ayout, "field 'swAyout'", SwipeRefreshLayout.class);
    target.recvCoupons = Utils.findRequiredViewAsType(source, R.id.recv_coupons, "field 'recvCoupons'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swAyout = null;
    target.recvCoupons = null;
  }
}
