package com.cynenix.imagecompressor.activity;

import static com.cynenix.imagecompressor.activity.CompressTestSupport.drawImage;
import static com.cynenix.imagecompressor.activity.CompressTestSupport.picked;
import static host.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.util.MediaSelection;
import host.Device;

/**
 * Each compress tool started as the edit step starts it: the files it writes, and the results
 * screen it opens with them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressToolsTest {
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        MediaSelection.Companion.getInstance().getVideoList().clear();
    }

    /** Waits for the tool to open the results screen and returns that intent. */
    private Intent resultsIntent(Activity tool) throws InterruptedException {
        waitFor(() -> shadowOf(tool).peekNextStartedActivity() != null);
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertNotNull("the tool opens the results screen", next);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The output files the tool handed to the results screen. */
    private ArrayList<File> outputs() {
        ArrayList<File> files = new ArrayList<>();
        for (Object path : MediaSelection.Companion.getInstance().getVideoList()) {
            files.add(new File((String) path));
        }
        return files;
    }

    private static String mimeOf(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outMimeType;
    }

    /** Opens the results screen and reads the new size shown for the first page. */
    private String shownNewSize(Intent results) throws InterruptedException {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, results).setup().get();
        RecyclerView pages = (RecyclerView) share.binding.primaryPager.getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, pages.getAdapter().getItemCount());
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) page.findViewById(R.id.compressedSizeText)).getText().toString();
    }

    @Test
    public void customCompressAtQuality50AndResize50WritesSmallerFilesScaledOnce() throws Exception {
        File a = drawImage("a.jpg", Bitmap.CompressFormat.JPEG);
        File b = drawImage("b.jpg", Bitmap.CompressFormat.JPEG);
        HomeActivity.selectedTool = "custom";
        NewCompressorActivity tool = Robolectric.buildActivity(NewCompressorActivity.class,
                picked(NewCompressorActivity.class, a, b)).setup().get();
        waitFor(() -> tool.imageAdapter != null);
        tool.findViewById(R.id.iv_apply_all).performClick();
        ((SeekBar) tool.findViewById(R.id.sb_quality)).setProgress(50);
        tool.findViewById(R.id.ll_percent_tab).performClick();
        ((SeekBar) tool.findViewById(R.id.sb_resize)).setProgress(50);
        shadowOf(tool.getMainLooper()).idle(); // the shown rows bind at 50%
        tool.findViewById(R.id.controlsCaptionText).performClick();

        Intent results = resultsIntent(tool);
        ArrayList<File> out = outputs();
        assertEquals(2, out.size());
        assertTrue(out.get(0).length() < a.length());
        assertTrue(out.get(1).length() < b.length());
        assertEquals("image/jpeg", mimeOf(out.get(0)));
        // 50% less the 5-point cut, once: 480 x 360 gives 216 x 162.
        Bitmap written = BitmapFactory.decodeFile(out.get(0).getPath());
        assertEquals(216, written.getWidth());
        assertEquals(162, written.getHeight());
        assertEquals(app.util.ImageUtils.formatFileSizeShort(out.get(0).length()), shownNewSize(results));
    }

    @Test
    public void fastCompressToPngWritesPngFiles() throws Exception {
        File a = drawImage("a.png", Bitmap.CompressFormat.PNG);
        File b = drawImage("b.png", Bitmap.CompressFormat.PNG);
        HomeActivity.selectedTool = app.util.AppConstants.fastKey;
        FastCompressorActivity tool = Robolectric.buildActivity(FastCompressorActivity.class,
                picked(FastCompressorActivity.class, a, b)).setup().get();
        waitFor(() -> tool.adapter != null);
        tool.findViewById(R.id.formatAnchor).performClick();
        LinearLayout rows = (LinearLayout) shadowOf(application).getLatestPopupWindow().getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals("png")) rows.getChildAt(i).performClick();
        }
        tool.findViewById(R.id.highToggleButton).performClick();
        tool.findViewById(R.id.nextButtonBottom).performClick();

        Intent results = resultsIntent(tool);
        ArrayList<File> out = outputs();
        assertEquals(2, out.size());
        for (File f : out) {
            assertTrue(f.getName().endsWith(".png"));
            assertEquals("image/png", mimeOf(f));
        }
        // the fast rule: quality 100 is sent as 70 and 100 % as 95 %, so 480 x 360 becomes 456 x 342
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.get(0).getPath(), o);
        assertEquals(456, o.outWidth);
        assertEquals(342, o.outHeight);
        assertEquals(app.util.ImageUtils.formatFileSizeShort(out.get(0).length()), shownNewSize(results));
    }

    @Test
    public void compressToTwentyKbWritesFilesUnderTwentyKb() throws Exception {
        File a = drawImage("a.jpg", Bitmap.CompressFormat.JPEG);
        File b = drawImage("b.jpg", Bitmap.CompressFormat.JPEG);
        HomeActivity.selectedTool = app.util.AppConstants.compressWithFileSizeKey;
        NewCompressBySizeActivity tool = Robolectric.buildActivity(NewCompressBySizeActivity.class,
                picked(NewCompressBySizeActivity.class, a, b)).setup().get();
        waitFor(() -> tool.imageAdapter != null);
        tool.binding.imageSecond.performClick();
        tool.binding.input.requestFocus();
        tool.binding.input.setText("20");
        tool.binding.captionText.performClick();

        Intent results = resultsIntent(tool);
        ArrayList<File> out = outputs();
        assertEquals(2, out.size());
        for (File f : out) {
            assertTrue(f.getName() + " is " + f.length() + " bytes", f.length() > 0 && f.length() < 20 * 1024);
        }
        assertEquals(app.util.ImageUtils.formatFileSizeShort(out.get(0).length()), shownNewSize(results));
    }

    @Test
    public void emptyTargetSizeIsRefusedWithTheRowMessage() throws Exception {
        File a = drawImage("a.jpg", Bitmap.CompressFormat.JPEG);
        NewCompressBySizeActivity tool = Robolectric.buildActivity(NewCompressBySizeActivity.class,
                picked(NewCompressBySizeActivity.class, a)).setup().get();
        waitFor(() -> tool.imageAdapter != null);
        tool.binding.imageSecond.performClick();
        tool.binding.input.requestFocus();
        tool.binding.input.setText("");
        tool.binding.captionText.performClick();

        RecyclerView rows = tool.binding.list;
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null
                && rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.warningText).getVisibility() == View.VISIBLE);
        TextView warning = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.warningText);
        assertEquals(application.getString(R.string.above_21_3_mb), warning.getText().toString());
        assertNull(shadowOf(tool).getNextStartedActivity());
    }
    /** What another app sends with "share" / "open with": SEND_MULTIPLE with the images as clip data. */
    private Intent sharedFromAnotherApp(File... files) {
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").setClass(application, NewCompressorActivity.class);
        ArrayList<Uri> uris = new ArrayList<>();
        for (File f : files) uris.add(Uri.fromFile(f));
        send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        ClipData clip = ClipData.newRawUri("", uris.get(0));
        for (int i = 1; i < uris.size(); i++) clip.addItem(new ClipData.Item(uris.get(i)));
        send.setClipData(clip);
        return send;
    }

    @Test
    public void imagesSharedFromAnotherAppAreCopiedToTheCacheAndListed() throws Exception {
        File a = drawImage("shared1.jpg", Bitmap.CompressFormat.JPEG);
        File b = drawImage("shared2.jpg", Bitmap.CompressFormat.JPEG);
        NewCompressorActivity tool = Robolectric.buildActivity(NewCompressorActivity.class, sharedFromAnotherApp(a, b)).setup().get();
        Device.answerPermissions(tool, true); // the host's permission screen: "Allow"
        waitFor(() -> tool.imageAdapter != null);
        assertEquals(2, tool.modelList.size());
        File copied = new File(tool.modelList.get(0).getImagePath());
        assertEquals(application.getCacheDir(), copied.getParentFile());
        assertEquals(a.length(), copied.length());
    }

    @Test
    public void sharedImagesWithThePermissionDeniedLoadOnceAllowedInTheSettings() throws Exception {
        File a = drawImage("denied.jpg", Bitmap.CompressFormat.JPEG);
        NewCompressorActivity tool = Robolectric.buildActivity(NewCompressorActivity.class, sharedFromAnotherApp(a)).setup().get();
        Device.answerPermissions(tool, false); // "Deny"
        Device.answerPermissions(tool, false); // asked again, as the rationale allows: "Deny"
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(tool.imageAdapter);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_settings).performClick();
        Device.allowInSettings(tool); // the host's settings screen: the photos allowed, then back
        waitFor(() -> tool.imageAdapter != null);
        assertEquals(1, tool.modelList.size());
    }

    @Test
    public void moreSharedImagesThanTheFreeLimitAskForAnAdOrPremium() throws Exception {
        File[] files = new File[6];
        for (int i = 0; i < 6; i++) files[i] = drawImage("limit" + i + ".jpg", Bitmap.CompressFormat.JPEG);
        NewCompressorActivity tool = Robolectric.buildActivity(NewCompressorActivity.class, sharedFromAnotherApp(files)).setup().get();
        Device.answerPermissions(tool, true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_limit_message);
        assertEquals(application.getString(R.string.free_limit_message, "5"), message.getText().toString());
        assertNull(tool.imageAdapter);
    }
    @Test
    public void highCompressionStaysLockedForAFreeUserAndOffersAdOrPremium() throws Exception {
        File a = drawImage("h.png", Bitmap.CompressFormat.PNG);
        FastCompressorActivity tool = Robolectric.buildActivity(FastCompressorActivity.class,
                picked(FastCompressorActivity.class, a)).setup().get();
        tool.findViewById(R.id.highToggleRow).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.watchRewardedAd));
        // "go premium": white text on a face drawn in the primary colour
        TextView buy = ShadowDialog.getLatestDialog().findViewById(R.id.buyButton);
        buy.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        buy.layout(0, 0, 200, 48);
        Bitmap face = Bitmap.createBitmap(200, 48, Bitmap.Config.ARGB_8888);
        buy.draw(new android.graphics.Canvas(face));
        assertEquals(android.graphics.Color.WHITE, buy.getCurrentTextColor());
        assertEquals(tool.getColor(R.color.primary), face.getPixel(10, 24));
        assertEquals("false", tool.binding.highToggle.getTag());
        assertEquals(View.VISIBLE, tool.binding.lockIcon.getVisibility());
    }
}
