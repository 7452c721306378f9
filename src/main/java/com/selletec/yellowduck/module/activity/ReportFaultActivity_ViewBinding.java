/*
 * Binds ReportFaultActivity's six views under a root view, including the photo view declared by
 * its superclass, and routes photo and commit taps to onViewClicked. Every lookup runs in the
 * constructor, and unbind clears the fields and listeners once.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Binds ReportFaultActivity's views and routes iv_carame and tv_commit clicks to onViewClicked.
 */
public class ReportFaultActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind so a second unbind can be detected.
   */
  private ReportFaultActivity target;

  /**
   * The photo view, kept only so unbind can clear its listener.
   */
  private View cameraView;

  /**
   * The commit button, kept for the same reason.
   */
  private View commitView;

  @UiThread
  public ReportFaultActivity_ViewBinding(ReportFaultActivity target) {
    // Uses the whole window as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportFaultActivity_ViewBinding(final ReportFaultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.recvFault = Utils.findRequiredViewAsType(source, R.id.recv_fault, "field 'recvFault'", RecyclerView.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    // ivCarame is PhotoReportActivity's package-visible field, which is why this class can set it
    // on the subclass.
    view = Utils.findRequiredView(source, R.id.iv_carame, "field 'ivCarame' and method 'onViewClicked'");
    target.ivCarame = Utils.castView(view, R.id.iv_carame, "field 'ivCarame'", ImageView.class);
    cameraView = view;
    // Debounced so quick repeat taps are filtered before onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Commit shares the handler; onViewClicked dispatches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    commitView = view;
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
    ReportFaultActivity target = this.target;
    // Unbinding twice throws rather than failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recvFault = null;
    target.edtNumber = null;
    target.edtContent = null;
    target.ivCarame = null;
    target.tvCommit = null;

    // Clearing listeners drops the views' references to the activity through the handlers.
    cameraView.setOnClickListener(null);
    cameraView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
