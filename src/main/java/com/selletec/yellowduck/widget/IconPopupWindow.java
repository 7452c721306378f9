/*
 * A full-screen popup with three choices. Any tap dismisses it first; then a camera or album tap
 * is forwarded to the listener, while cancel and the backdrop only close it.
 */
package com.selletec.yellowduck.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selletec.yellowduck.R;

/**
 * Bottom sheet asking where a photo comes from: the camera, the album, or nowhere (cancel).
 */
public class IconPopupWindow extends PopupWindow implements View.OnClickListener {

    private SelectSexListener listener;

    public interface SelectSexListener {
        void onCaramerListener();

        void onAblumListener();
    }

    public IconPopupWindow(Activity activity) {
        // MATCH_PARENT both ways makes the window cover the screen, so the content view itself is
        // the backdrop; true makes it focusable, so the back key closes it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_icon, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        view.findViewById(R.id.tv_popup_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_popup_album).setOnClickListener(this);
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
        // A tap on the dimmed area above the sheet closes it.
        view.setOnClickListener(this);
        // A background is set together with setOutsideTouchable so that touches outside the window
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setListener(SelectSexListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View parent) {
        // Keeps the same window from being shown twice.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed on every click, including cancel and the backdrop, even when no listener is
        // set.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_popup_camera) {
            listener.onCaramerListener();
        } else if (id == R.id.tv_popup_album) {
            listener.onAblumListener();
        }
    }
}
