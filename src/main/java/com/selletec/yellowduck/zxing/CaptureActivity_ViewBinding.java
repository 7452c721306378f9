/*
 * Fills CaptureActivity's six view fields from a source view and gives the two flashlight views
 * and the input view click listeners that forward to onViewClicked. unbind undoes both. The three
 * clickable views are kept here so unbind can remove their listeners. The one-argument constructor
 * uses the window's decor view as the source.
 */
package com.selletec.yellowduck.zxing;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Binds CaptureActivity's preview, frame and buttons, and sends the flashlight and "type the
 * number" clicks to onViewClicked.
 */
public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View flashlightIconView;

  private View flashlightTextView;

  private View inputView;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // The decor view holds the whole content, so every id is searched across the full screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method in the error raised when the id is missing
    // from the layout.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.viewFrame = Utils.findRequiredView(source, R.id.view_frame, "field 'viewFrame'");
    target.viewScanLine = Utils.findRequiredView(source, R.id.view_scan_line, "field 'viewScanLine'");
    view = Utils.findRequiredView(source, R.id.iv_flashlight, "field 'ivFlashlight' and method 'onViewClicked'");
    target.ivFlashlight = Utils.castView(view, R.id.iv_flashlight, "field 'ivFlashlight'", ImageView.class);
    flashlightIconView = view;
    // A debounced listener ignores further clicks until the main thread has moved on, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flashlight, "field 'tvFlashlight' and method 'onViewClicked'");
    target.tvFlashlight = Utils.castView(view, R.id.tv_flashlight, "field 'tvFlashlight'", TextView.class);
    flashlightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_input has no field in the activity. It is only looked up to attach its listener.
    view = Utils.findRequiredView(source, R.id.tv_input, "method 'onViewClicked'");
    inputView = view;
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
    CaptureActivity target = this.target;
    // A second unbind fails here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call is caught by the check above.
    this.target = null;

    target.titleBar = null;
    target.surfaceView = null;
    target.viewFrame = null;
    target.viewScanLine = null;
    target.ivFlashlight = null;
    target.tvFlashlight = null;

    // Listeners are detached before the view references are dropped, so the views stop calling
    // into the activity.
    flashlightIconView.setOnClickListener(null);
    flashlightIconView = null;
    flashlightTextView.setOnClickListener(null);
    flashlightTextView = null;
    inputView.setOnClickListener(null);
    inputView = null;
  }
}
