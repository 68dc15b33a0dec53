package com.cynenix.imagecompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import app.ids.ResourceIds;
import app.util.MediaSelection;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class FullImageActivityTest {

    @Before
    public void setUp() {
        // as MyApplication does at start
        PrefsHelper.init(RuntimeEnvironment.getApplication());
    }

    /** ResultImageAdapter hands the list over in MediaSelection's audio list and the index as "position". */
    @Test
    public void pagesThroughTheListTheResultsHandOver() {
        MediaSelection.Companion.getInstance().setAudioList(new ArrayList<>(Arrays.asList("/x/a.jpg", "/x/b.png", "/x/c.webp")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullImageActivity.class).putExtra("position", 2);
        FullImageActivity activity = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
        TextView title = activity.findViewById(ResourceIds.fullImageTitle);
        ViewPager2 pager = activity.findViewById(ResourceIds.photoViewViewPager);
        View next = activity.findViewById(ResourceIds.photoViewNextArrowIcon);
        View previous = activity.findViewById(ResourceIds.photoViewPreviousArrowIcon);

        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("c.webp", title.getText().toString());
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, previous.getVisibility());

        previous.performClick();
        previous.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("a.jpg", title.getText().toString());
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        activity.findViewById(ResourceIds.fullImageBackArrowIcon).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** ShareActivity passes one path; with nothing handed over it is the only page. */
    @Test
    public void showsTheOnePathWhenNothingIsHandedOver() {
        MediaSelection.Companion.getInstance().getAudioList().clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullImageActivity.class).putExtra("fullImagePath", "/x/out.jpg");
        FullImageActivity activity = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager2) activity.findViewById(ResourceIds.photoViewViewPager)).getAdapter().getItemCount());
        assertEquals("out.jpg", ((TextView) activity.findViewById(ResourceIds.fullImageTitle)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(ResourceIds.photoViewNextArrowIcon).getVisibility());
    }

    /** The duplicate finder opens one image with its name; the back icon closes it. */
    @Test
    public void singleImageViewerShowsTheNameAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullImageViewActivity.class)
                .putExtra("path", "/x/dup.jpg").putExtra("image_name", "dup.jpg");
        FullImageViewActivity activity = Robolectric.buildActivity(FullImageViewActivity.class, intent).setup().get();
        assertEquals("dup.jpg", activity.binding.titleText.getText().toString());
        activity.binding.imageView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
