/*
 * Builds the announcement dialog. create inflates dialog_notice, sizes the window to 80% of the
 * screen width and puts the Builder's text, parsed as HTML, into notice_content. Tapping notice_ok
 * dismisses it. setData must come before create.
 */
package com.selletec.yellowduck.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.selletec.yellowduck.R;

/**
 * The announcement on the map screen; the article's content may be HTML.
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String data;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public NoticeDialog create() {
            final NoticeDialog dialog = new NoticeDialog(context, R.style.CustomDialogStyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
            dialog.setContentView(layout);
            // The width is truncated to whole pixels. For example, a 1440 px wide screen gives
            // 1152 px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView content = layout.findViewById(R.id.notice_content);
            // Null becomes an empty string for fromHtml. Legacy mode separates block elements with
            // blank lines.
            content.setText(HtmlCompat.fromHtml(data == null ? "" : data, HtmlCompat.FROM_HTML_MODE_LEGACY));
            // Dismiss is the only action. Back and outside taps keep the Dialog defaults.
            layout.findViewById(R.id.notice_ok).setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
