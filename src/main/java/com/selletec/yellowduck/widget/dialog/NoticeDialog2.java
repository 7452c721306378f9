/*
 * Builds a fixed-text dialog from dialog_notice2 with no data from the caller. The window is 80%
 * of the screen width, and notice_ok dismisses it. Back and outside taps are left at the Dialog
 * defaults.
 */
package com.selletec.yellowduck.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selletec.yellowduck.R;

/**
 * Shown when the map's position is outside the service area.
 */
public class NoticeDialog2 extends Dialog {

    public NoticeDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public NoticeDialog2 create() {
            final NoticeDialog2 dialog = new NoticeDialog2(context, R.style.CustomDialogStyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_notice2, null);
            dialog.setContentView(layout);
            // The width is 80% of the display, truncated. For example, 1080 px gives 864 px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Nothing is reported back to the caller when it closes.
            layout.findViewById(R.id.notice_ok).setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
