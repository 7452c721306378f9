/*
 * Butter Knife view binding for AppealDetailActivity. The constructor looks up each layout view by
 * id and assigns it to the matching activity field, and unbind clears those fields again. The
 * one-argument constructor searches the activity's decor view, so it needs the content view to be
 * set already. findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * can succeed only once.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class AppealDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the binding as released.
   */
  private AppealDetailActivity target;

  @UiThread
  public AppealDetailActivity_ViewBinding(AppealDetailActivity target) {
    // The window's decor view is the root that contains every view of the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealDetailActivity_ViewBinding(AppealDetailActivity target, View source) {
    this.target = target;

    // The quoted field names appear only in the error thrown when an id is missing or has the
    // wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvCarLocation = Utils.findRequiredViewAsType(source, R.id.tv_car_location, "field 'tvCarLocation'", TextView.class);
    target.tvFeedbackTime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'tvFeedbackTime'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.ivHandle = Utils.findRequiredViewAsType(source, R.id.iv_handle, "field 'ivHandle'", ImageView.class);
    target.tvHanderResult = Utils.findRequiredViewAsType(source, R.id.tv_hander_result, "field 'tvHanderResult'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
    target.llFixMethod = Utils.findRequiredViewAsType(source, R.id.ll_fix_method, "field 'llFixMethod'", LinearLayout.class);
    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
    target.tv_now_money = Utils.findRequiredViewAsType(source, R.id.tv_now_money, "field 'tv_now_money'", TextView.class);
    target.tv_yuan_money = Utils.findRequiredViewAsType(source, R.id.tv_yuan_money, "field 'tv_yuan_money'", TextView.class);
    target.llKefuInstructions = Utils.findRequiredViewAsType(source, R.id.ll_kefu_instructions, "field 'llKefuInstructions'", LinearLayout.class);
    target.rl_fix_return = Utils.findRequiredViewAsType(source, R.id.rl_fix_return, "field 'rl_fix_return'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the view references held by the activity. No listeners were
    // attached by this binding, so nothing else needs undoing.
    target.titleBar = null;
    target.tvCarLocation = null;
    target.tvFeedbackTime = null;
    target.tvNote = null;
    target.ivImg = null;
    target.ivLine = null;
    target.ivHandle = null;
    target.tvHanderResult = null;
    target.tvOrderNumber = null;
    target.tvReturnMoney = null;
    target.llFixMethod = null;
    target.tvInstructions = null;
    target.tv_now_money = null;
    target.tv_yuan_money = null;
    target.llKefuInstructions = null;
    target.rl_fix_return=null;
  }
}
