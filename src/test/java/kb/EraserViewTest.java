package kb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.cynenix.imagecompressor.activity.EraserBgActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserViewTest {
    private EraserView view;
    private final boolean[] redo = new boolean[1];

    @Before
    public void setUp() {
        EraserBgActivity.brushBitmap = null;
        view = new EraserView(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        view.setImageBitmap(image);
        view.setRadius(5);
        view.setUndoRedoListener(new EraserView.UndoRedoListener() {
            @Override
            public void onUndoChanged(boolean hasUndo, int stepsLeft) {
            }

            @Override
            public void onRedoChanged(boolean hasRedo, int stepsAvailable) {
                redo[0] = hasRedo;
            }
        });
    }

    private void stroke(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private int alphaAt(int x, int y) {
        return Color.alpha(view.getFinalBitmap().getPixel(x, y));
    }

    /** The stroke, the undo and its check are RemoveBackgroundTest's; here the redo side. */
    @Test
    public void redoBringsBackTheUndoneStrokeAndANewStrokeDropsIt() {
        view.setMODE(1);
        stroke(10, 20, 40, 20);
        view.undo();
        assertTrue(redo[0]);
        view.stepHistory(true);
        assertEquals(0, alphaAt(25, 20));
        assertFalse(redo[0]);

        // a new stroke after an undo drops the step that was undone
        view.undo();
        stroke(10, 70, 20, 70);
        assertFalse(redo[0]);
        view.redo();
        assertEquals(255, alphaAt(25, 20));
    }
}
