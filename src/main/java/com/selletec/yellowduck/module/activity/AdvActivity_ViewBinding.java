/*
 * Binds AdvActivity's ad image, skip text, content layout, close icon and banner to its layout,
 * and routes taps on the ad image, skip text and close icon to onViewClicked. unbind clears the
 * five fields, detaches the three listeners, and throws if called a second time.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.youth.banner.Banner;

public class AdvActivity_ViewBinding implements Unbinder {
  private AdvActivity target;

  /**
   * Raw references to the three clickable views, kept so unbind can remove their listeners.
   */
  private View ivAdvView;

  private View tvSkipView;

  private View ivCloseView;

  @UiThread
  public AdvActivity_ViewBinding(AdvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvActivity_ViewBinding(final AdvActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once as a plain View, cast for the field, and given a listener;
    // views without a click handler use a single typed lookup.
    view = Utils.findRequiredView(source, R.id.iv_adv, "field 'ivAdv' and method 'onViewClicked'");
    target.ivAdv = Utils.castView(view, R.id.iv_adv, "field 'ivAdv'", ImageView.class);
    ivAdvView = view;
    // Debouncing drops rapid repeat taps, so a double tap on the ad does not start two detail
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The banner is bound as a field only; its slide clicks are set up in AdvActivity.initData.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdv = null;
    target.tvSkip = null;
    target.llContent = null;
    target.ivClose = null;
    target.banner = null;

    ivAdvView.setOnClickListener(null);
    ivAdvView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
