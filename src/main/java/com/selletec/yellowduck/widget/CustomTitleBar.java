/*
 * Inflates a fixed layout into itself and then applies the XML's styled attributes once, in the
 * constructor. After that, changes go only through the click-listener setters and the title view
 * getter, and the attributes are not read again.
 */
package com.selletec.yellowduck.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletec.yellowduck.R;

/**
 * The screens' title bar: a back image on the left, the title in the middle, and an optional image
 * or text on the right. Texts, images and visibility come from the layout's app: attributes.
 */
public class CustomTitleBar extends RelativeLayout {

    private ImageView ivLeft;
    private TextView tvMid;
    private ImageView ivRight;
    private TextView tvRight;

    public CustomTitleBar(Context context) {
        // Every constructor leads to the three-argument one, so inflation and attribute reading
        // happen once whichever is used.
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the layout's views as children of this bar, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_title_bar, this, true);
        ivLeft = findViewById(R.id.title_bar_left_image);
        tvMid = findViewById(R.id.title_bar_mid_text);
        ivRight = findViewById(R.id.title_bar_right_image);
        tvRight = findViewById(R.id.title_bar_right_text);
        // A background given in XML is kept, because the super constructor has already applied it;
        // only a bar with none becomes white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        // A missing midText gives null and so an empty title.
        tvMid.setText(a.getString(R.styleable.CustomTitleBar_midText));
        // Colour is set only when the attribute is given, so otherwise the layout's own text
        // colour stays.
        if (a.hasValue(R.styleable.CustomTitleBar_midTextColor)) {
            tvMid.setTextColor(a.getColor(R.styleable.CustomTitleBar_midTextColor, Color.BLACK));
        }
        Drawable left = a.getDrawable(R.styleable.CustomTitleBar_leftImage);
        if (left != null) {
            ivLeft.setImageDrawable(left);
        }
        // The back image shows unless showLeft is false.
        ivLeft.setVisibility(a.getBoolean(R.styleable.CustomTitleBar_showLeft, true) ? VISIBLE : GONE);

        Drawable right = a.getDrawable(R.styleable.CustomTitleBar_rightImage);
        if (right != null) {
            ivRight.setImageDrawable(right);
        }
        // Without showRightImage, the right image shows only when one was given.
        ivRight.setVisibility(a.getBoolean(R.styleable.CustomTitleBar_showRightImage, right != null) ? VISIBLE : GONE);

        String rightText = a.getString(R.styleable.CustomTitleBar_rightText);
        tvRight.setText(rightText);
        if (a.hasValue(R.styleable.CustomTitleBar_rightTextColor)) {
            tvRight.setTextColor(a.getColor(R.styleable.CustomTitleBar_rightTextColor, Color.BLACK));
        }
        // The right text likewise shows by default only when non-empty; an explicit showRightText
        // overrides this, e.g. true with no text shows an empty view.
        tvRight.setVisibility(a.getBoolean(R.styleable.CustomTitleBar_showRightText, rightText != null && !rightText.isEmpty()) ? VISIBLE : GONE);
        // Returns the TypedArray for reuse; it must not be read after this.
        a.recycle();
    }

    public void setLeftImageOnClickListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setRightImageOnClickListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * The title view itself, for screens that change the title at run time.
     */
    public TextView getMidText() {
        return tvMid;
    }
}
