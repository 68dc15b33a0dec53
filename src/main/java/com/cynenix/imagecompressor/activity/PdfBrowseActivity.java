/*
 * Lets the user pick a PDF through the system picker and copies it into the cache directory. It
 * then converts each page into a saved image and hands the list of image paths to
 * PdfPageSelectionActivity. The flow goes from onPickResult to a background copy in
 * copyAndPrepare, then to onPdfPrepared and startConversion on the UI thread. A protected file
 * first goes through the password dialog, which stores the accepted password in passwords and
 * starts RenderTask. RenderTask decrypts when passwords is set, renders pages with the platform
 * PdfRenderer on a worker thread, posts progress to a dialog and deletes the decrypted copy at the
 * end.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.StyleRes;
import app.util.ImageUtils;
import app.util.PrefsHelper;
import fb.LocaleHelper;
import ids.ViewIds;

import databinding.ActivityPdfBrowseBinding;

import logging.Logger;
import app.util.AppConstants;

import pdf.PdfPasswordHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PdfBrowseActivity extends BaseActivity implements View.OnClickListener {
    ActivityPdfBrowseBinding binding;
    /**
     * The file URI of the cached copy, set in onPdfPrepared. RenderTask opens it when there is no
     * decrypted copy.
     */
    private Uri pdfUri;
    /**
     * Path of the cached copy, or a path taken straight from the provider. It is null when copying
     * failed.
     */
    private String pdfPath;
    /**
     * Stays null until a protected file is opened. It is then a one-element array whose slot
     * onPasswordConfirm fills, and a non-null value makes RenderTask attempt decryption.
     */
    private String[] passwords;
    Dialog passwordDialog;
    /**
     * Registered in a field initialiser because the Activity Result API requires registration
     * before the activity is started.
     */
    ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onPickResult(result));

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker thread, so views are only touched in the first two or through runOnUiThread.
     */
    public class RenderTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        TextView progressText;
        ProgressBar progressBar;
        /**
         * Starts at zero for each task, so every conversion needs a fresh RenderTask.
         */
        int pageCounter = 0;
        /**
         * Passwords to try when decrypting. null means the file is opened without any decryption
         * step.
         */
        private final String[] passwords;
        private PdfPasswordHelper decryptor;
        /**
         * Path of the temporary unlocked copy, or null when no decryption ran or every attempt
         * gave null. onPostExecute deletes it.
         */
        private String decryptedPath;
        private ArrayList imagePaths = new ArrayList();

        public RenderTask(String[] passwords) {
            this.passwords = passwords;
        }

        /**
         * onPreExecute builds progressDialog, but it is first shown here on the first page's
         * update. Calling show again while it is showing just keeps it up.
         */
        private void updateProgress(String label, int percent) {
            if (this.progressDialog != null) {
                this.progressText.setText(label);
                this.progressBar.setProgress(percent);
                this.progressDialog.show();
            }
        }

        // Decrypts the PDF if needed, then renders every page to an image file
        @Override
        public Void doInBackground(Void... voidArr) {
            // Decryption tries three helper calls in turn, and a null result moves on to the next.
            // The order is removing security with no password, then the given passwords, then a
            // fallback with the same passwords.
            if (this.passwords != null) {
                String unlockedPath = this.decryptor.removeSecurity(PdfBrowseActivity.this.pdfPath);
                this.decryptedPath = unlockedPath;
                if (unlockedPath == null) {
                    String passwordPath = this.decryptor.decryptWithPassword(PdfBrowseActivity.this.pdfPath, this.passwords);
                    this.decryptedPath = passwordPath;
                    if (passwordPath == null) {
                        this.decryptedPath = this.decryptor.decryptWithPasswordFallback(PdfBrowseActivity.this.pdfPath, this.passwords);
                    }
                }
            }
            Logger.log("--->", "mDecryptedPath :" + this.decryptedPath);
            this.imagePaths = new ArrayList();
            try {
                ParcelFileDescriptor parcelFileDescriptor;
                // Sources are tried in order: the decrypted copy, then the cached copy's URI, then
                // the raw path.
                if (this.decryptedPath != null) {
                    parcelFileDescriptor = ParcelFileDescriptor.open(new File(this.decryptedPath), ParcelFileDescriptor.MODE_READ_ONLY);
                } else if (PdfBrowseActivity.this.pdfUri != null) {
                    parcelFileDescriptor = PdfBrowseActivity.this.getContentResolver().openFileDescriptor(PdfBrowseActivity.this.pdfUri, "r");
                } else {
                    parcelFileDescriptor = PdfBrowseActivity.this.pdfPath == null ? null : ParcelFileDescriptor.open(new File(PdfBrowseActivity.this.pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
                }
                // With no descriptor, as when pdfPath is null, no pages are converted and
                // onPostExecute shows the no-pages message.
                if (parcelFileDescriptor != null) {
                    PdfRenderer pdfRenderer = null;
                    PdfRenderer.Page openPage = null;
                    try {
                    pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                    int pageCount = pdfRenderer.getPageCount();
                    for (int i = 0; i < pageCount; i++) {
                        int pageNumber = this.pageCounter + 1;
                        this.pageCounter = pageNumber;
                        // Integer percent of pages done, computed after counting this page. Page 3
                        // of 8 gives 300 / 8 = 37, and the last page gives 100.
                        int percent = (pageNumber * 100) / pageCount;
                        StringBuilder sb = new StringBuilder();
                        sb.append(this.pageCounter);
                        sb.append("/");
                        sb.append(pageCount);
                        String progressLabel = sb.toString();
                        // Views may only be changed on the UI thread. progressLabel and percent are
                        // per-page final copies captured by the lambda.
                        PdfBrowseActivity.this.runOnUiThread(() -> updateProgress(progressLabel, percent));
                        openPage = pdfRenderer.openPage(i);
                        // PdfRenderer reports page size in points, so each image gets one pixel
                        // per point.
                        Bitmap createBitmap = Bitmap.createBitmap(openPage.getWidth(), openPage.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(createBitmap);
                        // -1 is opaque white, so areas the page leaves transparent come out white
                        // in the saved image.
                        canvas.drawColor(-1);
                        canvas.drawBitmap(createBitmap, 0.0f, 0.0f, null);
                        // Mode 1 is PdfRenderer.RENDER_MODE_FOR_DISPLAY, and the null clip and
                        // transform render the page over the whole bitmap.
                        openPage.render(createBitmap, null, null, 1);
                        openPage.close();
                        // Cleared after closing so the finally block does not close the same page
                        // twice.
                        openPage = null;
                        StringBuilder sb2 = new StringBuilder();
                        PdfBrowseActivity pdfBrowseActivity = PdfBrowseActivity.this;
                        sb2.append(ImageUtils.getFileNameWithoutExtension(PdfBrowseActivity.this.pdfPath));
                        sb2.append("_");
                        sb2.append(i + 1);
                        // Images are named after the source file plus a one-based page number, so
                        // page 1 of report.pdf becomes report_1. A null result drops that page
                        // from the list without stopping the loop.
                        String savedPath = ImageUtils.saveBitmap(pdfBrowseActivity, sb2.toString(), createBitmap);
                        if (savedPath != null) {
                            this.imagePaths.add(savedPath);
                        }
                    }
                    } finally {
                        // A page left open by an exception is closed before the renderer, since
                        // PdfRenderer refuses to close while a page is open.
                        if (openPage != null) {
                            openPage.close();
                        }
                        // Once constructed, PdfRenderer owns the descriptor and closes it itself.
                        // The descriptor is closed by hand only when the renderer constructor
                        // failed.
                        if (pdfRenderer != null) {
                            pdfRenderer.close();
                        } else {
                            parcelFileDescriptor.close();
                        }
                    }
                }
            } catch (IOException | SecurityException e2) {
                // A read or permission failure ends the loop, and pages saved before it are still
                // passed on.
                e2.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // The progress dialog is dismissed only while the activity is still alive.
            if (!PdfBrowseActivity.this.isFinishing()) {
                Dialog dialog = this.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
            String tempPath = this.decryptedPath;
            if (tempPath != null) {
                // The unlocked copy is removed whether or not any page was converted.
                new File(tempPath).delete();
            }
            ArrayList arrayList = this.imagePaths;
            // No saved images, including when opening or decryption failed, ends with a toast
            // instead of opening the next screen.
            if (arrayList == null || arrayList.size() <= 0) {
                PdfBrowseActivity pdfBrowseActivity = PdfBrowseActivity.this;
                Toast.makeText(pdfBrowseActivity, pdfBrowseActivity.getResources().getString(StringIds.no_pages_converted), Toast.LENGTH_LONG).show();
                return;
            }
            PdfBrowseActivity pdfBrowseActivity2 = PdfBrowseActivity.this;
            // The page selection screen gets the image path list and the source file's name.
            pdfBrowseActivity2.startActivity(new Intent(pdfBrowseActivity2, PdfPageSelectionActivity.class).putExtra("imageList", this.imagePaths).putExtra("fileName", new File(PdfBrowseActivity.this.pdfPath).getName()));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog(PdfBrowseActivity.this);
            ImageUtils.setupDialogWindow(this.progressDialog, PdfBrowseActivity.this, false);
            this.progressDialog.setContentView(LayoutIds.dialog_pdf_progress);
            this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ((TextView) this.progressDialog.findViewById(ViewIds.tv_file_name)).setText(new File(PdfBrowseActivity.this.pdfPath).getName());
            this.progressText = (TextView) this.progressDialog.findViewById(ViewIds.tv_progress);
            this.progressBar = (ProgressBar) this.progressDialog.findViewById(ViewIds.progress_bar);
            this.progressText.setVisibility(0);
            this.progressDialog.setCancelable(false);
            // The decryptor is built here on the UI thread and used later from doInBackground.
            this.decryptor = new PdfPasswordHelper(PdfBrowseActivity.this);
        }
    }

    // Copies the picked document into the cache directory and returns the copy's path
    private String copyUriToCache(Uri uri) {
        Cursor query = getContentResolver().query(uri, null, null, null, null);
        // A URI the resolver cannot query falls back to its raw path, with no copy made.
        if (query == null) {
            return uri.getPath();
        }
        int columnIndex = query.getColumnIndex("_data");
        int columnIndex2 = query.getColumnIndex("_display_name");
        query.moveToFirst();
        // An empty result gives null, which onPdfPrepared reports as unreadable.
        if (query.getCount() <= 0) {
            query.close();
            return null;
        }
        String displayName = query.getString(columnIndex2);
        String cacheName = "" + displayName;
        // Without a display name, and with a _data column found past index 0, the provider's path
        // is returned as is and no copy is made.
        if (displayName == null && columnIndex > 0) {
            String dataPath = query.getString(columnIndex);
            query.close();
            return dataPath;
        }
        // getName keeps only the last segment of the display name, so the copy lands directly in
        // the cache directory. An earlier copy with the same name is overwritten.
        File file = new File(getCacheDir(), new File(cacheName).getName());
        String path = file.getPath();
        Logger.log("--->", "file Name :" + cacheName + "  :   path : " + path);
        query.close();
        try (InputStream openInputStream = getContentResolver().openInputStream(uri);
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // Buffer size is the stream's available() count clamped between 8 KB and 1 MB. 500
            // bytes available gives 8192, and 5,000,000 gives 1,048,576.
            byte[] buffer = new byte[Math.max(Math.min(openInputStream.available(), 1048576), 8192)];
            while (true) {
                int read = openInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            openInputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            // Any failure while opening or copying returns null.
            e.printStackTrace();
            return null;
        }
        // The path is returned only when the copy completed.
        return path;
    }

    private void copyAndPrepare(Uri uri) {
        // Runs on the executor thread started in onPickResult. The result is handled back on the
        // UI thread because startConversion shows dialogs.
        this.pdfPath = copyUriToCache(uri);
        runOnUiThread(() -> onPdfPrepared());
    }

    private void onPasswordConfirm(EditText editText, String path, View view) {
        ImageUtils.clearFocusAndHideKeyboard(editText, (Activity) context);
        Resources resources;
        int messageId;
        if (editText.getText().length() > 0) {
            try {
                if (new PdfReader(path, editText.getText().toString().getBytes()).getFileLength() > 0) {
                    // The accepted password goes into the slot startConversion allocated, and that
                    // same array is handed to RenderTask.
                    this.passwords[0] = editText.getText().toString();
                    startRenderTask(this.passwords);
                }
                // The dialog closes after any open that did not throw, even when the length check
                // started no render.
                this.passwordDialog.dismiss();
                return;
            } catch (BadPasswordException e) {
                // A wrong password or unreadable file keeps the dialog open for another try.
                e.printStackTrace();
                resources = getResources();
                messageId = StringIds.wrong_password;
            } catch (IOException e2) {
                resources = getResources();
                messageId = StringIds.unable_to_open_file;
            }
        } else {
            resources = getResources();
            messageId = StringIds.enter_password;
        }
        Toast.makeText(this, resources.getString(messageId), Toast.LENGTH_SHORT).show();
    }

    private void onInterstitialClosed(boolean z) {
        if (z) {
            // Records that this screen was left via back, before finishing.
            PrefsHelper.putBoolean(AppConstants.KEY_PDF_TO_IMAGE_BACK, true);
            finish();
        }
    }

    /**
     * masked is one element so the lambda can flip it. True means masked, the initial state.
     */
    private static void togglePasswordVisibility(boolean[] masked, ImageView imageView, EditText editText, View view) {
        TransformationMethod transformationMethod;
        if (masked[0]) {
            masked[0] = false;
            imageView.setImageResource(DrawableIds.ic_password_visible);
            transformationMethod = HideReturnsTransformationMethod.getInstance();
        } else {
            masked[0] = true;
            imageView.setImageResource(DrawableIds.ic_password_hidden);
            transformationMethod = PasswordTransformationMethod.getInstance();
        }
        editText.setTransformationMethod(transformationMethod);
        editText.setSelection(editText.getText().length());
    }

    private void onPasswordCancel(View view) {
        // Cancel only closes the dialog; the user stays here and can pick another file.
        this.passwordDialog.dismiss();
    }

    private void startRenderTask(String[] passwords) {
        new RenderTask(passwords).execute(new Void[0]);
    }

    private void onPdfPrepared() {
        if (this.pdfPath != null) {
            // The cached path is also kept as a file URI for RenderTask's second source.
            this.pdfUri = Uri.fromFile(new File(this.pdfPath));
            startConversion();
            return;
        }
        // A null path here means copyUriToCache found nothing or the copy failed.
        Toast.makeText(this, getResources().getString(StringIds.unable_to_read_file), Toast.LENGTH_SHORT).show();
    }

    private void showPasswordDialog(String path) {
        this.passwordDialog = new Dialog(this);
        ImageUtils.setupDialogWindow(this.passwordDialog, this, false);
        this.passwordDialog.getWindow().getAttributes().windowAnimations = StyleRes.dialog_animation;
        this.passwordDialog.setContentView(LayoutIds.dialog_pdf_password);
        this.passwordDialog.getWindow().getAttributes().windowAnimations = StyleRes.dialog_animation;
        this.passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so only the dialog's own buttons close it.
        this.passwordDialog.setCancelable(false);
        ConstraintLayout cancelButton = this.passwordDialog.findViewById(ViewIds.btn_cancel);
        ConstraintLayout okButton = this.passwordDialog.findViewById(ViewIds.btn_ok);
        EditText editText = this.passwordDialog.findViewById(ViewIds.et_password);
        ImageView imageView = this.passwordDialog.findViewById(ViewIds.iv_password_toggle);
        // A one-element box the toggle lambda can change; the field starts masked.
        boolean[] masked = {true};
        imageView.setOnClickListener(view -> togglePasswordVisibility(masked, imageView, editText, view));
        cancelButton.setOnClickListener(view -> onPasswordCancel(view));
        okButton.setOnClickListener(view -> onPasswordConfirm(editText, path, view));
        this.passwordDialog.show();
    }

    void setListeners() {
        this.binding.btnBack.setOnClickListener(this);
        this.binding.btnBrowse.setOnClickListener(this);
    }

    void loadBanner() {
        AdsManager instance = AdsManager.INSTANCE;
        ActivityPdfBrowseBinding pdfBrowseBinding = this.binding;
        instance.loadAndShowBannerAd(this, pdfBrowseBinding.bannerContainer, pdfBrowseBinding.layoutBanner.shimmer, SetAdData.SHOW_BANNER_BROWSE_PDF_ACTIVITY, AppDataUtils.BannerSize.BANNER, null);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context, PrefsHelper.getString("language_key", "en")));
    }

    void pickPdfFile() {
        // This flag is raised before the app leaves for the external picker.
        AppDataUtils.isExternalIntentOpen = true;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("application/pdf");
        this.pickerLauncher.launch(intent);
    }

    private void onPickResult(ActivityResult result) {
        // -1 is Activity.RESULT_OK. A cancelled pick or a result without data does nothing.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri data = intent.getData();
                // The copy runs off the UI thread. shutdown lets the single worker exit once the
                // copy task ends.
                ExecutorService copyExecutor = Executors.newSingleThreadExecutor();
                copyExecutor.execute(() -> copyAndPrepare(data));
                copyExecutor.shutdown();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityPdfBrowseBinding pdfBrowseBinding = ActivityPdfBrowseBinding.inflate(getLayoutInflater());
        this.binding = pdfBrowseBinding;
        setContentView(pdfBrowseBinding.getRoot());
        setListeners();
        loadBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing()) {
            Dialog dialog = this.passwordDialog;
            // When the user returns, the showing password dialog's window is set up again, unless
            // the activity is closing.
            if (dialog != null && dialog.isShowing()) {
                ImageUtils.setupDialogWindow(this.passwordDialog, this, false);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        ImageUtils.onVisibilityChanged(z, this);
    }

    public void startConversion() {
        // A protected file gets a fresh one-slot password array and waits for the dialog.
        // Otherwise rendering starts with passwords as it stands, which is null until a protected
        // file has been opened.
        if (PdfPasswordHelper.isPasswordProtected(this.pdfPath)) {
            this.passwords = new String[1];
            showPasswordDialog(this.pdfPath);
            return;
        }
        startRenderTask(this.passwords);
    }

    @Override
    public void onBackPressed() {
        // Finishing waits for the interstitial callback in onInterstitialClosed.
        AdsManager.INSTANCE.showInterstitialAd(this, SetAdData.SHOW_INTER_BACK_PDF_TO_IMAGE_ACTIVITY, z -> onInterstitialClosed(z));
    }

    @Override
    public void onClick(View view) {
        // One click handler serves both toolbar buttons registered in setListeners.
        int id = view.getId();
        if (id == ViewIds.btn_back) {
            onBackPressed();
        } else if (id == ViewIds.btn_browse) {
            pickPdfFile();
        }
    }

    // Nothing on this screen waits for the connection to come back.
    @Override
    protected void internetReconnect(boolean z) {
    }
}
