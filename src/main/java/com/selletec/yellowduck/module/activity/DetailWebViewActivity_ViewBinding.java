/*
 * Fills DetailWebViewActivity's titleBar and webView fields from a root view, the window's decor
 * view unless one is given, and clears both again in unbind, which may run only once.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Binds DetailWebViewActivity's title bar and web view.
 */
public class DetailWebViewActivity_ViewBinding implements Unbinder {
  private DetailWebViewActivity target;

  @UiThread
  public DetailWebViewActivity_ViewBinding(DetailWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailWebViewActivity_ViewBinding(DetailWebViewActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails the binding at once rather than leaving a
    // null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailWebViewActivity target = this.target;
    // Throws on a second call; the target field doubles as the flag that bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
  }
}
