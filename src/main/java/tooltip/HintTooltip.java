package tooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import tooltipcallback.Callback;
import tooltipstyle.TooltipAlignment;
import tooltipstyle.TooltipAnchor;
import tooltipstyle.TooltipShape;

/**
 * First-run coach mark: dims the screen, rings the target view and shows a hint beside it. A tap
 * anywhere dismisses it, and dismissing tells the listener with the target view (the screens walk
 * their hint chains from there). The skip button calls the Callback given to the builder.
 */
public class HintTooltip {
    private final Activity activity;
    private final HintTooltipBuilder builder;
    private Overlay overlay;

    private HintTooltip(HintTooltipBuilder builder) {
        this.activity = builder.activity;
        this.builder = builder;
    }

    public void show() {
        if (overlay != null || activity.isFinishing()) return;
        overlay = new Overlay(activity, builder);
        overlay.setOnClickListener(v -> dismiss());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (overlay == null) return;
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(overlay);
        overlay = null;
        if (builder.listener != null) builder.listener.onClick(builder.target);
    }

    public boolean isShowing() {
        return overlay != null;
    }

    private static final class Overlay extends FrameLayout {
        private final View target;
        private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, HintTooltipBuilder b) {
            super(context);
            this.target = b.target;
            setWillNotDraw(false);
            setBackgroundColor(0xB3000000);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(6f);
            ring.setColor(Color.WHITE);

            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            box.setPadding(32, 24, 32, 24);
            if (b.title != null) {
                TextView title = new TextView(context);
                title.setText(b.title);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(Color.BLACK);
                box.addView(title);
            }
            TextView text = new TextView(context);
            text.setText(b.text);
            text.setTextColor(Color.DKGRAY);
            box.addView(text);
            if (b.skipCallback != null) {
                TextView skip = new TextView(context);
                skip.setText(android.R.string.cancel);
                skip.setTextColor(Color.BLUE);
                skip.setGravity(Gravity.END);
                skip.setOnClickListener(v -> b.skipCallback.onSkip());
                box.addView(skip);
            }
            // auto: below a target in the upper half of the screen, above one in the lower half.
            int[] location = new int[2];
            if (target != null) target.getLocationInWindow(location);
            boolean below = target == null || location[1] + target.getHeight() / 2
                    < context.getResources().getDisplayMetrics().heightPixels / 2;
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    below ? Gravity.TOP : Gravity.BOTTOM);
            params.setMargins(32, below ? location[1] + (target != null ? target.getHeight() : 0) + 24 : 0, 32,
                    below ? 0 : context.getResources().getDisplayMetrics().heightPixels - location[1] + 24);
            addView(box, params);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (target == null) return;
            int[] location = new int[2];
            target.getLocationInWindow(location);
            float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + 12f;
            canvas.drawCircle(location[0] + target.getWidth() / 2f, location[1] + target.getHeight() / 2f, radius, ring);
        }
    }

    /**
     * The screens name the same settings in three ways (setText/setContentText, setTarget/
     * setTargetView/attachTo, setAnchor/setDismissType/setDismissMode, and four names for the
     * dismiss listener); each name is kept. The int argument (always 2) is not used.
     */
    public static class HintTooltipBuilder {
        private final Activity activity;
        private Callback skipCallback;
        private String title;
        private String text;
        private View target;
        private View.OnClickListener listener;
        private TooltipAlignment alignment = TooltipAlignment.auto;
        private TooltipAnchor anchor = TooltipAnchor.anywhere;
        private TooltipShape shape = TooltipShape.circle;

        public HintTooltipBuilder(Activity activity, Callback skipCallback, int unused) {
            this.activity = activity;
            this.skipCallback = skipCallback;
        }

        public HintTooltipBuilder setCallback(Callback callback) { this.skipCallback = callback; return this; }

        public HintTooltipBuilder setTitle(String title) { this.title = title; return this; }

        public HintTooltipBuilder setIcon(String title) { return setTitle(title); }

        public HintTooltipBuilder setContentText(String text) { this.text = text; return this; }

        public HintTooltipBuilder setText(String text) { return setContentText(text); }

        public HintTooltipBuilder setAlignment(TooltipAlignment alignment) { this.alignment = alignment; return this; }

        public HintTooltipBuilder setAnchor(TooltipAnchor anchor) { this.anchor = anchor; return this; }

        public HintTooltipBuilder setDismissType(TooltipAnchor anchor) { return setAnchor(anchor); }

        public HintTooltipBuilder setDismissMode(TooltipAnchor anchor) { return setAnchor(anchor); }

        public HintTooltipBuilder setShape(TooltipShape shape) { this.shape = shape; return this; }

        public HintTooltipBuilder setTargetView(View target) { this.target = target; return this; }

        public HintTooltipBuilder setTarget(View target) { return setTargetView(target); }

        public HintTooltipBuilder attachTo(View target) { return setTargetView(target); }

        public HintTooltipBuilder setGuideListener(View.OnClickListener listener) { this.listener = listener; return this; }

        public HintTooltipBuilder setOnClickListener(View.OnClickListener listener) { return setGuideListener(listener); }

        public HintTooltipBuilder setTargetClickListener(View.OnClickListener listener) { return setGuideListener(listener); }

        public HintTooltipBuilder setDismissListener(View.OnClickListener listener) { return setGuideListener(listener); }

        public HintTooltip build() {
            return new HintTooltip(this);
        }
    }
}
