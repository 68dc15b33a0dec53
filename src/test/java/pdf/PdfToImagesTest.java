package pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.activity.PdfBrowseActivity;
import com.cynenix.imagecompressor.activity.PdfPageSelectionActivity;
import com.cynenix.imagecompressor.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import host.Device;

/** PDF → images: Home tile, picking the PDF (and its password), page choice, format, quality. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfToImagesTest {

    /** Picks the PDF through the browse screen's picker and returns the page screen it opens. */
    private static PdfPageSelectionActivity pickAndRender(PdfBrowseActivity browse, File pdf, String password) throws Exception {
        browse.findViewById(R.id.btn_browse).performClick();
        Intent pick = shadowOf(browse).getNextStartedActivityForResult().intent;
        shadowOf(browse).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        shadowOf(browse).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        if (password != null) {
            Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
            dialog.findViewById(R.id.btn_ok).performClick();
        }
        Device.waitFor(() -> shadowOf(browse).peekNextStartedActivity() != null);
        Intent next = shadowOf(browse).getNextStartedActivity();
        assertEquals(PdfPageSelectionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PdfPageSelectionActivity.class, next).setup().get();
    }

    private static Intent lastShareIntent;

    /** Converts the selected pages with the chosen format and quality; returns the outputs. */
    private static ArrayList<String> convert(PdfPageSelectionActivity pages, String format, String quality) throws Exception {
        pages.findViewById(R.id.convert_button).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.format_text).performClick();
        pickFromPopup(format);
        options.findViewById(R.id.quality_text).performClick();
        pickFromPopup(quality);
        options.findViewById(R.id.ok_button).performClick();
        Device.waitFor(() -> shadowOf(pages).peekNextStartedActivity() != null);
        Intent share = shadowOf(pages).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        lastShareIntent = share;
        return share.getStringArrayListExtra("output_filepath");
    }

    private static void pickFromPopup(String label) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup list = (ViewGroup) popup.getContentView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(label)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no popup entry " + label);
    }

    @Test
    public void homeTurnsAThreePagePdfIntoThreeImagesOfTheChosenFormat() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(app.ids.ResourceIds.E0).performClick();
        Intent browseIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfBrowseActivity.class.getName(), browseIntent.getComponent().getClassName());
        PdfBrowseActivity browse = Robolectric.buildActivity(PdfBrowseActivity.class, browseIntent).setup().get();
        File pdf = PdfTestFiles.pdf(browse.getCacheDir(), "three pages.pdf", null);

        PdfPageSelectionActivity pages = pickAndRender(browse, pdf, null);
        assertEquals(3, pages.<RecyclerView>findViewById(R.id.page_recycler).getAdapter().getItemCount());
        ArrayList<String> outputs = convert(pages, "png", "Original (100%)");

        assertEquals(3, outputs.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(outputs.get(i), outputs.get(i).endsWith(".png"));
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(outputs.get(i), bounds);
            assertEquals("image/png", bounds.outMimeType);
            Bitmap page = BitmapFactory.decodeFile(outputs.get(i));
            assertEquals(PdfTestFiles.COLORS[i], page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        }
        // The results screen lists the three images.
        ShareActivity results = Robolectric.buildActivity(ShareActivity.class, lastShareIntent).setup().get();
        androidx.viewpager2.widget.ViewPager2 pager = results.findViewById(app.ids.ResourceIds.main_primary_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
    }

    @Test
    public void protectedPdfOpensOnlyWithItsPassword() throws Exception {
        PdfBrowseActivity browse = Robolectric.buildActivity(PdfBrowseActivity.class).setup().get();
        File pdf = PdfTestFiles.pdf(browse.getCacheDir(), "locked.pdf", "1234");
        browse.findViewById(R.id.btn_browse).performClick();
        Intent pick = shadowOf(browse).getNextStartedActivityForResult().intent;
        shadowOf(browse).getNextStartedActivity();
        shadowOf(browse).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((EditText) dialog.findViewById(R.id.et_password)).setText("wrong");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(browse.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_password)).setText("1234");
        dialog.findViewById(R.id.btn_ok).performClick();
        Device.waitFor(() -> shadowOf(browse).peekNextStartedActivity() != null);
        ArrayList<String> pages = shadowOf(browse).getNextStartedActivity().getStringArrayListExtra("imageList");
        assertEquals(3, pages.size());
        Bitmap second = BitmapFactory.decodeFile(pages.get(1));
        assertEquals(Color.GREEN, second.getPixel(second.getWidth() / 2, second.getHeight() / 2));
    }

    @Test
    public void onlySelectedPagesAreConverted() throws Exception {
        PdfBrowseActivity browse = Robolectric.buildActivity(PdfBrowseActivity.class).setup().get();
        PdfPageSelectionActivity pages = pickAndRender(browse, PdfTestFiles.pdf(browse.getCacheDir(), "doc.pdf", null), null);
        RecyclerView grid = pages.findViewById(R.id.page_recycler);

        // Select all toggles off when everything is selected: nothing left to convert.
        pages.findViewById(R.id.select_all_button).performClick();
        pages.findViewById(R.id.convert_button).performClick();
        assertEquals(pages.getString(R.string.no_page_selected), ShadowToast.getTextOfLatestToast());

        // A tap on the third page selects just that page.
        Device.waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        ArrayList<String> outputs = convert(pages, "png", "Original (100%)");
        assertEquals(1, outputs.size());
        Bitmap only = BitmapFactory.decodeFile(outputs.get(0));
        assertEquals(Color.BLUE, only.getPixel(only.getWidth() / 2, only.getHeight() / 2));

        // Select all again takes every page.
        pages.findViewById(R.id.select_all_button).performClick();
        assertEquals(3, convert(pages, "jpg", "Original (100%)").size());
    }

    @Test
    public void lowQualityWritesSmallerImagesThanOriginal() throws Exception {
        PdfPageSelectionActivity pages = Robolectric.buildActivity(PdfPageSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PdfPageSelectionActivity.class)
                        .putStringArrayListExtra("imageList", new ArrayList<>(java.util.Collections.singletonList(
                                PdfTestFiles.image(RuntimeEnvironment.getApplication().getCacheDir(), "page.png", Color.RED, 300, 300).getPath()))))
                .setup().get();
        File original = new File(convert(pages, "jpg", "Original (100%)").get(0));
        File high = new File(convert(pages, "jpg", "High (75%)").get(0));
        File low = new File(convert(pages, "jpg", "Low (25%)").get(0));
        assertNotNull(BitmapFactory.decodeFile(low.getPath()));
        assertTrue(original.length() > high.length());
        assertTrue(high.length() > low.length());
    }
}
