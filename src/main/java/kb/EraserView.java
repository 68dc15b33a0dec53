package kb;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.cynenix.imagecompressor.activity.EraserBgActivity;

import java.util.ArrayList;

/**
 * Editor surface of the manual eraser. Modes: 0 pan/zoom (touches go to the parent), 1 and 2 erase
 * along the touch path, 3 auto erase (erases, within the brush, pixels whose colour is within the
 * threshold of the colour first touched), 4 restore the pixels of the bitmap first given. The brush
 * sits offset pixels below the finger (above when negative). Each stroke is one history step.
 */
public class EraserView extends View {
    public interface UndoRedoListener {
        void onUndoChanged(boolean hasUndo, int stepsLeft);

        void onRedoChanged(boolean hasRedo, int stepsAvailable);
    }

    public interface ActionListener {
        void onUndoAction(int step);

        void onRedoAction(int step);
    }

    public Dialog progressDialog;
    private Bitmap current;
    private final ArrayList<Bitmap> history = new ArrayList<>();
    private int historyIndex;
    private int mode = 1;
    private int offset;
    private int radius = 20;
    private int threshold = 30;
    private boolean touchEnabled = true;
    private boolean touching;
    private float lastX;
    private float lastY;
    private int autoColor;
    private final ArrayList<float[]> autoStroke = new ArrayList<>();
    private boolean lastStrokeAuto;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UndoRedoListener undoRedoListener;
    private ActionListener actionListener;

    public EraserView(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3f);
        cursorPaint.setColor(Color.RED);
    }

    /** Takes a copy of the bitmap: the caller may recycle its own. */
    public void setImageBitmap(Bitmap bitmap) {
        current = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        history.clear();
        history.add(current.copy(Bitmap.Config.ARGB_8888, false));
        historyIndex = 0;
        requestLayout();
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /** Redoes the last auto-erase stroke with the current threshold. */
    public void applyThreshold() {
        if (!lastStrokeAuto || historyIndex == 0 || historyIndex != history.size() - 1) {
            return;
        }
        current = history.get(historyIndex - 1).copy(Bitmap.Config.ARGB_8888, true);
        for (float[] p : autoStroke) {
            autoErase(p[0], p[1], (int) p[2]);
        }
        history.set(historyIndex, current.copy(Bitmap.Config.ARGB_8888, false));
        invalidate();
    }

    public void stepHistory(boolean forward) {
        if (forward) {
            redo();
        } else {
            undo();
        }
    }

    public void undo() {
        if (historyIndex > 0) {
            showStep(historyIndex - 1);
            if (actionListener != null) {
                actionListener.onUndoAction(historyIndex);
            }
        }
    }

    public void redo() {
        if (historyIndex < history.size() - 1) {
            showStep(historyIndex + 1);
            if (actionListener != null) {
                actionListener.onRedoAction(historyIndex);
            }
        }
    }

    public Bitmap getFinalBitmap() {
        return current == null ? null : current.copy(Bitmap.Config.ARGB_8888, true);
    }

    private void showStep(int index) {
        historyIndex = index;
        current = history.get(index).copy(Bitmap.Config.ARGB_8888, true);
        lastStrokeAuto = false;
        invalidate();
        notifyHistory();
    }

    private void notifyHistory() {
        if (undoRedoListener != null) {
            int last = history.size() - 1;
            undoRedoListener.onUndoChanged(historyIndex > 0, historyIndex);
            undoRedoListener.onRedoChanged(historyIndex < last, last - historyIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (current == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(current.getWidth(), current.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (current == null) {
            return;
        }
        canvas.drawBitmap(current, 0f, 0f, null);
        if (touching) {
            canvas.drawCircle(lastX, lastY, radius, cursorPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || current == null || mode == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY() + offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                autoStroke.clear();
                if (mode == 3) {
                    int px = (int) x, py = (int) y;
                    if (px < 0 || py < 0 || px >= current.getWidth() || py >= current.getHeight()) {
                        touching = false;
                        return false;
                    }
                    autoColor = current.getPixel(px, py);
                }
                stamp(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }
                float dx = x - lastX, dy = y - lastY;
                int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy) / Math.max(1f, radius / 3f));
                for (int i = 1; i <= steps; i++) {
                    stamp(lastX + dx * i / steps, lastY + dy * i / steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching) {
                    touching = false;
                    lastStrokeAuto = mode == 3;
                    while (history.size() > historyIndex + 1) {
                        history.remove(history.size() - 1);
                    }
                    history.add(current.copy(Bitmap.Config.ARGB_8888, false));
                    historyIndex = history.size() - 1;
                    notifyHistory();
                }
                invalidate();
                return true;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void stamp(float x, float y) {
        if (mode == 3) {
            autoStroke.add(new float[]{x, y, radius});
            autoErase(x, y, radius);
            return;
        }
        Canvas canvas = new Canvas(current);
        if (mode == 4) {
            canvas.drawCircle(x, y, radius, restorePaint);
        } else if (EraserBgActivity.brushBitmap != null) {
            canvas.drawBitmap(EraserBgActivity.brushBitmap, null, new RectF(x - radius, y - radius, x + radius, y + radius), brushPaint);
        } else {
            canvas.drawCircle(x, y, radius, erasePaint);
        }
    }

    private void autoErase(float cx, float cy, int r) {
        int left = Math.max(0, (int) (cx - r)), top = Math.max(0, (int) (cy - r));
        int right = Math.min(current.getWidth() - 1, (int) (cx + r));
        int bottom = Math.min(current.getHeight() - 1, (int) (cy + r));
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                float ddx = x - cx, ddy = y - cy;
                if (ddx * ddx + ddy * ddy > (float) r * r) {
                    continue;
                }
                int c = current.getPixel(x, y);
                int dr = Color.red(c) - Color.red(autoColor);
                int dg = Color.green(c) - Color.green(autoColor);
                int db = Color.blue(c) - Color.blue(autoColor);
                if (Math.sqrt(dr * dr + dg * dg + db * db) <= threshold) {
                    current.setPixel(x, y, Color.TRANSPARENT);
                }
            }
        }
    }
}
