/*
 * Builds the consent dialog. The Builder keeps only an optional MyListener, which must be set
 * before create because the click lambdas read the field when they run. The window is wider than
 * in the other notice dialogs.
 */
package com.selletec.yellowduck.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.utils.SPUtil;

/**
 * The privacy consent of the first start. "Agree" saves SP "isAgree" = true and closes it;
 * "disagree" closes it and tells the listener, which closes the app. Back and outside taps do
 * nothing.
 */
public class NoticeDialog3 extends Dialog {

    public NoticeDialog3(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Called only by the disagree button, after the dialog has been dismissed.
     */
    public interface MyListener {
        void onNoListener();
    }

    public static class Builder {
        private final Context context;
        private MyListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Optional. Without it, disagree just closes the dialog.
         */
        public Builder setClickListener(MyListener listener) {
            this.listener = listener;
            return this;
        }

        public NoticeDialog3 create() {
            final NoticeDialog3 dialog = new NoticeDialog3(context, R.style.CustomDialogStyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_notice3, null);
            dialog.setContentView(layout);
            // Each setting covers one path. setCancelable(false) blocks the back key, and
            // setCanceledOnTouchOutside(false) blocks taps outside the window.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The width is 85% of the display. For example, 1080 px gives (int)(1080 * 0.85f) =
            // 918 px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.findViewById(R.id.notice_ok).setOnClickListener(v -> {
                // The flag is saved before the dismiss, so any code that runs on dismissal already
                // sees it.
                SPUtil.getInstance().putBoolean("isAgree", true);
                dialog.dismiss();
            });
            layout.findViewById(R.id.notice_no).setOnClickListener(v -> {
                // Disagree saves nothing. It dismisses first and then notifies the listener.
                dialog.dismiss();
                if (listener != null) {
                    listener.onNoListener();
                }
            });
            return dialog;
        }
    }
}
