/*
 * Assigns EndRideActivity's ten view fields from a root view. It also gives tv_submit and
 * tv_complaint debounced listeners that pass the clicked view to onViewClicked, where the id picks
 * the action. tv_submit is both a field and a click target, so one lookup serves both;
 * tv_complaint is only a click target. unbind nulls every field, detaches both listeners and
 * refuses a second call.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Binds EndRideActivity's views and sends the submit and appeal clicks to onViewClicked.
 */
public class EndRideActivity_ViewBinding implements Unbinder {
  private EndRideActivity target;

  /**
   * Same view as target.tvSubmit, held separately so unbind can still detach its listener after
   * that field is nulled.
   */
  private View submitView;

  /**
   * tv_complaint has no activity field, so this is its only reference here.
   */
  private View complaintView;

  @UiThread
  public EndRideActivity_ViewBinding(EndRideActivity target) {
    // The decor view covers the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndRideActivity_ViewBinding(final EndRideActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.recyTags = Utils.findRequiredViewAsType(source, R.id.recy_tags, "field 'recyTags'", RecyclerView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    // castView checks that tv_submit really is a TextView before it is assigned.
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complaint, "method 'onViewClicked'");
    complaintView = view;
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
    EndRideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of running again.
    this.target = null;

    target.titleBar = null;
    target.tvCarNumber = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvDuration = null;
    target.tvAmount = null;
    target.ratingBar = null;
    target.recyTags = null;
    target.edtComment = null;
    target.tvSubmit = null;

    // The listeners capture the activity, so removing them lets it be released.
    submitView.setOnClickListener(null);
    submitView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
  }
}
