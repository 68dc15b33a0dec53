package com.cynenix.imagecompressor.imagepicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynenix.imagecompressor.imagepicker.model.Config;

/**
 * The picker grid's bar: back, title, selected count and the done label, coloured from the config.
 */
public class ImagePickerToolbar extends LinearLayout {
    private final TextView backText;
    private final TextView titleText;
    private final TextView countText;
    private final TextView doneText;

    public ImagePickerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        backText = addText("\u2190");
        titleText = addText("");
        ((LayoutParams) titleText.getLayoutParams()).weight = 1;
        countText = addText("");
        doneText = addText("");
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(24, 16, 24, 16);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void config(Config config) {
        if (config.getToolbarColor() != null) {
            setBackgroundColor(Color.parseColor(config.getToolbarColor()));
        }
        if (config.getToolbarTextColor() != null) {
            int textColor = Color.parseColor(config.getToolbarTextColor());
            titleText.setTextColor(textColor);
            countText.setTextColor(textColor);
            doneText.setTextColor(textColor);
        }
        if (config.getToolbarIconColor() != null) {
            backText.setTextColor(Color.parseColor(config.getToolbarIconColor()));
        }
        doneText.setText(config.getDoneTitle());
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void showDoneButton(boolean show) {
        doneText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backText.setOnClickListener(listener);
    }

    public void setImageCount(String count) {
        countText.setText(count);
    }
}
