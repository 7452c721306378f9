/*
 * Builds a one-button dialog from dialog_notice5. The Builder's three strings fill the name, ID
 * number and message views in create, and notice_ok dismisses the dialog. The window is 80% of the
 * screen width.
 */
package com.selletec.yellowduck.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selletec.yellowduck.R;

/**
 * Shown when the real-name check fails (status 112): the name and ID number as submitted, and the
 * server's message.
 */
public class NoticeDialog5 extends Dialog {

    public NoticeDialog5(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String name;
        private String idCard;
        private String msg;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Stored as given. A null name or ID number shows just its label, but msg goes to setText
         * unchanged.
         */
        public Builder setContent(String name, String idCard, String msg) {
            this.name = name;
            this.idCard = idCard;
            this.msg = msg;
            return this;
        }

        /**
         * setContent must come before this call, since the views are filled only here.
         */
        public NoticeDialog5 create() {
            final NoticeDialog5 dialog = new NoticeDialog5(context, R.style.CustomDialogStyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_notice5, null);
            dialog.setContentView(layout);
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((TextView) layout.findViewById(R.id.notice_name)).setText("姓名：" + (name == null ? "" : name));
            ((TextView) layout.findViewById(R.id.notice_id_card)).setText("身份证号：" + (idCard == null ? "" : idCard));
            ((TextView) layout.findViewById(R.id.notice_content)).setText(msg);
            // Closing reports nothing back to the caller.
            layout.findViewById(R.id.notice_ok).setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
