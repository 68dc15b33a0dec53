package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the PhotoView library's zoomable image view (com.github.chrisbanes:PhotoView is not
 * served by Maven Central). An ImageView with the member the code calls, setScale, which zooms the
 * shown image (1 shows it unzoomed), and the user's zoom gestures: a double tap zooms in at the
 * tapped point and back out, a pinch zooms between 1 and 3.
 */
public class PhotoView extends AppCompatImageView {
    private final GestureDetector taps = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            setPivotX(e.getX());
            setPivotY(e.getY());
            setScale(getScaleX() > 1f ? 1f : 2f);
            return true;
        }
    });
    private final ScaleGestureDetector pinch = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            setPivotX(detector.getFocusX());
            setPivotY(detector.getFocusY());
            setScale(Math.max(1f, Math.min(3f, getScaleX() * detector.getScaleFactor())));
            return true;
        }
    });

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        taps.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
