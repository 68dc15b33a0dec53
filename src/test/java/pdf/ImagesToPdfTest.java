package pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;


import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.activity.PdfActivity;
import com.cynenix.imagecompressor.activity.RearrangeImagesActivity;
import com.cynenix.imagecompressor.activity.SharePdfActivity;
import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.NewImagePickerActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import host.Device;

/** Images → PDF: order, name checks, password, page size, quality; the result screen and viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesToPdfTest {

    private static RearrangeImagesActivity rearrange(String... names) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            File file = PdfTestFiles.image(dir, names[i], PdfTestFiles.COLORS[i], 400, 300);
            images.add(new Image(i, file.getName(), file.getPath(), 300, 400, file.length()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RearrangeImagesActivity.class)
                .putParcelableArrayListExtra("selectedPath", images);
        return Robolectric.buildActivity(RearrangeImagesActivity.class, intent).setup().get();
    }

    /** Opens the create dialog and types the name; returns the dialog. */
    private static Dialog options(RearrangeImagesActivity screen, String name) {
        screen.findViewById(R.id.create_pdf_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.file_name_edit)).setText(name);
        return dialog;
    }

    private static void choosePageSize(Dialog dialog, int row) {
        dialog.findViewById(R.id.page_size_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(row).performClick();
    }

    /** Presses Create and returns the PDF path handed to the result screen. */
    private static String create(RearrangeImagesActivity screen, Dialog dialog) throws Exception {
        dialog.findViewById(R.id.create_layout).performClick();
        Device.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SharePdfActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("path");
    }

    @Test
    public void homeTurnsThreeImagesIntoAProtectedPdfThatTheViewerOpensWithItsPassword() throws Exception {
        // Home's images → PDF tile opens the picker for this tool; its pick reaches the page-order screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(app.ids.ResourceIds.D0).performClick();
        assertEquals(NewImagePickerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.util.AppConstants.imageToPdfKey, HomeActivity.selectedTool);
        RearrangeImagesActivity screen = rearrange("a.png", "b.png", "c.png");
        Dialog dialog = options(screen, "Holiday");
        ((CheckBox) dialog.findViewById(R.id.password_check)).performClick();
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("1234");
        choosePageSize(dialog, R.id.landscape_layout);
        String path = create(screen, dialog);

        assertTrue(path.endsWith("Holiday.pdf"));
        try {
            new PdfReader(path);
            throw new AssertionError("opened without a password");
        } catch (BadPasswordException expected) {
        }
        PdfReader reader = new PdfReader(path, "1234".getBytes());
        assertEquals(3, reader.getNumberOfPages());
        assertEquals(1224f, reader.getPageSizeWithRotation(1).getWidth(), 0.5f);
        assertEquals(792f, reader.getPageSizeWithRotation(1).getHeight(), 0.5f);
        reader.close();

        // The result screen opens it in the viewer, which asks for the password.
        SharePdfActivity share = Robolectric.buildActivity(SharePdfActivity.class,
                new Intent(screen, SharePdfActivity.class).putExtra("path", path)).setup().get();
        share.findViewById(R.id.open_pdf_button).performClick();
        Device.waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent open = shadowOf(share).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), open.getComponent().getClassName());
        PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, open).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_password)).setText("4321");
        ask.findViewById(R.id.btn_ok).performClick();
        assertEquals(viewer.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals(0, viewer.<PDFView>findViewById(R.id.pdf_view).getPageCount());
        ((EditText) ask.findViewById(R.id.et_password)).setText("1234");
        ask.findViewById(R.id.btn_ok).performClick();
        assertFalse(ask.isShowing());
        assertEquals(3, viewer.<PDFView>findViewById(R.id.pdf_view).getPageCount());
    }

    @Test
    public void renameChangesTheFileOnDisk() throws Exception {
        // where the app writes its PDFs
        File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOCUMENTS);
        File pdf = PdfTestFiles.pdf(dir, "report.pdf", null);
        SharePdfActivity share = Robolectric.buildActivity(SharePdfActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SharePdfActivity.class).putExtra("path", pdf.getPath())).setup().get();
        share.findViewById(R.id.rename_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("report", ((EditText) dialog.findViewById(R.id.rename_edit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.rename_edit)).setText("summary");
        dialog.findViewById(R.id.rename_confirm).performClick();

        assertFalse(pdf.exists());
        assertTrue(new File(dir, "summary.pdf").exists());
        assertEquals("summary.pdf", share.<android.widget.TextView>findViewById(R.id.tv_file_name).getText().toString());
        assertEquals(new File(dir, "summary.pdf").getPath(), share.<android.widget.TextView>findViewById(R.id.path_text).getText().toString());
        // Later actions use the new file: open it, share it.
        share.findViewById(R.id.open_pdf_button).performClick();
        Device.waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        assertEquals(new File(dir, "summary.pdf").getPath(), shadowOf(share).getNextStartedActivity().getStringExtra("pdfpath"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        android.net.Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cynenix.imagecompressor.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("summary.pdf"));
        try (java.io.InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertEquals(new File(dir, "summary.pdf").length(), in.readAllBytes().length);
        }
    }

    @Test
    public void emptyExistingAndSpecialCharacterNamesAreRefused() throws Exception {
        RearrangeImagesActivity screen = rearrange("a.png");
        Dialog dialog = options(screen, "");
        EditText name = dialog.findViewById(R.id.file_name_edit);
        dialog.findViewById(R.id.create_layout).performClick();
        assertEquals(screen.getString(R.string.enter_file_name), name.getError());

        name.setText("bad#name");
        dialog.findViewById(R.id.create_layout).performClick();
        assertEquals(screen.getString(R.string.special_characters_not_allowed), name.getError());
        assertTrue(dialog.isShowing());

        name.setText("First");
        String first = create(screen, dialog);
        screen = rearrange("a.png");
        dialog = options(screen, "First");
        name = dialog.findViewById(R.id.file_name_edit);
        dialog.findViewById(R.id.create_layout).performClick();
        assertEquals(screen.getString(R.string.file_already_exists), name.getError());
        assertTrue(new File(first).exists());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void pageSizeAndQualityChoicesReachThePdf() throws Exception {
        RearrangeImagesActivity screen = rearrange("a.png", "b.png");
        Dialog dialog = options(screen, "Portrait high");
        choosePageSize(dialog, R.id.portrait_layout);
        String high = create(screen, dialog);

        screen = rearrange("a.png", "b.png");
        dialog = options(screen, "Portrait low");
        choosePageSize(dialog, R.id.portrait_layout);
        ((RadioButton) dialog.findViewById(R.id.low_quality_radio)).performClick();
        String low = create(screen, dialog);

        PdfReader reader = new PdfReader(high);
        assertEquals(595f, reader.getPageSize(1).getWidth(), 0.5f);
        assertEquals(842f, reader.getPageSize(1).getHeight(), 0.5f);
        reader.close();
        // High quality stores the images uncompressed, low quality compresses them.
        assertTrue(new File(high).length() > 2 * new File(low).length());
    }

    @Test
    public void sortMenuSetsThePageOrder() throws Exception {
        RearrangeImagesActivity screen = rearrange("a.png", "b.png", "c.png");
        screen.findViewById(R.id.more_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.sort_name_descending));
        String path = create(screen, options(screen, "Sorted"));

        android.graphics.pdf.PdfRenderer renderer = new android.graphics.pdf.PdfRenderer(
                android.os.ParcelFileDescriptor.open(new File(path), android.os.ParcelFileDescriptor.MODE_READ_ONLY));
        int[] expected = {Color.BLUE, Color.GREEN, Color.RED};
        for (int i = 0; i < 3; i++) {
            android.graphics.pdf.PdfRenderer.Page page = renderer.openPage(i);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, android.graphics.pdf.PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            assertEquals(expected[i], bitmap.getPixel(page.getWidth() / 2, page.getHeight() / 2 - 40));
        }
        renderer.close();
    }

    @Test
    public void cropReplacesTheImageInThePdf() throws Exception {
        RearrangeImagesActivity screen = rearrange("a.png", "b.png");
        androidx.recyclerview.widget.RecyclerView grid = screen.findViewById(R.id.image_recycler);
        Device.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.crop_button).performClick();
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.yalantis.ucrop.UCropActivity.class.getName(), crop.getComponent().getClassName());

        com.yalantis.ucrop.UCropActivity cropScreen = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        cropScreen.findViewById(android.R.id.button1).performClick();
        shadowOf(screen).receiveResult(crop, android.app.Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        String cropped = com.yalantis.ucrop.UCrop.getOutput(shadowOf(cropScreen).getResultIntent()).getPath();
        assertTrue(new File(cropped).exists());
        assertEquals(cropped, screen.imagePaths.get(1));
        assertEquals(2, new PdfReader(create(screen, options(screen, "Cropped"))).getNumberOfPages());
    }

    @Test
    public void anImageThatCannotBeReadGivesNoPdfScreen() throws Exception {
        RearrangeImagesActivity screen = rearrange("a.png");
        java.nio.file.Files.write(new File((String) screen.imagePaths.get(0)).toPath(), "not an image".getBytes());
        options(screen, "Unreadable").findViewById(R.id.create_layout).performClick();
        Device.waitFor(() -> ShadowToast.getLatestToast() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(screen.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
