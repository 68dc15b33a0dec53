/*
 * Shows the images passed in under "selectedPath" as a three-column grid that can be dragged to
 * reorder, sorted by name, date or size, cropped one at a time with UCrop, and extended with more
 * picked images, then turns them into one PDF. The image paths live in imagePaths, which each sort
 * reorders in place and which refreshImageList hands to a fresh ImageGridAdapter and
 * ItemTouchHelper. The create row opens a bottom options sheet for file name, password, margins,
 * quality and page size. Its Create button validates the name and shows an interstitial ad; only
 * when the ad callback passes true does createPdf copy the sheet's choices into pdfOptions and run
 * PdfCreatorTask. The task's listener callbacks drive a progress dialog and, on success, open
 * SharePdfActivity with the output path and finish this screen. The title text is both the rename
 * target and the file name the options sheet starts with.
 */
package com.cynenix.imagecompressor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.model.ImageToPDFOptions;
import com.jaltanix.customadstimer.AppDataUtils;
import com.yalantis.ucrop.UCrop;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.StyleRes;
import app.util.AppConstants;
import app.util.ImageUtils;
import app.util.PrefsHelper;
import com.cynenix.imagecompressor.R;
import fb.DragStartListener;
import fb.LocaleHelper;
import fb.PdfTaskListener;
import ids.ViewIds;

import hb.DragCallback;
import hb.PageSizeHelper;
import hb.PdfCreatorTask;
import hb.StorageUtils;

import ib.ImageGridAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ob.ProgressDialogBinding;

/**
 * Serves as its own PdfTaskListener for the PDF task, DragStartListener for grid drags and
 * ImageGridAdapter.Listener for edit requests from grid items.
 */
public class RearrangeImagesActivity extends BaseActivity implements PdfTaskListener, DragStartListener, ImageGridAdapter.Listener {

    ImageView backButton, moreButton, renameButton;
    TextView titleText;
    RecyclerView recyclerView;
    ConstraintLayout renameLayout;
    ItemTouchHelper itemTouchHelper;


    RelativeLayout adContainerLayout;

    EditText passwordEdit, nameEditText;
    /**
     * defaultName is the generated title set in onCreate and the rename dialog's starting text;
     * outputDir is the folder checked for an existing file of the same name before a PDF is
     * created.
     */
    String defaultName, outputDir;
    /**
     * Read from the default preferences in onCreate and handed to PdfCreatorTask.
     */
    private String storageLocation;

    /**
     * Built once by initPdfOptions in onCreate; createPdf overwrites its per-document fields on
     * each create.
     */
    private ImageToPDFOptions pdfOptions;
    /**
     * Holds the "sort" value from MyPrefs; refreshImageList sorts only for the six known values,
     * so the fallback "name3" leaves the list in its current order.
     */
    public String sortOrder;
    public PageSizeHelper pageSizeHelper;
    ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Paths of the images as strings, in page order; the grid adapter is built on this same list,
     * createPdf hands it to the PDF options, and updateProgress uses its size as the total.
     */
    public ArrayList imagePaths = new ArrayList<>();
    public ArrayList imageFiles = new ArrayList<>();
    AlertDialog.Builder alertBuilder;
    CheckBox marginCheck, passwordCheck;
    /**
     * Each dialog is created anew when opened; onResume checks these fields to restyle or close
     * whichever is showing.
     */
    Dialog progressDialog, optionsDialog, renameDialog;
    /**
     * Set by onEditImage so startCrop can pick the cropped file's extension.
     */
    String currentImagePath;
    RadioButton lowQualityRadio, highQualityRadio;
    TextView pageSizeText;
    ConstraintLayout pageSizeLayout;
    PopupWindow pageSizePopup, optionsPopup;
    private SharedPreferences defaultPrefs;
    SharedPreferences sharedPrefs;
    /**
     * Editor of the MyPrefs file, used here only to store the chosen sort order.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Background colour for PDF pages, read from DefaultPageColorITP with white as the fallback.
     */
    private int pageColor;
    int progress;
    Uri cropUri;
    /**
     * Grid position of the image being cropped, set by onEditImage and used by onActivityResult to
     * replace that entry.
     */
    int editingIndex;
    LinearLayout bannerAdContainer;


    ShimmerFrameLayout shimmerLayout;



    /**
     * Requires that showOptionsDialog has run, since it reads the sheet's views; it is reached
     * only from createPdfAfterAd.
     */
    private void createPdf(String outFileName) {
        pdfOptions.setImagesUri(imagePaths);
        String pageSizeVal = pageSizeText.getText().toString();
        // The page size choice is kept only as the visible text of pageSizeText: "Landscape" maps
        // to LEDGER and "Portrait" to PageSizeHelper.PORTRAIT. Any other text keeps the page size
        // that initPdfOptions read from DefaultPageSize, which is A4 when unset.
        if (pageSizeVal.equals("Landscape"))
            pdfOptions.setPageSize("LEDGER");
        else if (pageSizeVal.equals("Portrait"))
            pdfOptions.setPageSize(PageSizeHelper.PORTRAIT);
        // Image scale type and master password come from the default preferences, each with a
        // fixed fallback.
        pdfOptions.setImageScaleType(defaultPrefs.getString("image_scale_type", "maintain_aspect_ratio"));
        pdfOptions.setMasterPwd(defaultPrefs.getString("master_password", "Image Compressor"));
        pdfOptions.setPageColor(pageColor);
        pdfOptions.setOutFileName(outFileName);
        // Margins of 35 on each side are set only when the margin box is checked.
        if (marginCheck.isChecked())
            pdfOptions.setMargins(35, 35, 35, 35);
        // The password is taken as typed, even when empty, whenever the password box is checked.
        if (passwordCheck.isChecked()) {
            pdfOptions.setPassword(passwordEdit.getText().toString());
            pdfOptions.setPasswordProtected(true);
        }
        // High quality sends the string "0" and low quality "9", replacing the DefaultCompression
        // value that initPdfOptions set.
        if (highQualityRadio.isChecked()) {
            pdfOptions.setQualityString(String.valueOf(0));
        } else {
            pdfOptions.setQualityString(String.valueOf(9));
        }

        // This activity is passed as the task's listener; the overridden showProgressDialog,
        // onProgressUpdate and onTaskFinished below belong to that listener interface.
        PdfCreatorTask pdfCreatorTask = new PdfCreatorTask(this, pdfOptions, storageLocation, this);
        pdfCreatorTask.execute();
    }

    /**
     * Callback of the back-press interstitial. The screen closes only when the callback passes
     * true; otherwise it stays open.
     */
    private void finishAfterAd(boolean showInter) {
        if (showInter) {
            finish();
        }
    }

    /**
     * Hides the empty-name error and closes the rename dialog without changing the title.
     */
    private void onRenameCancelClick(TextView nameError, View view) {
        nameError.setVisibility(View.GONE);
        renameDialog.dismiss();
    }

    /**
     * An empty name shows the error and leaves the dialog open. A non-empty name becomes the title
     * text, which showOptionsDialog later offers as the PDF file name.
     */
    private void onRenameConfirmClick(EditText nameBuilder, TextView nameError, View view) {
        ImageUtils.clearFocusAndHideKeyboard((EditText) nameBuilder, RearrangeImagesActivity.this);
        if (!nameBuilder.getText().toString().equals("")) {
            titleText.setText(nameBuilder.getText().toString());
            Toast.makeText(RearrangeImagesActivity.this, getResources().getString(StringIds.file_renamed), Toast.LENGTH_LONG).show();
            renameDialog.dismiss();
        } else {
            nameError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the sheet's background hides the keyboard and closes any open popup.
     */
    private void onOptionsAreaClick(View view) {
        hideKeyboard(nameEditText, passwordEdit);
        if (optionsPopup != null) {
            optionsPopup.dismiss();
        }
        if (pageSizePopup != null) {
            pageSizePopup.dismiss();
        }
    }

    /**
     * The password field is shown and focused only while the box is checked, matching createPdf,
     * which reads it only in that case.
     */
    private void onPasswordCheckChanged(View view) {
        if (passwordCheck.isChecked()) {
            passwordEdit.setVisibility(View.VISIBLE);
            passwordEdit.requestFocus();
        } else {
            passwordEdit.setVisibility(View.GONE);
            passwordEdit.clearFocus();
        }
    }

    private static void doNothing() {
    }

    private void onOptionsCancelClick(View view, View view1) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(RearrangeImagesActivity::doNothing);
        optionsDialog.dismiss();
    }

    private static void doNothingAfterAd() {
    }

    /**
     * Ad callback for Create. The PDF is built only when showInter is true, so a false callback
     * leaves the sheet closed and no file made.
     */
    private void createPdfAfterAd(String outFileNameStr, boolean showInter) {
        if (showInter) {
            createPdf(outFileNameStr);
        }
    }

    /**
     * Checks the name in this order: empty, then a file of that name with .pdf already in
     * outputDir, then any of the characters : ^ * % $ # @ in the full path. The first failing
     * check sets an error on the name field and keeps the sheet open. For example, "report#1" is
     * refused, while "report 1" passes when no "report 1.pdf" exists.
     */
    private void onOptionsCreateClick(View view, View view1) {
        hideKeyboard(nameEditText, passwordEdit);
        String outFileNameStr = nameEditText.getText().toString();
        File file = new File(outputDir + outFileNameStr + ".pdf");
        Pattern p = Pattern.compile("[:^*%$#@]", 2);
        Matcher m = p.matcher(outputDir + outFileNameStr + ".pdf");
        boolean specialcheck = m.find();
        if (outFileNameStr.equals("")) {
            nameEditText.setError(getResources().getString(StringIds.enter_file_name));
        } else if (file.exists()) {
            nameEditText.setError(getResources().getString(StringIds.file_already_exists));
        } else if (specialcheck) {
            nameEditText.setError(getResources().getString(StringIds.special_characters_not_allowed));
        } else {
            // On success the sheet closes before the ad, and the lambda captures the name for
            // createPdfAfterAd.
            optionsDialog.dismiss();
            view.getViewTreeObserver().removeOnGlobalLayoutListener(RearrangeImagesActivity::doNothingAfterAd);
            AdsManager.INSTANCE.showInterstitialAd(RearrangeImagesActivity.this, SetAdData.SHOW_INTER_REARRANGE_IMAGES_ACTIVITY, showInter -> createPdfAfterAd(outFileNameStr, showInter));
        }

    }

    // Toggles password visibility when the drawable at the end of the field is tapped
    private boolean onPasswordToggleTouch(boolean[] isPwdVisible, View view, MotionEvent motionEvent) {
        // Acts only on events with action code 1 whose raw X lies within the end drawable's width
        // of the field's right edge. isPwdVisible starts true in showOptionsDialog, so the first
        // tap sets it false, shows the text and switches to the visible icon; the next tap masks
        // it again.
        if (motionEvent.getAction() == 1) {
            if (motionEvent.getRawX() >= (float) (passwordEdit.getRight() - passwordEdit.getCompoundDrawables()[2].getBounds().width())) {
                if (isPwdVisible[0]) {
                    isPwdVisible[0] = false;
                    passwordEdit.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, ContextCompat.getDrawable(RearrangeImagesActivity.this, DrawableIds.ic_password_visible), (Drawable) null);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isPwdVisible[0] = true;
                    passwordEdit.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, ContextCompat.getDrawable(RearrangeImagesActivity.this, DrawableIds.ic_password_hidden), (Drawable) null);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation change.
                passwordEdit.setSelection(passwordEdit.getText().length());
                // Returning true consumes a tap on the icon; other touches return false, so the
                // field handles them normally.
                return true;
            }
        }
        return false;
    }

    /**
     * Closes any popup already open before showPageSizePopup builds a new one, so only the latest
     * popup stays up.
     */
    private void onPageSizeClick(View view) {
        hideKeyboard(nameEditText, passwordEdit);
        if (optionsPopup != null) {
            optionsPopup.dismiss();
        }
        if (pageSizePopup != null) {
            pageSizePopup.dismiss();
        }
        showPageSizePopup(view);
    }

    /**
     * Builds a new options sheet each time the create row is tapped and reassigns the view fields
     * that createPdf and hideKeyboard read; the file name field starts as the current title.
     */
    private void showOptionsDialog(View view) {
        optionsDialog = new Dialog(this, StyleRes.bottom_dialog_theme);
        ImageUtils.setupDialogWindow(optionsDialog, this, true);
        View pdfOptionsView = LayoutInflater.from(this).inflate(LayoutIds.dialog_pdf_options, null);
        optionsDialog.setContentView(pdfOptionsView);
        optionsDialog.getWindow().addFlags(Integer.MIN_VALUE);
        nameEditText = pdfOptionsView.findViewById(ViewIds.file_name_edit);
        passwordEdit = pdfOptionsView.findViewById(ViewIds.password_edit);
        passwordCheck = pdfOptionsView.findViewById(ViewIds.password_check);
        marginCheck = pdfOptionsView.findViewById(ViewIds.margin_check);
        highQualityRadio = pdfOptionsView.findViewById(ViewIds.high_quality_radio);
        lowQualityRadio = pdfOptionsView.findViewById(ViewIds.low_quality_radio);
        pageSizeLayout = pdfOptionsView.findViewById(ViewIds.page_size_layout);
        View optionsAreaBackground = pdfOptionsView.findViewById(ViewIds.options_area);
        View parentLayout = findViewById(ViewIds.root_layout);
        View scrollViewLayout = pdfOptionsView.findViewById(ViewIds.options_container);
        View scrollViewChild = pdfOptionsView.findViewById(ViewIds.keyboard_spacer);
        // Each layout pass of the options container resizes the keyboard spacer, so the fields
        // stay reachable above the keyboard.
        scrollViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustLayoutForKeyboard(parentLayout, scrollViewChild));
        marginCheck.setOnTouchListener((v, event) -> onMarginTouch(v, event));
        lowQualityRadio.setOnClickListener(v -> onLowQualityClick(v));
        highQualityRadio.setOnClickListener(v -> onHighQualityClick(v));
        nameEditText.setOnClickListener(v -> onNameFieldClick(v));
        passwordEdit.setOnClickListener(v -> onPasswordFieldClick(v));
        optionsAreaBackground.setOnClickListener(v -> onOptionsAreaClick(v));
        ConstraintLayout cancelButton = pdfOptionsView.findViewById(ViewIds.cancel_layout);
        ConstraintLayout createButton = pdfOptionsView.findViewById(ViewIds.create_layout);
        pageSizeText = pdfOptionsView.findViewById(ViewIds.page_size_text);
        String titleTextStr = titleText.getText().toString();
        nameEditText.setText(titleTextStr);
        nameEditText.setHint(titleTextStr);
        passwordCheck.setOnClickListener(v -> onPasswordCheckChanged(v));
        cancelButton.setOnClickListener(v -> onOptionsCancelClick(scrollViewLayout, v));
        createButton.setOnClickListener(v -> onOptionsCreateClick(scrollViewLayout, v));
        // A one-element array lets the touch lambda change the flag it captures, since captured
        // locals must be effectively final.
        final boolean[] isPwdVisible = new boolean[]{true};
        passwordEdit.setOnTouchListener((v, event) -> onPasswordToggleTouch(isPwdVisible, v, event));
        pageSizeLayout.setOnClickListener(v -> onPageSizeClick(v));
        // Sizes the sheet to the display width minus a dp amount converted to pixels.
        ViewGroup.LayoutParams layoutParams = pdfOptionsView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).width = getResources().getDisplayMetrics().widthPixels - ImageUtils.convertDpToPx(this, 0.0f);
        pdfOptionsView.setLayoutParams(layoutParams);
        // Touching outside closes the sheet; its window position and slide animation are set next.
        optionsDialog.setCanceledOnTouchOutside(true);
        optionsDialog.getWindow().setGravity(80);
        optionsDialog.getWindow().setWindowAnimations(StyleRes.dialog_slide_animation);
        optionsDialog.show();
    }

    /**
     * The field starts with defaultName, not the current title, so a second rename begins from the
     * generated name. The dialog cannot be cancelled, so only its two buttons close it.
     */
    private void showRenameDialog(View view) {
        renameDialog = new Dialog(this);
        ImageUtils.setupDialogWindow(renameDialog, this, false);
        renameDialog.setContentView(LayoutIds.dialog_rename);
        renameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        renameDialog.setCancelable(false);
        Button cancelButton = renameDialog.findViewById(ViewIds.rename_cancel);
        Button confirmButton = renameDialog.findViewById(ViewIds.rename_confirm);
        TextView nameError = renameDialog.findViewById(ViewIds.name_error);
        EditText nameBuilder = renameDialog.findViewById(ViewIds.rename_edit);
        nameBuilder.setText(defaultName);
        renameDialog.show();
        cancelButton.setOnClickListener(view2 -> onRenameCancelClick(nameError, view2));
        confirmButton.setOnClickListener(view2 -> onRenameConfirmClick(nameBuilder, nameError, view2));
    }

    /**
     * Stores the chosen order under "sort" in MyPrefs with a synchronous commit, reads it back
     * into sortOrder and rebuilds the grid. An unknown item returns false without touching
     * preferences. The choice persists, so onCreate sorts the same way on later launches.
     */
    private boolean onSortMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == ViewIds.sort_name_ascending) {
            prefsEditor.putString("sort", "nameAscending");
        } else {
            if (itemId == ViewIds.sort_name_descending) {
                prefsEditor.putString("sort", "nameDescending");
            } else {
                if (itemId == ViewIds.sort_date_ascending) {
                    prefsEditor.putString("sort", "dateAscending");
                } else {
                    if (itemId == ViewIds.sort_date_descending) {
                        prefsEditor.putString("sort", "dateDescending");
                    } else {
                        if (itemId == ViewIds.sort_size_ascending) {
                            prefsEditor.putString("sort", "sizeAscending");
                        } else {
                            if (itemId == ViewIds.sort_size_descending) {
                                prefsEditor.putString("sort", "sizeDescending");
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        prefsEditor.commit();
        sortOrder = sharedPrefs.getString("sort", "name3");
        refreshImageList();
        return true;
    }

    /**
     * The menu is anchored to moreButton whatever view was clicked.
     */
    private void showSortMenu(View view) {
        PopupMenu sortPopupMenu = new PopupMenu(this, moreButton);
        sortPopupMenu.getMenuInflater().inflate(R.menu.sort_menu, sortPopupMenu.getMenu());
        sortPopupMenu.setOnMenuItemClickListener(menuItem -> onSortMenuItemClick(menuItem));
        sortPopupMenu.show();
    }

    /**
     * Routes the toolbar back arrow through onBackPressed, so it shows the same interstitial.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    // Grows the spacer below the options by the keyboard's height while the keyboard is shown
    private static void adjustLayoutForKeyboard(View view, View view2) {
        ViewGroup.LayoutParams layoutParams;
        int i = 50;
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        View rootView = view.getRootView();
        int height2 = rootView.getHeight();
        // Keyboard height is the root height minus the visible frame's bottom, and anything above
        // 15% of the root counts as an open keyboard. With a 2000 px root and a frame ending at
        // 1200, 800 > 300, so the spacer becomes 820. A frame ending at 1900 gives 100, so the
        // spacer drops to 50.
        int height = height2 - rect.bottom;
        layoutParams = view2.getLayoutParams();
        if (height > height2 * 0.15d) {
            i = height + 20;
        } else {
            i = 50;
        }
        layoutParams.height = i;

        view2.setLayoutParams(layoutParams);
    }

    /**
     * Returns false so the check box still receives the touch and toggles.
     */
    private boolean onMarginTouch(View view, MotionEvent motionEvent) {
        hideKeyboard(nameEditText, passwordEdit);
        return false;
    }

    /**
     * Unchecks the low-quality button so the two buttons act as a pair; createPdf looks only at
     * the high-quality one.
     */
    private void onHighQualityClick(View view) {
        hideKeyboard(nameEditText, passwordEdit);
        if (lowQualityRadio.isChecked()) {
            lowQualityRadio.setChecked(false);
        }
    }

    /**
     * Mirror of onHighQualityClick for the low-quality button.
     */
    private void onLowQualityClick(View view) {
        hideKeyboard(nameEditText, passwordEdit);
        if (highQualityRadio.isChecked()) {
            highQualityRadio.setChecked(false);
        }
    }

    /**
     * Focuses the name field and closes any open popup so it cannot cover the field.
     */
    private void onNameFieldClick(View view) {
        nameEditText.requestFocus();
        if (optionsPopup != null) {
            optionsPopup.dismiss();
        }
        if (pageSizePopup != null) {
            pageSizePopup.dismiss();
        }
    }

    private void onPasswordFieldClick(View view) {
        passwordEdit.requestFocus();
        if (optionsPopup != null) {
            optionsPopup.dismiss();
        }
        if (pageSizePopup != null) {
            pageSizePopup.dismiss();
        }
    }

    /**
     * Dismisses the progress dialog, opens SharePdfActivity with the PDF path under the "path"
     * extra and finishes this screen. An exception on the way is caught and shown as an error
     * toast, leaving the screen open.
     */
    private void openSharePdf(String outPdfPath){
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                Toast.makeText(RearrangeImagesActivity.this, getResources().getString(StringIds.pdf_created), Toast.LENGTH_SHORT).show();
                Intent it = new Intent(RearrangeImagesActivity.this, SharePdfActivity.class);
                it.putExtra("path", outPdfPath);
                startActivity(it);
                finish();
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(RearrangeImagesActivity.this, getResources().getString(StringIds.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showProgressDialog() {
        progressBinding = ProgressDialogBinding.inflate(getLayoutInflater());
        progressDialog = new Dialog(this, StyleRes.progress_dialog_theme);
        ImageUtils.setupDialogWindow(progressDialog, this, true);
        progressDialog.setContentView(progressBinding.getRoot());
        progressBinding.titleText.setText(getResources().getString(StringIds.creating_pdf));
        AdsManager.INSTANCE.loadAndShowNativeAd(this, progressBinding.nativeAdContainer, progressBinding.nativeShimmer.shimmerContainer, SetAdData.SHOW_NATIVE_PROGRESS_DIALOG, LayoutIds.native_ad_progress, null);
        progress = 0;
        progressBinding.percentText.setText(progress + "%");
        progressBinding.progressText.setText(progress + "% / 100%");
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onTaskFinished(boolean isSuccess, String path) {
        // Results arriving while the activity is finishing are ignored.
        if (!isFinishing()) {
            // Waits one second, then opens the share screen. openSharePdf does nothing once the
            // progress dialog is no longer showing. A failed PDF only closes the dialog with a toast.
            if (isSuccess) {
                new Handler().postDelayed(() -> openSharePdf(path),1000);
            } else {
                progressDialog.dismiss();
                Toast.makeText(RearrangeImagesActivity.this, getResources().getString(StringIds.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == UCrop.REQUEST_CROP && i2 == -1) {
            if (intent != null) {
                final Uri output = UCrop.getOutput(intent);
                if (output != null) {
                    // The adapter's list receives the new path, so the grid shows the cropped
                    // image at the same position.
                    adapter.getImages().set(editingIndex,output.getPath());
                    adapter.notifyItemEdited(editingIndex);
                }
            }
            return;
        }
        if (intent != null) {
            ArrayList<Image> images = intent.getParcelableArrayListExtra("ImagePickerImages");
            if (images != null) {
                for (int j = 0; j < images.size(); j++) {
                    imagePaths.add(images.get(j).getPath());
                }
                refreshImageList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        AdsManager.INSTANCE.showInterstitialAd(this, SetAdData.SHOW_INTER_BACK_REARRANGE_ACTIVITY, showInter -> finishAfterAd(showInter));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_rearrange_images);
        shimmerLayout= findViewById(ViewIds.shimmer_layout);
        bannerAdContainer=findViewById(ViewIds.banner_container);
        adContainerLayout=findViewById(ViewIds.ad_container);

        AdsManager.INSTANCE.loadAndShowBannerAd(this,bannerAdContainer,shimmerLayout, SetAdData.SHOW_BANNER_REARRANGE_IMAGES_ACTIVITY, AppDataUtils.BannerSize.BANNER,null);

        selectedImages = new ArrayList<>();
        imagePaths = new ArrayList<>();
        imageFiles = new ArrayList<>();
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        selectedImages = getIntent().getParcelableArrayListExtra("selectedPath");
        // From API level R onward the PDF folder sits under the public Documents directory, and on
        // older versions under the external storage root, followed in both cases by
        // AppConstants.imageFolderPath.
        outputDir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) : Environment.getExternalStorageDirectory()).toString() + AppConstants.imageFolderPath;
        alertBuilder = new AlertDialog.Builder(this);
        recyclerView = findViewById(ViewIds.image_recycler);
        backButton = findViewById(ViewIds.back_button);
        moreButton = findViewById(ViewIds.more_button);
        renameButton = findViewById(ViewIds.rename_button);
        titleText = findViewById(ViewIds.title_text);
        renameLayout = findViewById(ViewIds.create_pdf_layout);
        storageLocation = defaultPrefs.getString("storage_location", StorageUtils.getInstance().getDefaultLocation());
        pageSizeHelper = new PageSizeHelper(this);
        pageColor = defaultPrefs.getInt("DefaultPageColorITP", Color.WHITE);
        // The generated title is "Image To PDF " followed by the day-month-year date and the time
        // as hours.minutes.seconds, formatted in the default locale.
        defaultName = "Image To PDF " + new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()) + " " + new SimpleDateFormat("HH.mm.ss", Locale.getDefault()).format(new Date());
        titleText.setText(defaultName);
        renameButton.setOnClickListener(view2 -> showRenameDialog(view2));
        initPdfOptions();
        backButton.setOnClickListener(view2 -> onBackClick(view2));
        renameLayout.setOnClickListener(view2 -> showOptionsDialog(view2));
        sharedPrefs = getSharedPreferences("MyPrefs", 0);
        prefsEditor = sharedPrefs.edit();
        sortOrder = sharedPrefs.getString("sort", "name3");
        moreButton.setOnClickListener(view2 -> showSortMenu(view2));

        // The intent extra may be null or empty. Each path goes through Uri.parse and back to a
        // string before it is stored both as a path and as a File.
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                Uri uri = Uri.parse(selectedImages.get(i).getPath());
                imagePaths.add(String.valueOf(uri));
                imageFiles.add(new File(String.valueOf(uri)));
            }
        }
        refreshImageList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            ImageUtils.setupDialogWindow(progressDialog, this, true);
        }
        if (!isFinishing() && renameDialog != null && renameDialog.isShowing()) {
            ImageUtils.setupDialogWindow(renameDialog, this, false);
        }
        if (!isFinishing() && adapter != null && adapter.dialog != null && adapter.dialog.isShowing()) {
            ImageUtils.setupDialogWindow(adapter.dialog, this, false);
        }
        if (!isFinishing() && optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageUtils.onVisibilityChanged(hasFocus, this);
    }


    ImageGridAdapter adapter;

    /**
     * Sorts imagePaths in place by the saved order, then binds a new adapter over the same list to
     * a 3-column grid. This runs on start, after each sort choice and after picked images are
     * added.
     */
    public void refreshImageList() {
        // A null or unrecognised sortOrder skips sorting and keeps the current order.
        if (sortOrder != null) {
            switch (sortOrder) {
                case "nameAscending":
                    Collections.sort(imagePaths, (Comparator<String>) (p1, p2) -> compareByNameAsc(p1, p2));
                    break;
                case "nameDescending":
                    Collections.sort(imagePaths, (Comparator<String>) (p1, p2) -> compareByNameDesc(p1, p2));
                    break;
                case "sizeDescending":
                    Collections.sort(imagePaths, (Comparator<String>) (p1, p2) -> compareBySizeDesc(p1, p2));
                    break;
                case "dateDescending":
                    Collections.sort(imagePaths, (Comparator<String>) (p1, p2) -> compareByDateDesc(p1, p2));
                    break;
                case "sizeAscending":
                    Collections.sort(imagePaths, (Comparator<String>) (p1, p2) -> compareBySizeAsc(p1, p2));
                    break;
                case "dateAscending":
                    Collections.sort(imagePaths, (Comparator<String>) (p1, p2) -> compareByDateAsc(p1, p2));
                    break;
            }
        }

        adapter = new ImageGridAdapter(this, imagePaths,this,this);

        GridLayoutManager layoutManager=new GridLayoutManager(this, 3);
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // A new ItemTouchHelper with DragCallback is made on each rebuild, and onStartDrag uses
        // the latest one.
        itemTouchHelper = new ItemTouchHelper(new DragCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }



    /**
     * Hides the soft keyboard using the window token of the first field when it has focus,
     * otherwise that of the second.
     */
    void hideKeyboard(EditText editText,EditText editText2) {
        if (editText.hasFocus()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText2.getWindowToken(), 0);
        }
    }

    // Shows the page size popup above the page size row, or below it when there is no room above
    public void positionPopup(int yOffset) {
        int[] location = new int[2];
        pageSizeLayout.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], pageSizeLayout.getWidth() + location[0], location[1] + pageSizeLayout.getHeight());
        int xOffset = 20;
        // The row's own measured size is used as the popup size in the sums below.
        pageSizeLayout.measure(-2, -2);
        int popupWidth = pageSizeLayout.getMeasuredWidth();
        int popupHeight = pageSizeLayout.getMeasuredHeight();
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        // X is the row's left edge plus 15, or right-aligned to the row when the row is narrower
        // than that size; if the popup would then run past the screen, it is pulled back to end 20
        // px before the edge. For Y, with yOffset 0, a row with top 300 and height 80 gives 220.
        // With top 50, 80 > 50, so the popup goes to the row's bottom instead.
        int popupX = anchorRect.right - anchorRect.left < popupWidth ? anchorRect.right - popupWidth : anchorRect.left + 15;
        int popupX2 = popupX + popupWidth > windowWidth ? (windowWidth - popupWidth) - xOffset : popupX;
        int popupY = anchorRect.top - popupHeight + yOffset;
        if (popupHeight > anchorRect.top) {
            popupY = anchorRect.bottom + yOffset;
        }
        pageSizePopup.showAtLocation(pageSizeLayout, Gravity.NO_GRAVITY, popupX2, popupY);
    }

    /**
     * Like the portrait and other handlers below, stores the choice only as pageSizeText's text,
     * which createPdf maps back to a page size.
     */
    private void onLandscapeClick(View view) {
        pageSizeText.setText(getResources().getString(StringIds.landscape));
        pageSizePopup.dismiss();
    }

    private void onPortraitClick(View view) {
        pageSizeText.setText(getResources().getString(StringIds.portrait));
        pageSizePopup.dismiss();
    }

    private void onOtherPageSizeClick(View view) {
        pageSizeText.setText(getResources().getString(StringIds.other_page_size));
        pageSizePopup.dismiss();
    }

    /**
     * Fills pdfOptions with defaults from the default preferences: border width (0),
     * DefaultCompression as a string (30), DefaultPageSize (A4), no password, no watermark and
     * zero margins. createPdf later overrides the quality and, when chosen, the page size, margins
     * and password.
     */
    private void initPdfOptions() {
        pdfOptions = new ImageToPDFOptions();
        pdfOptions.setBorderWidth(defaultPrefs.getInt("Image_border_text", 0));
        pdfOptions.setQualityString(Integer.toString(defaultPrefs.getInt("DefaultCompression", 30)));
        pdfOptions.setPageSize(defaultPrefs.getString("DefaultPageSize", "A4"));
        pdfOptions.setPasswordProtected(false);
        pdfOptions.setWatermarkAdded(false);
        pdfOptions.setMargins(0, 0, 0, 0);
        pageColor = defaultPrefs.getInt("DefaultPageColorITP", Color.WHITE);
    }

    /**
     * Inflates a new popup with the three size choices and places it with positionPopup; each
     * choice sets the text and dismisses the popup.
     */
    private void showPageSizePopup(View view) {
        View popupView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(LayoutIds.popup_page_size, (ViewGroup) null, false);
        pageSizePopup = new PopupWindow(popupView, -2, -2);
        pageSizePopup.setElevation(5.0f);
        ((ConstraintLayout) popupView.findViewById(ViewIds.landscape_layout)).setOnClickListener(view2 -> onLandscapeClick(view2));
        ((ConstraintLayout) popupView.findViewById(ViewIds.portrait_layout)).setOnClickListener(view2 -> onPortraitClick(view2));
        ((ConstraintLayout) popupView.findViewById(ViewIds.other_size_layout)).setOnClickListener(view2 -> onOtherPageSizeClick(view2));
        positionPopup(0);
        pageSizePopup.setOutsideTouchable(true);
        pageSizePopup.setTouchable(true);
        pageSizePopup.setBackgroundDrawable(getDrawable(DrawableIds.popup_background));        pageSizePopup.showAtLocation(view, 3, 0, 0);
        pageSizePopup.showAsDropDown(view);
    }

    /**
     * Names the output Cropped_Image plus the current time in milliseconds, inside the
     * .ImageCompressor Crop folder under Documents, and creates the folder if needed. The
     * extension follows currentImagePath: .jpeg and .png are kept, and anything else, including
     * upper-case endings, becomes .jpg. UCrop is started for a result that onActivityResult
     * handles, with free-style cropping and quality 100.
     */
    public void startCrop(Uri uri) {
        File file;
        long System_time = System.currentTimeMillis();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/.ImageCompressor Crop/");

        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (currentImagePath != null && currentImagePath.endsWith(".jpeg"))
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/.ImageCompressor Crop/Cropped_Image" + System_time + ".jpeg");
        else if (currentImagePath != null && currentImagePath.endsWith(".png")) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/.ImageCompressor Crop/Cropped_Image" + System_time + ".png");
        } else
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/.ImageCompressor Crop/Cropped_Image" + System_time + ".jpg");
        cropUri = Uri.parse(file.getAbsolutePath());
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setStatusBarColor(getResources().getColor(ColorIds.toolbar_color));
        options.setToolbarColor(getResources().getColor(ColorIds.toolbar_color));
        options.setDimmedLayerColor(getResources().getColor(ColorIds.dimmed_layer_color));
        options.setRootViewBackgroundColor(Color.BLACK);
        options.setToolbarWidgetColor(getResources().getColor(ColorIds.toolbar_widget_color));
        options.setToolbarTitle(getResources().getString(StringIds.crop_image));
        options.setActiveControlsWidgetColor(getResources().getColor(ColorIds.active_control_color));
        options.setCompressionQuality(100);
        UCrop.of(uri, cropUri)
                .withOptions(options)
                .start(this);
        // Removes the stream extra from this screen's intent once the crop has been launched.
        getIntent().removeExtra("android.intent.extra.STREAM");
    }

    /**
     * Compares file names only, ignoring case and the folders in the path.
     */
    private static int compareByNameAsc(String p1, String p2) {
        File f1 = new File(p1);
        File f2 = new File(p2);
        f1 = new File(f1.getPath());
        f2 = new File(f2.getPath());
        return f1.getName().compareToIgnoreCase(f2.getName());
    }

    /**
     * Reverse of compareByNameAsc.
     */
    private static int compareByNameDesc(String p1, String p2) {
        File f1 = new File(p1);
        File f2 = new File(p2);
        f1 = new File(f1.getPath());
        f2 = new File(f2.getPath());
        return f2.getName().compareToIgnoreCase(f1.getName());
    }

    /**
     * Returns 1 when the first file was modified later, so this order puts earlier modification
     * times first. Only the sign of the long difference is returned, so no large difference has to
     * be narrowed to an int. A missing file has lastModified 0 and counts as oldest.
     */
    private static int compareByDateDesc(String p1, String p2) {
        File f1 = new File(p1);
        File f2 = new File(p2);
        f1 = new File(f1.getPath());
        f2 = new File(f2.getPath());
        long diff = f1.lastModified() - f2.lastModified();
        return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
    }

    /**
     * Operands are swapped relative to compareByDateDesc, so later modification times come first.
     */
    private static int compareByDateAsc(String p1, String p2) {
        File f1 = new File(p1);
        File f2 = new File(p2);
        f1 = new File(f1.getPath());
        f2 = new File(f2.getPath());
        long diff = f2.lastModified() - f1.lastModified();
        return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
    }

    /**
     * Larger files come first; File.length is 0 for a missing file, so such paths go last.
     */
    private static int compareBySizeDesc(String p1, String p2) {
        File f1 = new File(p1);
        File f2 = new File(p2);
        f1 = new File(f1.getPath());
        f2 = new File(f2.getPath());
        return Long.compare(f2.length(), f1.length());
    }

    /**
     * Smaller files come first, with missing files counting as size 0.
     */
    private static int compareBySizeAsc(String p1, String p2) {
        File f1 = new File(p1);
        File f2 = new File(p2);
        f1 = new File(f1.getPath());
        f2 = new File(f2.getPath());
        return Long.compare(f1.length(), f2.length());
    }

    @Override
    protected void attachBaseContext(Context base) {
        String lang = PrefsHelper.getString("language_key", "en");
        super.attachBaseContext(LocaleHelper.wrap(base, lang));
    }

    @Override
    public void onProgressUpdate(int progressInt) {
        runOnUiThread(() -> updateProgress(progressInt));
    }

    /**
     * Converts a count of processed images into a percent with integer division, so 3 of 8 images
     * gives 300 / 8 = 37%. It also calls show on the dialog, which reopens it if it was dismissed.
     */
    private void updateProgress( int progressInt) {
        if(!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.show();
                int percWork = progressInt * 100 / imagePaths.size();
                progressBinding.percentText.setText(percWork + "%");
                progressBinding.progressText.setText(percWork + "% / 100%");
                progressBinding.progressBar.setProgress(percWork);
            }
        }
    }

    ProgressDialogBinding progressBinding;

    @Override
    public void onEditImage(String imagePath, int position) {
        editingIndex=position;
        currentImagePath=imagePath;
        startCrop(Uri.fromFile(new File(imagePath)));
    }

    // Nothing on this screen waits for the connection to come back.
    @Override
    protected void internetReconnect(boolean z) {
    }
}
