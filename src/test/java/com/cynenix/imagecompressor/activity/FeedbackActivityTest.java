package com.cynenix.imagecompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.PrefsHelper;
import host.Device;
import host.media.MediaStoreProvider;
import server.AppDataServer;
import server.ReviewServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {
    private Application app;
    private AppDataServer server;

    @Before
    public void setUp() throws Exception {
        app = OfferTestSupport.startApp();
        server = OfferTestSupport.loadAppData(app);
        MediaStoreProvider.folder = new File(Environment.getExternalStorageDirectory(), "Pictures");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
        MediaStoreProvider.folder = null;
    }

    @Test
    public void formWithTextTagAndTwoImagesIsPostedToTheReviewApi() throws Exception {
        PrefsHelper.putInt("PREF_RATE_COUNT", 2);
        Activity activity = open();
        type(activity, R.id.inputSecond, "Images come out too large");
        activity.findViewById(R.id.labelTwo).performClick();
        pick(activity, image("one.png", Color.RED), image("two.jpg", Color.BLUE));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // a tapped attachment opens the preview of the attached images at that one
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).findViewById(R.id.K2).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, preview).setup().get();
        assertEquals(2, ((androidx.viewpager2.widget.ViewPager2) viewer.findViewById(R.id.w2)).getAdapter().getItemCount());
        assertEquals(preview.<Uri>getParcelableArrayListExtra("uri_list").get(1).getPath(),
                ((TextView) viewer.findViewById(R.id.f8)).getText().toString());

        activity.findViewById(R.id.titleText).performClick();
        Device.waitFor(() -> OfferTestSupport.latestToast().equals(activity.getString(R.string.feedback_submitted)));

        List<ReviewServer.Review> received = server.reviews.received();
        assertEquals(1, received.size());
        ReviewServer.Review review = received.get(0);
        assertEquals("Images come out too large", review.fields.get("review"));
        assertEquals(activity.getString(R.string.ads_too_much), review.fields.get("hint"));
        assertEquals("1", review.fields.get("app_id"));
        assertEquals("2", review.fields.get("rating"));
        assertEquals("one.png", review.files.get("file[0]").fileName);
        assertEquals("two.jpg", review.files.get("file[1]").fileName);
        assertTrue(review.files.get("file[1]").bytes.length > 0);
        assertEquals(activity.getString(R.string.feedback_submitted), OfferTestSupport.latestToast());
        assertTrue(PrefsHelper.getBoolean("isFeedback", false));
    }

    @Test
    public void shortTextBadEmailAndNoNetworkAreRefusedWithoutPosting() throws Exception {
        Activity activity = open();
        View submit = activity.findViewById(R.id.titleText);
        type(activity, R.id.inputSecond, "     ");
        assertFalse(submit.isEnabled());
        type(activity, R.id.inputSecond, " short ");
        assertFalse(submit.isEnabled());
        type(activity, R.id.inputSecond, "sixsix");
        assertTrue(submit.isEnabled());

        type(activity, R.id.inputFirst, "not-an-email");
        submit.performClick();
        TextView info = activity.findViewById(R.id.infoText);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(activity.getString(R.string.invalid_email_text), info.getText().toString());

        type(activity, R.id.inputFirst, "");
        Device.online(false);
        submit.performClick();
        assertEquals(activity.getString(R.string.no_internet), OfferTestSupport.latestToast());
        assertTrue(server.reviews.received().isEmpty());
    }

    @Test
    public void attachmentsAreCappedAtTenAndOnlyImageTypesAreKept() throws Exception {
        Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        pick(activity, image("a.png", Color.RED), image("notes.gif", Color.GREEN));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.invalid_format), OfferTestSupport.latestToast());

        Uri[] more = new Uri[11];
        for (int i = 0; i < more.length; i++) more[i] = image("m" + i + ".webp", Color.BLACK);
        pick(activity, more);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.select_only_10), OfferTestSupport.latestToast());

        // the close badge removes an attachment
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.h2).performClick();
        assertEquals(9, list.getAdapter().getItemCount());
    }

    private Activity open() {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        return controller.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** What the system picker returns for several chosen images: their media-store Uris in clip data. */
    private static void pick(Activity activity, Uri... uris) {
        activity.findViewById(R.id.rightPanel).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Writes a small image into Pictures and returns its media-store Uri. */
    private Uri image(String name, int color) throws Exception {
        File dir = MediaStoreProvider.folder;
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                "_display_name=?", new String[]{name}, null)) {
            c.moveToFirst();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0));
        }
    }
}
