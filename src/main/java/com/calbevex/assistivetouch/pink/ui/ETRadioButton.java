/*
 * Compound radio row that inflates et_radiobutton_item into this horizontal LinearLayout and takes
 * its label from the radio_text attribute. setChecked swaps the icon between the checked and
 * unchecked drawables. It keeps only its own state; nothing here links it to other buttons or
 * notifies listeners.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;

/**
 * 自定义的RadioButton，使用可滚动的TextView来显示正文
 */
public class ETRadioButton extends LinearLayout {
    private static int[] RADIO_ATTRS = new int[] { R.attr.radio_text };

    private TextView label;

    private ImageView icon;

    private boolean checked = false;

    private String text;

    public ETRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.et_radiobutton_item, this);
        TypedArray a = context.obtainStyledAttributes(attrs, RADIO_ATTRS);
        // Index 0 is radio_text because RADIO_ATTRS holds that one attribute; the array is
        // recycled once the value is read.
        text = a.getString(0);
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        icon = (ImageView) this.findViewById(R.id.iv_radio);
        label = (TextView) this.findViewById(R.id.tv_radio);
        // Focus plus the scrolling movement method let long text scroll inside the label.
        label.requestFocus();// 让该TextView获得焦点
        label.setMovementMethod(ScrollingMovementMethod.getInstance());
        icon.setImageResource(R.drawable.radio_unckeck);
        if (!TextUtils.isEmpty(text)) {
            label.setText(text);
        } else {
            // Without text the label is GONE, leaving only the icon in the row.
            label.setVisibility(View.GONE);
        }
    }

    public final TextView getLabel() {
        return this.label;
    }

    /**
     * Change the checked state of the view
     * 
     * @param checked
     *            The new checked state
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            icon.setImageResource(R.drawable.radio_checked);
        } else {
            icon.setImageResource(R.drawable.radio_unckeck);
        }
    }
}
