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
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;

import core.ActivityLayouts;
import core.DrawableRes;
import core.IdRes;
import core.LocaleHelper;
import core.StringIds;
import core.StyleRes;

import pdf.PdfPasswordHelper;

import utils.ImmersiveUtils;
import utils.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Viewer for the PDF whose path arrives in the "pdfpath" extra. A password-protected file is
 * opened only after the dialog's password has been checked with iText's PdfReader.
 */
public class PdfActivity extends BaseActivity implements p3.d_2, p3.c_2, p3.e_2, p3.b_2 {
    File pdfFile;
    Dialog passwordDialog;
    PDFView pdfView;
    ImageView backButton;
    TextView titleText;
    String pdfPath = null;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void p(int i2, Throwable th) {
    }

    @Override
    public void t(int i2, int i3) {
    }

    @Override
    public void v(int i2) {
    }

    /**
     * Finishes only when the ad callback reports true. On false the viewer stays open.
     */
    private void onInterstitialClosed(boolean z) {
        if (z) {
            finish();
        }
    }

    /**
     * zArr is a one-element array so the click lambda can flip shared state. True means the
     * password is masked, which is how the dialog starts.
     */
    private static void togglePasswordVisibility(boolean[] zArr, ImageView imageView, EditText editText, View view) {
        TransformationMethod transformationMethod;
        if (zArr[0]) {
            zArr[0] = false;
            imageView.setImageResource(DrawableRes.ic_password_visible);
            transformationMethod = HideReturnsTransformationMethod.getInstance();
        } else {
            zArr[0] = true;
            imageView.setImageResource(DrawableRes.ic_password_hidden);
            transformationMethod = PasswordTransformationMethod.getInstance();
        }
        editText.setTransformationMethod(transformationMethod);
        // Puts the cursor back at the end of the text after the display mode changes.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Without a password nothing can be shown, so cancelling also leaves the viewer through the
     * ad-gated back path.
     */
    private void onPasswordCancel(View view) {
        this.passwordDialog.dismiss();
        onBackPressed();
    }

    private void onPasswordConfirm(EditText editText, File file, View view) {
        ImmersiveUtils.hideKeyboard(editText, (Activity) context);
        Resources resources;
        int i2;
        if (editText.getText().length() > 0) {
            // The PdfReader constructor throws BadPasswordException for a wrong password, so only
            // success reaches the dismiss below. Every failure shows a toast and leaves the dialog
            // up for another try. The password bytes use the platform default charset.
            try {
                if (new PdfReader(String.valueOf(file), editText.getText().toString().getBytes()).getFileLength() > 0) {
                    // The same password text is handed to the viewer so it can open the encrypted
                    // file itself.
                    this.pdfView.fromFile(file).g(true).i(true).r(false).h(true).f(0).m(this).q(10).p(new r3.a_2(this)).o(editText.getText().toString()).k(th -> onPasswordPdfError(th)).l(pages -> onPasswordPdfLoaded(pages)).j();
                }
                this.passwordDialog.dismiss();
                return;
            } catch (BadPasswordException e) {
                e.printStackTrace();
                resources = getResources();
                i2 = StringIds.wrong_password;
            } catch (IOException e2) {
                resources = getResources();
                i2 = StringIds.unable_to_open_file;
            }
        } else {
            resources = getResources();
            i2 = StringIds.enter_password;
        }
        Toast.makeText(this, resources.getString(i2), 0).show();
    }

    private void onPasswordPdfError(Throwable th) {
        Toast.makeText(this, getResources().getString(StringIds.error_loading_pdf), 0).show();
        onBackPressed();
    }

    /**
     * Scrolls back to the top once the password-protected document has loaded.
     */
    private void onPasswordPdfLoaded(int i2) {
        this.pdfView.x(true);
        this.pdfView.setPositionOffset(0.0f);
        this.pdfView.M();
    }

    private void showPasswordDialog(File file) {
        this.passwordDialog = new Dialog(this);
        ImmersiveUtils.applyImmersive(this.passwordDialog, this, false);
        this.passwordDialog.getWindow().getAttributes().windowAnimations = StyleRes.dialog_animation;
        this.passwordDialog.setContentView(ActivityLayouts.dialog_pdf_password);
        this.passwordDialog.getWindow().getAttributes().windowAnimations = StyleRes.dialog_animation;
        this.passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so only the two buttons close it.
        this.passwordDialog.setCancelable(false);
        ConstraintLayout cancelButton = this.passwordDialog.findViewById(IdRes.btn_cancel);
        ConstraintLayout okButton = this.passwordDialog.findViewById(IdRes.btn_ok);
        EditText editText = this.passwordDialog.findViewById(IdRes.et_password);
        ImageView imageView = this.passwordDialog.findViewById(IdRes.iv_password_toggle);
        boolean[] zArr = {true};
        imageView.setOnClickListener(view -> togglePasswordVisibility(zArr, imageView, editText, view));
        cancelButton.setOnClickListener(view -> onPasswordCancel(view));
        okButton.setOnClickListener(view -> onPasswordConfirm(editText, file, view));
        this.passwordDialog.show();
    }

    private void loadPdf() {
        try {
            if (!PdfPasswordHelper.isPasswordProtected(String.valueOf(this.pdfFile))) {
                this.pdfView.fromFile(this.pdfFile).f(fileList().length).m(this).g(true).l(this).p(new r3.a_2(this)).q(10).f(0).n(this).k(this).j();
            } else {
                showPasswordDialog(this.pdfFile);
            }
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(StringIds.unable_to_open_file), 0).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Applies the saved "language" preference, defaulting to "en", before any resource is
        // resolved.
        super.attachBaseContext(LocaleHelper.setLocale(context, PrefsUtils.getString(context, "language", "en")));
    }

    @Override
    public void onBackPressed() {
        // Back does not finish at once; the interstitial callback decides.
        AdsManager.INSTANCE.showInterstitialAd(this, SetAdData.SHOW_INTER_BACK_VIEW_PDF_ACTIVITY, z -> onInterstitialClosed(z));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ActivityLayouts.activity_pdf);
        this.pdfView = findViewById(IdRes.pdf_view);
        this.backButton = findViewById(IdRes.iv_back);
        this.titleText = findViewById(IdRes.tv_title);
        String stringExtra = getIntent().getStringExtra("pdfpath");
        this.pdfPath = stringExtra;
        // pdfFile is assigned only when the path is non-empty. After "file not found" it stays
        // null and the activity stays open with an empty viewer.
        if (stringExtra == null || stringExtra.equals("") || !(this.pdfFile = new File(this.pdfPath)).exists()) {
            Toast.makeText(this, getResources().getString(StringIds.file_not_found), 0).show();
        } else {
            this.titleText.setText(this.pdfFile.getName());
            loadPdf();
        }
        this.backButton.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    public void onError(Throwable th) {
        String message = th.getMessage();
        // Throws NullPointerException when the error carries no message.
        Objects.requireNonNull(message);
        // A locked or wrongly unlocked file is recognised only by this exact message text, which
        // re-opens the password dialog. Any other error just shows a toast.
        if (message.contains("Password required or incorrect password")) {
            showPasswordDialog(this.pdfFile);
        } else {
            Toast.makeText(this, getResources().getString(StringIds.error_loading_pdf), 0).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies immersive mode to a password dialog still on screen when the activity
        // returns.
        if (!isFinishing()) {
            Dialog dialog = this.passwordDialog;
            if (dialog != null && dialog.isShowing()) {
                ImmersiveUtils.applyImmersive(this.passwordDialog, this, false);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        ImmersiveUtils.handleWindowFocus(z, this);
    }
}
