/*
 * A full-screen bottom popup offering four service actions. Every tap dismisses it; then the
 * listener callback for the tapped row runs, while cancel and the backdrop only close it.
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
 * The map's service sheet: report a fault, the riding guide, call customer service, report a
 * badly parked vehicle, or cancel.
 */
public class ServicePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Set through setListener; while it is null, taps still dismiss the sheet but nothing else
     * happens.
     */
    private SelectSexListener listener;

    public interface SelectSexListener {
        void onFindProblemListener();

        void onUseGuideListener();

        void onServicePhoneListener();

        void onReportParkListener();
    }

    public ServicePopupWindow(Activity activity) {
        // Covers the whole screen so the layout's backdrop catches taps; true makes it focusable,
        // so the back key closes it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_service, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        view.findViewById(R.id.tv_popup_fault).setOnClickListener(this);
        view.findViewById(R.id.tv_popup_guide).setOnClickListener(this);
        view.findViewById(R.id.tv_popup_phone).setOnClickListener(this);
        view.findViewById(R.id.tv_popup_report_park).setOnClickListener(this);
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
        // A tap on the dimmed area above the sheet closes it.
        view.setOnClickListener(this);
        // The transparent background together with setOutsideTouchable lets touches outside the
        // window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setListener(SelectSexListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View parent) {
        // A show request while the sheet is already showing is ignored.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first for every view, so the sheet is closed before any callback runs.
        dismiss();
        if (listener == null) {
            return;
        }
        // The cancel row and the backdrop match none of the ids below and fall through with no
        // callback.
        int id = v.getId();
        if (id == R.id.tv_popup_fault) {
            listener.onFindProblemListener();
        } else if (id == R.id.tv_popup_guide) {
            listener.onUseGuideListener();
        } else if (id == R.id.tv_popup_phone) {
            listener.onServicePhoneListener();
        } else if (id == R.id.tv_popup_report_park) {
            listener.onReportParkListener();
        }
    }
}
