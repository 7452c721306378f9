/*
 * Binds WalletDetailActivity's four view fields from a given root and routes debounced taps on
 * tv_back to onClick.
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

public class WalletDetailActivity_ViewBinding implements Unbinder {
  private WalletDetailActivity target;

  /**
   * Kept so that unbind can detach the tv_back listener.
   */
  private View view7f0801c4;

  @UiThread
  public WalletDetailActivity_ViewBinding(WalletDetailActivity target) {
    // Looks up the ids across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDetailActivity_ViewBinding(final WalletDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.recvDetail = Utils.findRequiredViewAsType(source, R.id.recv_detail, "field 'recvDetail'", RecyclerView.class);
    target.swAyout = Utils.findRequiredViewAsType(source, R.id.sw_ayout, "field 'swAyout'", SwipeRefreshLayout.class);
    // tv_back is both a field and a click target, so it is found once, then cast and stored for
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view7f0801c4 = view;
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
    WalletDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recvDetail = null;
    target.swAyout = null;
    target.tvBack = null;

    view7f0801c4.setOnClickListener(null);
    view7f0801c4 = null;
  }
}
