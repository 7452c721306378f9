/*
 * Gathers texts and listeners on a Builder and applies them all in create(layoutId). create
 * inflates the given layout into a new dialog with a fixed style. Every view is looked up by id,
 * so a layout without a title, second title, message or divider simply skips that part. Listeners
 * are set straight on dialog_positive and dialog_negative, so both ids must be in the layout.
 * Outside taps never close the dialog. The back key keeps the Dialog default.
 */
package com.selletec.yellowduck.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selletec.yellowduck.R;

/**
 * A confirm dialog drawn from a layout given to create: custom_dialog_layout (title, message, two
 * buttons) or custom_dialog_layout_weiting (the illegal-parking notice, with a second title).
 * Parts left unset are hidden; a button's listener gets the dialog and decides whether to dismiss.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds plain values until create. Calling create again makes a new dialog from the same
     * values.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String title2;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A later call replaces an earlier one.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle2(String title2) {
            this.title2 = title2;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The text and the listener are stored together. A null listener leaves the button to
         * dismiss only (see click).
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * All Builder values must be set before this call, since they are copied into the views
         * here and nowhere else.
         */
        public CustomDialog create(int layoutId) {
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialogStyle);
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            // The width is 80% of the display width. For example, 720 px gives 576 px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            showText(layout.findViewById(R.id.dialog_title), title);
            showText(layout.findViewById(R.id.dialog_title2), title2);
            showText(layout.findViewById(R.id.dialog_message), message);

            TextView positive = layout.findViewById(R.id.dialog_positive);
            TextView negative = layout.findViewById(R.id.dialog_negative);
            // Visibility follows the text only. A button with null or empty text is hidden even
            // though it still gets a listener below.
            showText(positive, positiveButtonText);
            showText(negative, negativeButtonText);
            positive.setOnClickListener(v -> click(dialog, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE));
            negative.setOnClickListener(v -> click(dialog, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE));
            // The line between the buttons only makes sense when both are there.
            View buttonLine = layout.findViewById(R.id.dialog_button_line);
            if (buttonLine != null) {
                // The test is for null only, so an empty-string button text counts as present here
                // even though showText hides that button.
                buttonLine.setVisibility(positiveButtonText != null && negativeButtonText != null ? View.VISIBLE : View.GONE);
            }
            return dialog;
        }

        /**
         * When a listener is set, it gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, and
         * no dismiss follows, so the listener must close the dialog itself. With no listener, the
         * tap only dismisses.
         */
        private static void click(CustomDialog dialog, DialogInterface.OnClickListener listener, int which) {
            if (listener != null) {
                listener.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        }

        /**
         * A view absent from this layout is skipped. Null or empty text sets GONE, so the view
         * takes no space. Otherwise the view is cast to TextView, so any id passed here must name
         * a TextView.
         */
        private static void showText(View view, String text) {
            if (view == null) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                ((TextView) view).setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
