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
    private final boolean[] undo = new boolean[1];
    private final boolean[] redo = new boolean[1];

    @Before
    public void setUp() {
        EraserBgActivity.brushBitmap = null;
        view = new EraserView(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        for (int y = 0; y < 100; y++) {
            for (int x = 50; x < 100; x++) {
                image.setPixel(x, y, Color.BLUE);
            }
        }
        view.setImageBitmap(image);
        view.setRadius(5);
        view.setUndoRedoListener(new EraserView.UndoRedoListener() {
            @Override
            public void onUndoChanged(boolean hasUndo, int stepsLeft) {
                undo[0] = hasUndo;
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

    @Test
    public void aStrokeErasesAlongItsPathAndUndoRedoWalkTheHistory() {
        view.setMODE(1);
        stroke(10, 20, 40, 20);
        assertEquals(0, alphaAt(10, 20));
        assertEquals(0, alphaAt(25, 20));
        assertEquals(0, alphaAt(40, 20));
        assertEquals(255, alphaAt(25, 40));
        assertTrue(undo[0]);
        assertFalse(redo[0]);

        view.undo();
        assertEquals(255, alphaAt(25, 20));
        assertFalse(undo[0]);
        assertTrue(redo[0]);
        view.stepHistory(true);
        assertEquals(0, alphaAt(25, 20));
        assertFalse(redo[0]);

        // a new stroke after an undo drops the step that was undone
        view.undo();
        stroke(10, 70, 20, 70);
        assertFalse(redo[0]);
        assertEquals(255, alphaAt(25, 20));
        assertEquals(0, alphaAt(15, 70));
        view.redo();
        assertEquals(255, alphaAt(25, 20));
    }

    @Test
    public void offsetMovesTheBrushAndRestoreBringsBackTheFirstPixels() {
        view.setMODE(1);
        view.setOffset(20);
        stroke(20, 10, 30, 10);
        assertEquals(255, alphaAt(25, 10));
        assertEquals(0, alphaAt(25, 30));

        view.setMODE(4);
        stroke(20, 10, 30, 10);
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(25, 30));

        view.setMODE(0);
        view.setOffset(0);
        stroke(70, 50, 80, 50);
        assertEquals("the pan mode leaves the image alone", 255, alphaAt(75, 50));
    }

    @Test
    public void autoEraseTakesTheTouchedColourWithinTheThreshold() {
        view.setMODE(3);
        view.setRadius(10);
        view.setThreshold(30);
        stroke(47, 50, 47, 50);
        assertEquals(0, alphaAt(45, 50));
        assertEquals("blue is far from the red touched", 255, alphaAt(52, 50));

        view.setThreshold(500);
        view.applyThreshold();
        assertEquals(0, alphaAt(52, 50));
        view.undo();
        assertEquals(255, alphaAt(45, 50));
    }
}
