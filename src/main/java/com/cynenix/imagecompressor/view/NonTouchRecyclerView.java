package com.cynenix.imagecompressor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that the user cannot scroll: it takes no touches, so only code moves it (the
 * special-offer feature carousel scrolls itself).
 */
public class NonTouchRecyclerView extends RecyclerView {
    public NonTouchRecyclerView(Context context) {
        super(context);
    }

    public NonTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
