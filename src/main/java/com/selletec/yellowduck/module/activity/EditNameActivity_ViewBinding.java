/*
 * Binds EditNameActivity's titleBar and edtName fields and gives tv_save a debounced listener that
 * calls the no-argument onClick, so the clicked view is not passed on. unbind clears both fields,
 * detaches that listener and throws if called twice.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Binds EditNameActivity's title bar and name field and routes tv_save clicks to onClick.
 */
public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  /**
   * Kept only so unbind can remove the tv_save listener; tv_save has no field on the activity.
   */
  private View saveView;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Binding from the decor view needs the layout to be set first, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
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
    EditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edtName = null;

    // The anonymous listener captures target, so removing it lets the activity be released.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
