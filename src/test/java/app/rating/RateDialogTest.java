package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.activity.FeedbackActivity;
import com.cynenix.imagecompressor.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    @Test
    public void fewStarsOpenFeedbackWithTheRatingAndFiveStarsOpenTheStore() {
        // after a purchase the paywall opens Home with the rate dialog, shown once
        Intent afterPurchase = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("SHOW_RATE_DIALOG", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, afterPurchase).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        for (int round = 1; round <= 2; round++) { // a second rating in the run is the star tapped too
            Dialog dialog = rate(home, R.id.animationTwo);
            idle();
            assertFalse(dialog.isShowing());
            Intent feedback = shadowOf(home).getNextStartedActivity();
            assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
            assertEquals(2, PrefsHelper.getInt("PREF_RATE_COUNT", 0));
        }
        assertFalse(PrefsHelper.getBoolean("rateNew", false));

        rate(home, R.id.animationFive);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cynenix.imagecompressor", store.getDataString());
        assertTrue(PrefsHelper.getBoolean("rateNew", false));
    }

    /** Opens the dialog from Home's rate tile, taps a star and the button; returns the dialog. */
    private static Dialog rate(HomeActivity home, int star) {
        home.findViewById(R.id.a1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = dialog.findViewById(R.id.actionButton);
        assertFalse(button.isEnabled());
        dialog.findViewById(star).performClick();
        idle();
        assertTrue(button.isEnabled());
        button.performClick();
        idle();
        return dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
