/*
 * Shows one PDF from a file path passed in the launching intent, asking for a password first when
 * the document is protected. onCreate checks the path and hands off to loadPdf, which either loads
 * the PDFView directly or opens the password dialog. In that dialog, onPasswordConfirm checks the
 * typed password with iText's PdfReader and then loads the view with the same password. When the
 * viewer reports a password failure, onError reopens the dialog. Leaving the screen by back press,
 * the back button or the dialog's cancel goes through an interstitial ad, and its callback decides
 * whether to finish.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.StyleRes;
import app.util.ImageUtils;
import app.util.PrefsHelper;
import fb.LocaleHelper;
import ids.ViewIds;

import pdf.PdfPasswordHelper;

import java.io.File;
import java.io.IOException;

public class PdfActivity extends BaseActivity implements OnPageErrorListener, OnPageChangeListener, OnLoadCompleteListener, OnErrorListener {
    /**
     * The file being shown. It is set in onCreate only once the path extra is non-empty, and
     * onError reads it again to reopen the password dialog.
     */
    File pdfFile;
    /**
     * A new Dialog replaces this each time showPasswordDialog runs. onResume reapplies window
     * setup to it while it is showing.
     */
    Dialog passwordDialog;
    PDFView pdfView;
    ImageView backButton;
    TextView titleText;
    String pdfPath = null;

    /**
     * Sends the toolbar back button through onBackPressed so it gets the same ad-then-finish flow.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Page errors, page changes and load completion are received but not acted on. The methods
     * satisfy the listener interfaces this activity passes to the viewer.
     */
    @Override
    public void onPageError(int page, Throwable th) {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    @Override
    public void loadComplete(int pageCount) {
    }

    /**
     * AdsManager calls this after the interstitial step. The screen closes only when the flag is
     * true and stays open otherwise.
     */
    private void onInterstitialClosed(boolean z) {
        if (z) {
            finish();
        }
    }

    /**
     * masked is a one-element array so the click lambda can flip shared state. True means the
     * password is masked, which is how the dialog starts.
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
        // Puts the cursor back at the end of the input after the display swap.
        editText.setSelection(editText.getText().length());
    }

    /**
     * The dialog is not cancelable, so this button is the way out without a password. It also
     * leaves the screen through the ad flow.
     */
    private void onPasswordCancel(View view) {
        this.passwordDialog.dismiss();
        onBackPressed();
    }

    private void onPasswordConfirm(EditText editText, File file, View view) {
        ImageUtils.clearFocusAndHideKeyboard(editText, (Activity) context);
        Resources resources;
        int messageId;
        // An empty field shows the enter-password message and keeps the dialog open.
        if (editText.getText().length() > 0) {
            try {
                // Opening the file with iText using the typed bytes checks the password before the
                // viewer is touched, because a wrong one throws BadPasswordException. Only a file
                // reporting a positive length is then loaded into the PDFView, with the same
                // password.
                if (new PdfReader(String.valueOf(file), editText.getText().toString().getBytes()).getFileLength() > 0) {
                    this.pdfView.fromFile(file).enableSwipe(true).enableDoubletap(true).swipeHorizontal(false).enableAnnotationRendering(true).defaultPage(0).onPageChange(this).spacing(10).scrollHandle(new DefaultScrollHandle(this)).password(editText.getText().toString()).onError(th -> onPasswordPdfError(th)).onLoad(pages -> onPasswordPdfLoaded(pages)).load();
                }
                // The dialog closes after any open that did not throw, even when the length check
                // started no load.
                this.passwordDialog.dismiss();
                return;
            } catch (BadPasswordException e) {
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

    /**
     * Unlike onError, a failure while loading with a typed password leaves the screen instead of
     * asking again.
     */
    private void onPasswordPdfError(Throwable th) {
        Toast.makeText(this, getResources().getString(StringIds.error_loading_pdf), Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    /**
     * After the protected document loads, the view goes back to the start and its pages are
     * redrawn at best quality.
     */
    private void onPasswordPdfLoaded(int pageCount) {
        this.pdfView.useBestQuality(true);
        this.pdfView.setPositionOffset(0.0f);
        this.pdfView.loadPages();
    }

    private void showPasswordDialog(File file) {
        this.passwordDialog = new Dialog(this);
        ImageUtils.setupDialogWindow(this.passwordDialog, this, false);
        this.passwordDialog.getWindow().getAttributes().windowAnimations = StyleRes.dialog_animation;
        this.passwordDialog.setContentView(LayoutIds.dialog_pdf_password);
        this.passwordDialog.getWindow().getAttributes().windowAnimations = StyleRes.dialog_animation;
        this.passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.passwordDialog.setCancelable(false);
        ConstraintLayout cancelButton = this.passwordDialog.findViewById(ViewIds.btn_cancel);
        ConstraintLayout okButton = this.passwordDialog.findViewById(ViewIds.btn_ok);
        EditText editText = this.passwordDialog.findViewById(ViewIds.et_password);
        ImageView imageView = this.passwordDialog.findViewById(ViewIds.iv_password_toggle);
        boolean[] masked = {true};
        imageView.setOnClickListener(view -> togglePasswordVisibility(masked, imageView, editText, view));
        cancelButton.setOnClickListener(view -> onPasswordCancel(view));
        okButton.setOnClickListener(view -> onPasswordConfirm(editText, file, view));
        this.passwordDialog.show();
    }

    private void loadPdf() {
        try {
            // Protection is checked up front so a locked file goes straight to the dialog.
            if (!PdfPasswordHelper.isPasswordProtected(String.valueOf(this.pdfFile))) {
                // The activity itself receives the load, page and error callbacks here, so a
                // password error from the viewer still reaches onError.
                this.pdfView.fromFile(this.pdfFile).defaultPage(fileList().length).onPageChange(this).enableSwipe(true).onLoad(this).scrollHandle(new DefaultScrollHandle(this)).spacing(10).defaultPage(0).onPageError(this).onError(this).load();
            } else {
                showPasswordDialog(this.pdfFile);
            }
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(StringIds.unable_to_open_file), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Applies the saved "language_key" preference, defaulting to "en", before any resource is
        // resolved.
        super.attachBaseContext(LocaleHelper.wrap(context, PrefsHelper.getString("language_key", "en")));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; finishing waits for the ad callback in
        // onInterstitialClosed.
        AdsManager.INSTANCE.showInterstitialAd(this, SetAdData.SHOW_INTER_BACK_VIEW_PDF_ACTIVITY, z -> onInterstitialClosed(z));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_pdf);
        this.pdfView = findViewById(ViewIds.pdf_view);
        this.backButton = findViewById(ViewIds.iv_back);
        this.titleText = findViewById(ViewIds.tv_title);
        String stringExtra = getIntent().getStringExtra("pdfpath");
        this.pdfPath = stringExtra;
        // pdfFile is assigned inside the condition, only after the null and empty checks pass. A
        // missing file shows the not-found toast and nothing is loaded.
        if (stringExtra == null || stringExtra.equals("") || !(this.pdfFile = new File(this.pdfPath)).exists()) {
            Toast.makeText(this, getResources().getString(StringIds.file_not_found), Toast.LENGTH_SHORT).show();
        } else {
            this.titleText.setText(this.pdfFile.getName());
            loadPdf();
        }
        // The back button is wired in both branches so the user can leave even when no file was
        // found.
        this.backButton.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    public void onError(Throwable th) {
        // A null message becomes an empty string so the contains check cannot throw.
        String message = th.getMessage() != null ? th.getMessage() : "";
        // The viewer's error text is matched literally. A match reopens the password dialog for
        // the same file; anything else only shows a toast and keeps the screen.
        if (message.contains("Password required or incorrect password")) {
            showPasswordDialog(this.pdfFile);
        } else {
            Toast.makeText(this, getResources().getString(StringIds.error_loading_pdf), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns, the showing password dialog's window is set up again, unless the
        // activity is closing.
        if (!isFinishing()) {
            Dialog dialog = this.passwordDialog;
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

    // Nothing on this screen waits for the connection to come back.
    @Override
    protected void internetReconnect(boolean z) {
    }
}
