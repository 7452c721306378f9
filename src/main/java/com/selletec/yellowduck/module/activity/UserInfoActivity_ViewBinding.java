/*
 * Connects UserInfoActivity's @BindView fields and its onViewClicked handler to the views of a
 * given root. Each lookup is required and type-checked, and the six clickable views get debounced
 * listeners that all forward to onViewClicked. unbind reverses this: it nulls the activity's
 * fields and detaches every listener, and may run only once.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value to detect a second call.
   */
  private UserInfoActivity target;

  /**
   * One field is kept per clickable view so that unbind can remove its listener later.
   */
  private View view7f0800b6;

  private View view7f0800b2;

  private View view7f0800ef;

  private View view7f0800f2;

  private View view7f0800d9;

  private View view7f0800f5;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the given type; the string
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view7f0800b6 = view;
    // A debounced listener ignores a repeat click arriving before the previous one has been
    // handled, so a double tap opens the popup or screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_icon, "field 'ivEditIcon' and method 'onViewClicked'");
    target.ivEditIcon = Utils.castView(view, R.id.iv_edit_icon, "field 'ivEditIcon'", ImageView.class);
    view7f0800b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "field 'llNickName' and method 'onViewClicked'");
    target.llNickName = Utils.castView(view, R.id.ll_nick_name, "field 'llNickName'", LinearLayout.class);
    view7f0800ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tvApprove'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view7f0800f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_authentication, "field 'llAuthentication' and method 'onViewClicked'");
    target.llAuthentication = Utils.castView(view, R.id.ll_authentication, "field 'llAuthentication'", LinearLayout.class);
    view7f0800d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The real-name row has no field in the activity, only the click handler, so it is found
    // without a cast and kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_real_name, "method 'onViewClicked'");
    view7f0800f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Calling this a second time throws IllegalStateException, because target has already been
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivHead = null;
    target.ivEditIcon = null;
    target.tvNickname = null;
    target.llNickName = null;
    target.tvName = null;
    target.tvApprove = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.llAuthentication = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view7f0800b6.setOnClickListener(null);
    view7f0800b6 = null;
    view7f0800b2.setOnClickListener(null);
    view7f0800b2 = null;
    view7f0800ef.setOnClickListener(null);
    view7f0800ef = null;
    view7f0800f2.setOnClickListener(null);
    view7f0800f2 = null;
    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;
    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
  }
}
