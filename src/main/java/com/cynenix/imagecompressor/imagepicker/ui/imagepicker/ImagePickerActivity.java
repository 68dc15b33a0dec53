/*
 * Lets the user pick gallery images, either from an in-app album and image grid or from the
 * launching intent's clip data or data URI, and passes them to the crop, resize or compress
 * screens chosen by the static HomeActivity.actionType. onCreate builds a default config when none
 * is passed, records the subscription state in preferences, wires the static pickerPresenter, its
 * grid and folder adapters and a PickerController, and sets up the bottom button for the current
 * mode. Loading runs on the ImageLoader's single-thread executor started by refreshGallery, which
 * permission results and a MediaStore content observer trigger, and results return through
 * onImagesLoaded. Non-subscribed users see an interstitial whose close handler continues the same
 * flow as proceedWithSelection, while "fast" mode re-encodes the selection in ImageLoadTask and
 * opens the share screen. Most methods read pickerPresenter without a null check, so onCreate must
 * run before them.
 */
package com.cynenix.imagecompressor.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.p.z0;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g_2;
import c.f.b.b.i.a.wl1;

import com.common.billing.util.BillingHelper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.MyApplication;
import com.cynenix.imagecompressor.PrefUtils;
import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.activity.CompressorActivity;
import com.cynenix.imagecompressor.activity.CropActivity;
import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.activity.MyShareActivty;
import com.cynenix.imagecompressor.activity.ResizerActivity;
import com.cynenix.imagecompressor.adutils.CustomInterstitial;
import com.cynenix.imagecompressor.adutils.CustomNativeAdPreloading;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.adapter.ImageGridAdapter;
import com.cynenix.imagecompressor.imagepicker.adapter.SectionAdapter;
import com.cynenix.imagecompressor.imagepicker.adapter.SelectedAdapter;
import com.cynenix.imagecompressor.imagepicker.helper.Logger;
import com.cynenix.imagecompressor.imagepicker.listener.ActionListener;
import com.cynenix.imagecompressor.imagepicker.listener.PickerListener;
import com.cynenix.imagecompressor.imagepicker.model.CompressedImage;
import com.cynenix.imagecompressor.imagepicker.model.ImageFolder;
import com.cynenix.imagecompressor.imagepicker.model.ImagePickerConfig;
import com.cynenix.imagecompressor.imagepicker.model.SelectedImage;
import com.cynenix.imagecompressor.imagepicker.ui.base.PickerModel;
import com.cynenix.imagecompressor.imagepicker.ui.camera.IntentFactory;
import com.cynenix.imagecompressor.imagepicker.widget.ImagePickerToolbar;
import com.cynenix.imagecompressor.imagepicker.widget.ProgressWheel;
import com.cynenix.imagecompressor.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Serves as the view for PickerController, as the grid adapter's load and select callbacks, and as
 * the listener passed to the c_2 billing object; the c_2.c_3 methods f, l, n and s have empty
 * bodies here.
 */
public class ImagePickerActivity extends AppCompatActivity implements PickerView, ImageGridAdapter.LoadCallback, ImageGridAdapter.SelectCallback, c_2.c_3 {
    public ImagePickerToolbar toolbar;
    public RecyclerView recyclerView;
    public ProgressWheel progressWheel;
    public View emptyView;
    /**
     * Created in onCreate; the subscription check and showPremiumDialog both query it with the
     * product ids stored under the sunscription_1, sunscription_2 and sunscription_3 preference
     * keys.
     */
    public c_2 billingProcessor;
    public ImagePickerConfig pickerConfig;
    public TextView selectedCountText;
    public RecyclerView selectedRecyclerView;
    public LinearLayout selectedLayout;
    /**
     * In multiple mode this is set to the config's own selectedImages list, not a copy, and is
     * shown in the horizontal strip through imageAdapter.
     */
    public List<SelectedImage> selectedImages;
    public SelectedAdapter imageAdapter;
    /**
     * Static so the nested task, the static helpers and the listeners can reach it; it is assigned
     * only in onCreate, and updateToolbar, setImageList, onBackPressed and the loaders dereference
     * it directly.
     */
    public static PickerPresenter pickerPresenter;
    public Dialog premiumDialog;
    public PickerController pickerController;
    public TextView bottomButtonText;
    public ConstraintLayout bottomButtonLayout;
    public Logger logger;
    /**
     * Holds one CompressedImage per processed selection during ImageLoadTask; it is cleared at the
     * start of each run and read back by index when the path lists are built.
     */
    public ArrayList<CompressedImage> imageFiles;
    public Dialog loadingDialog;
    /**
     * Holds the result of the most recent resolveImagePath call, or null when resolving threw;
     * callers read it right after each call, so it is overwritten per clip item.
     */
    public String imagePath;
    public CustomInterstitial interstitialAd;
    /**
     * Shown in the loading dialog as processed over total; onPreExecute resets it to 0 and
     * doInBackground raises it by one per selected image.
     */
    public int processedCount = 0;
    public Handler observerHandler;
    public ProgressDialog progressDialog;

    public ProgressBar progressBar;
    public Dialog rewardDialog;
    /**
     * elapsedRealtime of the last accepted showRewardDialog call, used for that method's
     * one-second guard.
     */
    public long lastClickTime = 0;
    /**
     * Registered in onStart and unregistered in onDestroy or before a new one is registered, so at
     * most one observer from this field is active at a time.
     */
    public ContentObserver mediaObserver;
    /**
     * Matches a space and a parenthesised group at the very end of a product title;
     * showPremiumDialog compiles it case-insensitively and removes the match, so "Monthly (App)"
     * is shown as "Monthly".
     */
    private static final String REGEX_IAP_TITLE = "(?> \\(.+?\\))$";
    /**
     * Handed to MyShareActivty as "output_filepath"; it receives one entry per selected image,
     * null when that image produced no output file, so its indices follow the selection.
     */
    public ArrayList<String> outputPaths;
    /**
     * Handed to MyShareActivty as "input_filepath"; unlike outputPaths it only receives non-null
     * input paths.
     */
    public ArrayList<String> inputPaths;
    /**
     * Starts empty and becomes the default config's selectedImages, so a self-built config begins
     * with nothing preselected.
     */
    public ArrayList<SelectedImage> pendingImages;
    public c.f.b.b.a.i0.b_2 adLoaderHelper;


    /**
     * Builds the listeners and lists before onCreate runs, because onCreate passes
     * imageActionListener and selectionListener into the adapters and reads pendingImages into the
     * default config.
     */
    public ImagePickerActivity() {
        new ArrayList<>();

        this.backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        };

        this.cameraClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCameraPermission(ImagePickerActivity.this);
            }
        };

        // A tapped folder fills the grid with that folder's images and gives its name to the
        // toolbar title through setImageList.
        this.selectionListener = new PickerListener() {
            @Override
            public void onFolderSelected(ImageFolder imageFolder) {

                setImageList(imageFolder.images, imageFolder.folderName);
            }
        };
        this.imageActionListener = new ActionListener() {
        };
        this.selectedImages = new ArrayList<>();
        // Logger.instance is created by the first activity instance that finds it null and shared
        // by later ones.
        if (Logger.instance == null) {
            Logger.instance = new Logger();
        }
        this.logger = Logger.instance;
        this.imageFiles = new ArrayList<>();
        this.outputPaths = new ArrayList<>();
        inputPaths = new ArrayList<>();
        pendingImages = new ArrayList<>();
    }

    // Starts the work chosen on the home screen for the current selection.
    public static void proceedWithSelection(ImagePickerActivity activity) {
        // "custom" and "resizeImage" both end in deliverSelection, "fast" runs ImageLoadTask
        // behind a non-cancelable progress dialog, and a null or any other actionType does
        // nothing.
        String mode = HomeActivity.actionType;
        if (mode != null) {
            if (!mode.equals("custom")) {
                if (HomeActivity.actionType.equals("fast")) {
                    activity.loadingDialog = new Dialog(activity, R.style.AppTheme_NoActionBar);
                    activity.loadingDialog.setContentView(R.layout.custom_progress_dialog);
                    activity.loadingDialog.setCancelable(false);
                    ((TextView) activity.loadingDialog.findViewById(R.id.count))
                            .setText(activity.processedCount + "/" + pickerPresenter.getSelected().size());
                    activity.loadingDialog.show();
                    // The dialog must exist before the task starts, since onPreExecute looks up
                    // its ad views and doInBackground dismisses it; its count text is
                    // processedCount over the selection size, such as "0/3" for three images.
                    activity.new ImageLoadTask().execute(new Void[0]);
                    return;
                }
                if (!HomeActivity.actionType.equals("resizeImage")) {
                    return;
                }
            }
            activity.deliverSelection();
        }
    }

    /**
     * The dialog is created only once and reused, but its close and three subscribe listeners are
     * set again on every call. Texts come from the details objects that billingProcessor.j returns
     * for each stored product id; a null details object leaves that view with its layout text.
     */
    public static void showPremiumDialog(ImagePickerActivity activity) {
        Button button1;
        Button button2;
        Button button3;
        g_2 detailsOne;
        g_2 detailsTwoInstance;
        g_2 detailsThree;
        TextView titleText;
        TextView descriptionText;
        if (activity.premiumDialog == null) {
            activity.premiumDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            activity.premiumDialog.setContentView(R.layout.dialog_premium);
            activity.premiumDialog.getWindow().getAttributes().windowAnimations = R.style.ProDialogAnimation;
            activity.premiumDialog.setCancelable(true);
        }
        activity.premiumDialog.findViewById(R.id.btn_close).setOnClickListener(new ClosePremiumListener(activity));

        Log.e("ImagePickerActivity", "onCreateView: sunscription_2++" + activity.billingProcessor.l(PrefUtils.getString(MyApplication.getAppContext(), "sunscription_2", "")));
        Log.e("ImagePickerActivity", "onCreateView: sunscription_1++" + activity.billingProcessor.l(PrefUtils.getString(MyApplication.getAppContext(), "sunscription_1", "")));
        Log.e("ImagePickerActivity", "onCreateView: sunscription_3++" + activity.billingProcessor.l(PrefUtils.getString(MyApplication.getAppContext(), "sunscription_3", "")));
        button1 = activity.premiumDialog.findViewById(R.id.btn_premium_1);
        detailsOne = activity.billingProcessor.j(PrefUtils.getString(MyApplication.getAppContext(), "sunscription_1", ""));
        detailsTwoInstance = activity.billingProcessor.j(PrefUtils.getString(MyApplication.getAppContext(), "sunscription_2", ""));
        detailsThree = activity.billingProcessor.j(PrefUtils.getString(MyApplication.getAppContext(), "sunscription_3", ""));
        button1.setOnClickListener(new SubscribeOneListener(activity));

        button2 = activity.premiumDialog.findViewById(R.id.btn_premium_2);
        button2.setOnClickListener(new SubscribeTwoListener(activity));

        button3 = activity.premiumDialog.findViewById(R.id.btn_premium_3);
        button3.setOnClickListener(new SubscribeThreeListener(activity));

        titleText = activity.premiumDialog.findViewById(R.id.tv_premium_title);
        descriptionText = activity.premiumDialog.findViewById(R.id.tv_premium_description);
        final Pattern pattern = Pattern.compile(REGEX_IAP_TITLE, 2);
        // Each button label is the details' c field with the trailing suffix removed, then " / ",
        // then its p field.
        if (detailsTwoInstance != null) {
            StringBuilder stringBuilder7 = new StringBuilder();
            stringBuilder7.append("showPurchaseDialog: skuDetails6Month title+++ ");
            stringBuilder7.append(detailsTwoInstance.c);
            Log.e("ImagePickerActivity", stringBuilder7.toString());
            Log.e("ImagePickerActivity", "showPurchaseDialog: skuDetails6Month priceValue+++ " + detailsTwoInstance.g);
            StringBuilder stringBuilder8 = new StringBuilder();
            stringBuilder8.append(pattern.matcher(detailsTwoInstance.c).replaceAll(""));
            stringBuilder8.append(" / ");
            stringBuilder8.append(detailsTwoInstance.p);
            button2.setText(stringBuilder8.toString());
        }
        if (detailsOne != null) {
            StringBuilder stringBuilder4 = new StringBuilder();
            stringBuilder4.append(pattern.matcher(detailsOne.c).replaceAll(""));
            stringBuilder4.append(" / ");
            stringBuilder4.append(detailsOne.p);
            button1.setText(stringBuilder4.toString());
        }
        // The third product fills the title and description views instead of a button: the
        // stripped c field as title, and p then d joined by " / " as description.
        if (detailsThree != null) {
            titleText.setText(pattern.matcher(detailsThree.c).replaceAll(""));
            StringBuilder stringBuilder5 = new StringBuilder();
            stringBuilder5.append(detailsThree.p);
            stringBuilder5.append(" / ");
            stringBuilder5.append(detailsThree.d);
            descriptionText.setText(stringBuilder5.toString());
        }
        // Not shown while the activity is finishing; a BadTokenException from show is logged and
        // the method returns.
        if (!activity.isFinishing()) {
            try {
                activity.premiumDialog.show();
                return;
            } catch (WindowManager.BadTokenException e) {
                Log.e("WindowManagerBad ", e.toString());
                return;
            }
        }
    }

    /**
     * The title is folderTitle while albums are shown, otherwise the open folder's name in folder
     * mode or imageTitle in flat mode. The done button shows only in multiple mode, and then
     * either always or once something is selected: with alwaysShowDoneButton off it is hidden at
     * zero selected and visible from the first selection.
     */
    public void updateToolbar() {
        String str;

        ImagePickerToolbar imagePickerToolbar = this.toolbar;
        PickerPresenter presenter = pickerPresenter;
        if (presenter.showingFolders) {
            str = presenter.config.folderTitle;
        } else {
            ImagePickerConfig config = presenter.config;
            str = config.folderMode ? presenter.currentFolderName : config.imageTitle;
        }
        imagePickerToolbar.setTitle(str);
        ImagePickerToolbar imagePickerToolbar2 = this.toolbar;
        PickerPresenter presenter2 = pickerPresenter;
        ImagePickerConfig config2 = presenter2.config;
        boolean z = config2.multipleMode && (config2.alwaysShowDoneButton || presenter2.imageAdapter.selectedImages.size() > 0);
        imagePickerToolbar2.doneButton.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    /**
     * For non-subscribed users is_rewarded is reset to false first; then selected entries whose
     * file no longer exists on disk are dropped and the rest go to the controller's view, which
     * onCreate sets to this activity, so they reach onImagesSelected.
     */
    public void deliverSelection() {
        if (!PrefUtils.getBoolean(this, "is_sunscribed", false))
            PrefUtils.putBoolean(MyApplication.getAppContext(), "is_rewarded", false);
        PickerModel model = pickerController;
        List<SelectedImage> list = pickerPresenter.getSelected();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                // Stepping i back after a removal makes the element that shifted into slot i get
                // checked too: for [missing, present] the first pass removes index 0, i returns to
                // 0 and the present file is checked next.
                if (!new File(list.get(i).path).exists()) {
                    list.remove(i);
                    i--;
                }
            }
        }
        ((PickerView) model.view).onImagesSelected(list);
    }

    public ActionListener imageActionListener;
    public PickerListener selectionListener;

    /**
     * A null list keeps the grid's current items but still refreshes it, applies the image column
     * count, puts the grid adapter on the recycler, stores the folder name and leaves album view
     * before the toolbar is updated.
     */
    public void setImageList(List<SelectedImage> list, String str) {
        PickerPresenter presenter = pickerPresenter;
        ImageGridAdapter adapter = presenter.imageAdapter;
        if (list != null) {
            adapter.images.clear();
            adapter.images.addAll(list);
        }
        adapter.notifyDataSetChanged();
        presenter.applyColumns(presenter.imageColumnCount);
        presenter.recyclerView.setAdapter(presenter.imageAdapter);
        presenter.currentFolderName = str;
        presenter.showingFolders = false;
        updateToolbar();
    }

    /**
     * Does nothing when actionType is null. cropImage opens CropActivity with a single path: the
     * loop leaves the last image's path, or null for an empty list. resizeImage goes to
     * ResizerActivity and every other mode to CompressorActivity, each with the whole list as a
     * parcelable extra.
     */
    @Override
    public void onImagesSelected(List<SelectedImage> images) {
        if (HomeActivity.actionType != null) {
            if (HomeActivity.actionType.equals("cropImage")) {
                Intent intent = new Intent(this, CropActivity.class);
                String str = null;
                for (int i = 0; i < images.size(); i++) {

                    str = images.get(i).path;
                }
                intent.putExtra("path", str);
                startActivity(intent);
            } else {
                Intent intent1;
                if (HomeActivity.actionType.equals("resizeImage")) {
                    intent1 = new Intent(this, ResizerActivity.class);
                } else {
                    intent1 = new Intent(this, CompressorActivity.class);
                }

                // The cast needs the list to be an ArrayList at runtime; any other List
                // implementation throws ClassCastException here.
                intent1.putParcelableArrayListExtra("selectedPath", (ArrayList<? extends SelectedImage>) images);
                startActivity(intent1);
            }
        }
    }

    @Override
    public void f() {
    }

    @Override
    public void onError(Throwable th) {
        // A NullPointerException is reported as images that no longer exist; every other throwable
        // gets the generic error text.
        Toast.makeText(this, th instanceof NullPointerException ? getString(R.string.image_picker_error_images_not_exist) : getString(R.string.image_picker_error_unknown), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void l(int i, Throwable th) {
    }

    public View.OnClickListener backClickListener;

    public View.OnClickListener cameraClickListener;

    @Override
    public void n() {
    }

    @Override
    public void s(String productId, c.c.a.a.a.h_2 details) {
    }

    /**
     * The interstitial built in onCreate reports its close through this handler, which continues
     * the selection flow.
     */
    private CustomInterstitial.OnAdCloseListener onAdCloseListener() {
        return new AdCloseHandler();
    }


    /**
     * Hides both the progress wheel and the grid so only the empty layout is visible.
     */
    @Override
    public void showEmptyState() {
        this.progressWheel.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Applies the locale stored under "language", "en" when unset, before the base context is
        // attached so resources load in that language.
        context = PrefUtils.updateLocale(context, PrefUtils.getString(context, "language", "en"));
        super.attachBaseContext(context);
    }


    /**
     * Taps closer than 1000 ms apart are ignored: a second call 400 ms after the first returns at
     * once. Each accepted call builds a new, non-cancelable dialog with close, watch-reward and
     * go-premium buttons.
     */
    @Override
    public void showRewardDialog() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        Button watchButton;
        rewardDialog = new Dialog(this, R.style.ThemeWithCorners_reward);
        rewardDialog.setContentView(R.layout.ask_for_reward_dialog);
        rewardDialog.setCancelable(false);

        rewardDialog.findViewById(R.id.btn_close_reward_dialog).setOnClickListener(new RewardCloseListener(this));

        watchButton = rewardDialog.findViewById(R.id.btn_watch_reward);
        watchButton.setOnClickListener(new WatchRewardListener(this));
        // The same variable is reused for the second button, so the watch button's listener was
        // already set before it is overwritten.
        watchButton = rewardDialog.findViewById(R.id.btn_go_premium);
        watchButton.setOnClickListener(new GoPremiumListener(this));
        rewardDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 222 with RESULT_OK (-1); onCreate also calls this directly with the
        // launching intent when no config extra is present, so its images go through the same
        // path.
        if (requestCode == 222 && resultCode == -1) {
            progressBar = findViewById(R.id.progressBar);

            Log.e("ftftftf", "gatherRequiredInfo: inProcess");
            // Requires WRITE_EXTERNAL_STORAGE to be granted already (0 is PERMISSION_GRANTED);
            // otherwise the data is ignored.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {

                if (data != null) {
                    if (data.getClipData() != null) {
                        int prefSelectCount = PrefUtils.getInt(this, "multiple_selection_count", 5);
                        int itemCount = data.getClipData().getItemCount();
                        // The limit from "multiple_selection_count" is exclusive here: with the
                        // default of 5, up to four images go straight to CompressorActivity, and
                        // five or more hand off to DelayedStartTask instead.
                        if (itemCount < prefSelectCount) {
                            List<SelectedImage> selectedImageList = new ArrayList<>();
                            for (int i = 0; i < itemCount; i++) {
                                Uri imageUri = data.getClipData().getItemAt(i).getUri();
                                resolveImagePath(imageUri);
                                // Items whose path cannot be resolved are skipped, yet the
                                // ClipData index still becomes the image id, so ids can have gaps
                                // such as 0 and 2.
                                if (imagePath != null && imagePath != "") {

                                    File file = new File(imagePath);
                                    SelectedImage image = new SelectedImage(i, file.getName(), imagePath);
                                    selectedImageList.add(image);
                                }
                            }
                            // When no item resolved, no screen is started.
                            if (selectedImageList.size() > 0) {
                                Intent intent = new Intent(ImagePickerActivity.this, CompressorActivity.class);
                                intent.putParcelableArrayListExtra("selectedPath", (ArrayList<? extends Parcelable>) selectedImageList);
                                ImagePickerActivity.this.startActivity(intent);
                            }
                        } else {

                            new Handler().post(new DelayedStartTask(this));
                        }
                    } else {
                        // A single data URI only sets imagePath; this method opens no other screen
                        // for it.
                        resolveImagePath(data.getData());
                    }
                }
            }
            Log.e("ftftftf", "gatherRequiredInfo: inActivityResult");
        }
    }

    /**
     * In folder mode while a folder's images are shown, back returns to the album list instead of
     * closing; otherwise the picker closes with RESULT_CANCELED and non-subscribed users have
     * is_rewarded reset.
     */
    @Override
    public void onBackPressed() {
        PickerPresenter presenter = pickerPresenter;
        if (presenter.config.folderMode && !presenter.showingFolders) {
            presenter.setAlbums(null);
            updateToolbar();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
            if (!PrefUtils.getBoolean(this, "is_sunscribed", false))
                PrefUtils.putBoolean(MyApplication.getAppContext(), "is_rewarded", false);
        }
    }

    /**
     * Step order matters: the config and subscription flag are settled first, the presenter and
     * both adapters must exist before the select listener is attached, and the controller's view
     * must be set before any loading result arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        z0.b_4 = true;
        ImagePickerConfig config;
        Intent intent;

        intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        config = intent.getParcelableExtra("ImagePickerConfig");
        pickerConfig = config;

        // A launch without the config extra gets a default config: custom mode, multiple selection
        // in folder mode, at most 20 images, no camera, dark colours, screen kept on and nothing
        // preselected.
        if (this.pickerConfig == null) {
            HomeActivity.actionType = "custom";
            this.pickerConfig = new ImagePickerConfig();
            pickerConfig.toolbarColor = "";
            if (TextUtils.isEmpty(pickerConfig.toolbarColor)) {
                pickerConfig.toolbarColor = "#202125";
            }

            pickerConfig.statusBarColor = "#191a1e";


            pickerConfig.toolbarTextColor = "#FFFFFF";


            pickerConfig.toolbarIconColor = "#FFFFFF";


            pickerConfig.progressBarColor = "#FFFFFF";


            pickerConfig.backgroundColor = "#191a1e";


            pickerConfig.cameraOnly = false;

            pickerConfig.multipleMode = true;

            pickerConfig.folderMode = true;


            pickerConfig.showCamera = false;


            pickerConfig.folderTitle = "Albums";
            pickerConfig.imageTitle = "Galleries";

            pickerConfig.doneTitle = "Done";
            pickerConfig.limitMessage = "You have reached selection limit";
            pickerConfig.maxSize = 20;

            pickerConfig.selectedImages = pendingImages;
            pickerConfig.alwaysShowDoneButton = true;
            pickerConfig.requestCode = 101;
            pickerConfig.keepScreenOn = true;

        }
        if (pickerConfig.keepScreenOn) {
            // Keeps the screen on while this window is visible, following keepScreenOn.
            getWindow().addFlags(128);
        }

        setContentView(R.layout.imagepicker_activity_picker);
        billingProcessor = new c_2(this, getResources().getString(R.string.iap_licence_key), getResources().getString(R.string.merchant_id), this);
        billingProcessor.g();
        c.c.a.a.a.f_2 subscriptionStatus = c.c.a.a.a.f_2.PurchasedSuccessfully;
        c.c.a.a.a.f_2 cancelSubscriptionStatus = c.c.a.a.a.f_2.Canceled;
        c.c.a.a.a.f_2 expireSubscriptionStatus = c.c.a.a.a.f_2.SubscriptionExpired;
        // If billingProcessor.l returns true for any of the three stored ids, details for
        // sunscription_2, then _1, then _3 are fetched and the first non-null one decides: expired
        // or canceled stores is_sunscribed false, purchased stores true, any other status leaves
        // the stored value unchanged. No details, or no true result, stores false.
        if (billingProcessor.l(PrefUtils.getString(MyApplication.getAppContext(), "sunscription_2", "")) || billingProcessor.l(PrefUtils.getString(MyApplication.getAppContext(), "sunscription_1", "")) || billingProcessor.l(PrefUtils.getString(MyApplication.getAppContext(), "sunscription_3", ""))) {
            Log.e("ImagePickerActivity", "onCreateView: is subscribed+++");
            if (BillingHelper.getSubscriptionDetails("sunscription_2", "", billingProcessor) != null) {
                Log.e("ImagePickerActivity", "onCreateView: getSubscriptionTransactionDetails 2");
                if (BillingHelper.getSubscriptionDetails("sunscription_2", "", billingProcessor).f.d.f.equals(expireSubscriptionStatus) || BillingHelper.getSubscriptionDetails("sunscription_2", "", billingProcessor).f.d.f.equals(cancelSubscriptionStatus)) {
                    Log.e("ImagePickerActivity", "onCreateView: getSubscriptionTransactionDetails 2 expire");
                    PrefUtils.putBoolean(MyApplication.getAppContext(), "is_sunscribed", false);
                } else if (BillingHelper.getSubscriptionDetails("sunscription_2", "", billingProcessor).f.d.f.equals(subscriptionStatus)) {
                    PrefUtils.putBoolean(MyApplication.getAppContext(), "is_sunscribed", true);
                    Log.e("ImagePickerActivity", "onCreateView: getSubscriptionTransactionDetails 2 not expire");
                }
            } else if (BillingHelper.getSubscriptionDetails("sunscription_1", "", billingProcessor) != null) {
                Log.e("ImagePickerActivity", "onCreateView: getSubscriptionTransactionDetails 1");
                if (BillingHelper.getSubscriptionDetails("sunscription_1", "", billingProcessor).f.d.f.equals(expireSubscriptionStatus) || BillingHelper.getSubscriptionDetails("sunscription_1", "", billingProcessor).f.d.f.equals(cancelSubscriptionStatus)) {
                    PrefUtils.putBoolean(MyApplication.getAppContext(), "is_sunscribed", false);
                    Log.e("ImagePickerActivity", "onCreateView: getSubscriptionTransactionDetails 1 expire");
                } else if (BillingHelper.getSubscriptionDetails("sunscription_1", "", billingProcessor).f.d.f.equals(subscriptionStatus)) {
                    PrefUtils.putBoolean(MyApplication.getAppContext(), "is_sunscribed", true);
                    Log.e("ImagePickerActivity", "onCreateView: getSubscriptionTransactionDetails 1 not expire");
                }
            } else if (BillingHelper.getSubscriptionDetails("sunscription_3", "", billingProcessor) != null) {
                Log.e("ImagePickerActivity", "onCreateView: getSubscriptionTransactionDetails 3");
                if (BillingHelper.getSubscriptionDetails("sunscription_3", "", billingProcessor).f.d.f.equals(expireSubscriptionStatus) || BillingHelper.getSubscriptionDetails("sunscription_3", "", billingProcessor).f.d.f.equals(cancelSubscriptionStatus)) {
                    PrefUtils.putBoolean(MyApplication.getAppContext(), "is_sunscribed", false);
                    Log.e("ImagePickerActivity", "onCreateView: getSubscriptionTransactionDetails 3 expire");
                } else if (BillingHelper.getSubscriptionDetails("sunscription_3", "", billingProcessor).f.d.f.equals(subscriptionStatus)) {
                    PrefUtils.putBoolean(MyApplication.getAppContext(), "is_sunscribed", true);
                    Log.e("ImagePickerActivity", "onCreateView: getSubscriptionTransactionDetails 3 not expire");
                }
            } else {
                PrefUtils.putBoolean(MyApplication.getAppContext(), "is_sunscribed", false);
                Log.e("ImagePickerActivity", "onCreateView:non subscribed");
            }
        } else {
            PrefUtils.putBoolean(MyApplication.getAppContext(), "is_sunscribed", false);
            Log.e("ImagePickerActivity", "onCreateView:non subscribed");
        }
        SetAdData.getAdDataFromConfig(this, false);
        // The interstitial is loaded up front so the bottom button can show it at once; its close
        // listener is AdCloseHandler.
        this.interstitialAd = new CustomInterstitial(this, SetAdData.SHOW_INTER_IMAGEPICKER_ACTIVITY,
                SetAdData.KEY_GOOGLE_INTER_IMAGEPICKER_ACTIVITY,
                SetAdData.KEY_FACEBOOK_INTER_IMAGEPICKER_ACTIVITY, true, onAdCloseListener());

        interstitialAd.loadInterAd();

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        progressWheel = findViewById(R.id.progressWheel);
        emptyView = findViewById(R.id.layout_empty);

        // The presenter gets the current orientation for its column count, showRewardDialog as its
        // reward callback and a ToolbarListener bound to this activity.
        PickerPresenter newPresenter =
                new PickerPresenter(
                        this.recyclerView,
                        this.pickerConfig,
                        getResources().getConfiguration().orientation,
                        this::showRewardDialog,
                        new ToolbarListener(this)
                );

        pickerPresenter = newPresenter;

        ActionListener actionListener = this.imageActionListener;
        PickerListener pickerListener = this.selectionListener;

        ImagePickerConfig config2 = newPresenter.config;
        // Preselected images reach the grid only in multiple mode with a non-empty list; otherwise
        // the adapter gets null.
        ImageGridAdapter gridAdapter = new ImageGridAdapter(newPresenter.context, newPresenter.thumbnailLoader, (config2.multipleMode && !config2.selectedImages.isEmpty()) ? newPresenter.config.selectedImages : null, actionListener, newPresenter.config, newPresenter.rewardListener, newPresenter.toolbarListener);
        newPresenter.imageAdapter = gridAdapter;
        // Folder taps go through ItemClickHandler to selectionListener, which fills the grid via
        // setImageList.
        newPresenter.folderAdapter = new SectionAdapter(newPresenter.context, newPresenter.thumbnailLoader, new ItemClickHandler(newPresenter, pickerListener));

        PickerPresenter presenter = pickerPresenter;
        AdapterSelectListener selectListener = new AdapterSelectListener(this);
        ImageGridAdapter adapter = presenter.imageAdapter;
        // The select listener can only be attached once the grid adapter exists, which the lines
        // above guarantee.
        if (adapter == null) {
            throw new IllegalStateException("Must call setupAdapters first!");
        }
        adapter.selectionListener = selectListener;
        // The controller reaches this activity through view for deliverSelection and loading
        // callbacks; onDestroy sets it back to null.
        pickerController = new PickerController(new ImageLoader(this));
        pickerController.view = this;

        ImagePickerToolbar imagePickerToolbar = this.toolbar;

        ImagePickerConfig config1 = this.pickerConfig;
        // Empty colour strings fall back to #212121 for the bar and #FFFFFF for text and icons; a
        // non-empty string that is not a valid colour makes Color.parseColor throw
        // IllegalArgumentException.
        imagePickerToolbar.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(config1.toolbarColor) ? "#212121" : config1.toolbarColor));
        imagePickerToolbar.titleText.setText(config1.folderMode ? config1.folderTitle : config1.imageTitle);
        imagePickerToolbar.titleText.setTextColor(Color.parseColor(TextUtils.isEmpty(config1.toolbarTextColor) ? "#FFFFFF" : config1.toolbarTextColor));
        imagePickerToolbar.backImage.setColorFilter(Color.parseColor(TextUtils.isEmpty(config1.toolbarIconColor) ? "#FFFFFF" : config1.toolbarIconColor));
        imagePickerToolbar.cameraImage.setColorFilter(Color.parseColor(TextUtils.isEmpty(config1.toolbarIconColor) ? "#FFFFFF" : config1.toolbarIconColor));
        imagePickerToolbar.cameraImage.setVisibility(config1.showCamera ? View.VISIBLE : View.GONE);
        imagePickerToolbar.doneButton.setVisibility((config1.multipleMode && config1.alwaysShowDoneButton) ? View.VISIBLE : View.GONE);

        toolbar.setOnBackClickListener(backClickListener);
        toolbar.setOnCameraClickListener(cameraClickListener);
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Passes WRITE_EXTERNAL_STORAGE and WritePermissionCallback to wl1.R; the granted path for
        // request 102 in onRequestPermissionsResult calls refreshGallery.
        wl1.R(this, "android.permission.WRITE_EXTERNAL_STORAGE", new WritePermissionCallback(this, permissions));
        // Without the config extra the launching intent is processed as if it were a 222 RESULT_OK
        // result, so its clip data or data URI is resolved.
        if (!intent.hasExtra("ImagePickerConfig")) {
            Log.e("ftftftf", "gatherRequiredInfo: checkDataAndIntentsend");
            onActivityResult(222, -1, getIntent());
        }
        selectedCountText = findViewById(R.id.textImageSelected);
        selectedRecyclerView = findViewById(R.id.rcvImageSelected);
        selectedLayout = findViewById(R.id.layoutImageSelected);
        bottomButtonText = findViewById(R.id.btn_bottom_text);
        bottomButtonLayout = findViewById(R.id.con_bottom_button);
        String mode = HomeActivity.actionType;
        // Crop mode hides the bottom button; a grid selection is the only way forward there.
        if (mode != null && mode.equals("cropImage")) {
            bottomButtonLayout.setVisibility(View.GONE);
        }
        String currentMode = HomeActivity.actionType;
        if (currentMode != null && currentMode != "") {
            // The bottom button's label and action depend on the mode: custom and fast go through
            // the subscription and ad gate, resizeImage delivers directly, and other modes get no
            // click listener.
            if (currentMode.equals("custom")) {
                bottomButtonText.setText(getResources().getString(R.string.next));
                bottomButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Subscribed users go straight to proceedWithSelection; others have
                        // is_rewarded reset and see the interstitial, and AdCloseHandler calls
                        // deliverSelection when it closes. If interstitialAd is null the tap does
                        // nothing more.
                        if (pickerPresenter.getSelected().size() != 0 && !pickerPresenter.getSelected().isEmpty()) {
                            if (PrefUtils.getBoolean(ImagePickerActivity.this, "is_sunscribed", false)) {
                                proceedWithSelection(ImagePickerActivity.this);
                            } else {
                                PrefUtils.putBoolean(MyApplication.getAppContext(), "is_rewarded", false);
                                CustomInterstitial ad = interstitialAd;
                                if (ad != null) {
                                    ad.showAD();
                                }
                            }
                        } else {
                            Toast.makeText(ImagePickerActivity.this, "Please select at least One Item.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (HomeActivity.actionType.equals("fast")) {
                bottomButtonText.setText(getResources().getString(R.string.compress2));
                bottomButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same gate as custom, without resetting is_rewarded; once the ad closes,
                        // AdCloseHandler shows the progress dialog and starts ImageLoadTask.
                        if (pickerPresenter.getSelected().size() != 0 && !pickerPresenter.getSelected().isEmpty()) {
                            if (PrefUtils.getBoolean(ImagePickerActivity.this, "is_sunscribed", false)) {
                                proceedWithSelection(ImagePickerActivity.this);
                            } else {
                                CustomInterstitial ad = interstitialAd;
                                if (ad != null) {
                                    ad.showAD();
                                }
                            }
                        } else {
                            Toast.makeText(ImagePickerActivity.this, "Please select at least One Image.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (HomeActivity.actionType.equals("resizeImage")) {
                bottomButtonText.setText(getResources().getString(R.string.next));
                bottomButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resize mode skips the subscription and ad checks and delivers the
                        // selection as soon as the button is tapped.
                        deliverSelection();
                    }
                });
            }
        }
        ImagePickerConfig config4 = pickerConfig;
        // The count reads selected over maxSize, for example "0/20" with the default config, and
        // the same text is set on the toolbar; in single mode the selected strip is hidden.
        if (config4.multipleMode) {
            selectedImages = config4.selectedImages;
            StringBuilder builder = new StringBuilder();
            builder.append(selectedImages.size());
            builder.append("/");
            builder.append(pickerConfig.maxSize);
            selectedCountText.setText(builder.toString());
            toolbar.setImageCount(builder.toString());
            imageAdapter = new SelectedAdapter(this, selectedImages, new SelectedAdapter.ItemListener() {
            });
            selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            selectedRecyclerView.setAdapter(imageAdapter);
        } else {
            selectedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the camera only when wl1.F(this) returns true; the controller's cameraModule, cast to
     * IntentFactory, builds the intent, and a null intent shows the could-not-create-file toast
     * instead.
     */
    public void launchCamera() {
        PickerController controller;
        ImagePickerConfig imagePickerConfig;
        if (wl1.F(this)) {
            controller = pickerController;
            imagePickerConfig = pickerConfig;
            Context applicationContext = getApplicationContext();
            Intent intent = ((IntentFactory) controller.cameraModule).createCameraIntent(this, imagePickerConfig);
            if (intent == null) {
                Toast.makeText(applicationContext, applicationContext.getString(R.string.image_picker_error_create_image_file), Toast.LENGTH_LONG).show();
            } else {
                // Request code 101 is not 222, so onActivityResult passes this result only to
                // super.
                startActivityForResult(intent, 101);
            }
        }
    }

    /**
     * Asks for CAMERA through wl1.R with CameraPermissionCallback; the granted path for request
     * 103 in onRequestPermissionsResult calls launchCamera.
     */
    private void requestCameraPermission(ImagePickerActivity imagePickerActivity) {
        String[] strArr = {"android.permission.CAMERA"};
        wl1.R(imagePickerActivity, "android.permission.CAMERA", new CameraPermissionCallback(imagePickerActivity, strArr));
    }


    /**
     * Shuts down the loader's executor and detaches the controller's view, then removes the media
     * observer and all pending handler messages, so onStart can build both again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PickerController controller = pickerController;
        if (controller != null) {
            ImageLoader loader = controller.imageLoader;
            ExecutorService executor = loader.executorService;
            if (executor != null) {
                executor.shutdown();
                loader.executorService = null;
            }
            pickerController.view = null;
        }
        if (mediaObserver != null) {
            getContentResolver().unregisterContentObserver(mediaObserver);
            mediaObserver = null;
        }
        Handler handler = observerHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            observerHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 102 is the storage request: granted reloads the gallery, refused logs and closes the picker.
     * 103 is the camera request: granted opens the camera, refused only logs. Any other code is
     * logged and passed to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger logger1 = logger;
        if (requestCode == 102) {
            if (wl1.K0(grantResults)) {
                if (logger1.debugEnabled) {
                    Log.d("ImagePicker", "Write External permission granted");
                }
                refreshGallery();
            } else {
                // With no results the message ends in "(empty)", e.g. "results len = 0 Result code
                // = (empty)".
                logger1.logError("Permission not granted: results len = " + grantResults.length + " Result code = " + (grantResults.length > 0 ? Integer.valueOf(grantResults[0]) : "(empty)"));
                finish();
            }
        } else if (requestCode == 103) {
            if (wl1.K0(grantResults)) {
                if (logger1.debugEnabled) {
                    Log.d("ImagePicker", "Camera permission granted");
                }
                launchCamera();
            } else {
                logger1.logError("Permission not granted: results len = " + grantResults.length + " Result code = " + (grantResults.length > 0 ? Integer.valueOf(grantResults[0]) : "(empty)"));
            }
        } else {
            logger1.logInfo("Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Shows the loaded images, or their folders in folder mode.
    @Override
    public void onImagesLoaded(List<SelectedImage> list, List<ImageFolder> list2) {
        // In folder mode the flat image list is dropped here; folder taps later fill the grid
        // through selectionListener.
        if (pickerConfig.folderMode) {
            pickerPresenter.setAlbums(list2);
            updateToolbar();
        } else {
            setImageList(list, pickerConfig.imageTitle);
        }
    }


    /**
     * An earlier executor is shut down first so tasks still queued from a previous refresh never
     * start; shutdown does not interrupt a load already running. If the controller is ready, the
     * loading state is shown, then a new single-thread executor runs one LoadTask reporting
     * through ProgressCallback.
     */
    public void refreshGallery() {
        ImageLoader loader = pickerController.imageLoader;
        ExecutorService executor = loader.executorService;
        if (executor != null) {
            executor.shutdown();
            loader.executorService = null;
        }
        PickerController controller = pickerController;
        boolean z = pickerConfig.folderMode;
        if (controller.isReady()) {
            controller.view.setLoading(true);
            ImageLoader imageLoader = controller.imageLoader;
            ProgressCallback progressCallback = new ProgressCallback(controller);
            if (imageLoader.executorService == null) {
                imageLoader.executorService = Executors.newSingleThreadExecutor();
            }
            imageLoader.executorService.execute(imageLoader.new LoadTask(z, progressCallback));
        }
    }

    /**
     * Any exception while resolving, such as a non-numeric download id or a document id with
     * nothing after ':', leaves imagePath null rather than propagating.
     */
    public void resolveImagePath(Uri uri) {
        try {
            imagePath = getPathFromUri(this, uri);
        } catch (Exception e) {
            imagePath = null;
        }

    }

    /**
     * Turns a URI into a file path by provider: external-storage documents are mapped from their
     * id, downloads by name or id, media documents and plain content URIs through the _data
     * column, and file URIs by their path. Anything else returns null.
     */
    public static String getPathFromUri(Context context2, Uri contentUri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context2, contentUri)) {
            // ExternalStorageProvider
            String host = "com.android.externalstorage.documents";
            String host1 = "com.android.providers.downloads.documents";
            String host2 = "com.android.providers.media.documents";

            // A "primary" volume maps under external storage: "primary:DCIM/a.jpg" becomes
            // "<external storage dir>/DCIM/a.jpg".
            if (host.equals(contentUri.getAuthority())) {

                final String docId = DocumentsContract.getDocumentId(contentUri);
                final String[] split = docId.split(":");
                final String type1 = split[0];

                if ("primary".equalsIgnoreCase(type1)) {

                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                } else {
                    // Other volumes are tried under /storage by their id, so "ABCD-1234:a.jpg"
                    // becomes "/storage/ABCD-1234/a.jpg" if that file exists, otherwise
                    // "/storage/sdcard1/a.jpg" without any existence check.
                    filePath = "/storage/" + type1 + "/" + split[1];
                    File file = new File(filePath);
                    if (file.exists()) {
                        return filePath;
                    } else {
                        filePath = "/storage/sdcard1/" + split[1];
                        return filePath;
                    }
                }

            } else if (host1.equals(contentUri.getAuthority())) {
                // DownloadsProvider
                final String id = DocumentsContract.getDocumentId(contentUri);
                // From API 26 on, the path is built from the display name rather than read from
                // the provider. "a.jpg" becomes "<external storage dir>/Download/a.jpg" on every
                // version. The file's existence there
                // is not checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try (Cursor cursor = context2.getContentResolver().query(contentUri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            try {
                                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                                final String path = Environment.getExternalStorageDirectory().toString() + "/Download/" + name;
                                if (!TextUtils.isEmpty(path)) return path;
                            } catch (IllegalArgumentException e) {
                            }
                        }
                        return null;

                    } catch (Throwable th) {
                        th.printStackTrace();
                        return null;
                    }
                }

                final Uri contentUri1 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return FileUtils.getDataColumn(context2, contentUri1, null, null);

            } else if (host2.equals(contentUri.getAuthority())) {
                // MediaProvider
                final String docId = DocumentsContract.getDocumentId(contentUri);
                final String[] split = docId.split(":");
                final String type1 = split[0];

                Uri contentUri1 = null;
                // Only "image" documents get a query URI; for any other type the URI passed to
                // getDataColumn stays null. An id "image:42" is looked up as _id = 42 in external
                // images.
                if ("image".equals(type1)) {
                    contentUri1 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};
                return FileUtils.getDataColumn(context2, contentUri1, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {

            // A non-document content URI is resolved through FileUtils.getDataColumn with no
            // selection.
            return FileUtils.getDataColumn(context2, contentUri, null, null);
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {

            // A file URI already carries the path, so it is returned unchanged.
            return contentUri.getPath();
        }

        // Also reached by document URIs from any other authority, since filePath is still null
        // then.
        return null;
    }

    /**
     * Handles a new launch intent much like onActivityResult, but only when it lacks the config
     * extra and storage permission is already granted.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("ftftftf", "onNewIntent: onNewIntenr");
        if (intent != null && !intent.hasExtra("ImagePickerConfig")) {
            Log.e("ftftftf", "onNewIntent: onNewIntenr     In");
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                if (intent.getClipData() != null) {
                    int prefSelectCount = PrefUtils.getInt(this, "multiple_selection_count", 5);
                    int itemCount = intent.getClipData().getItemCount();
                    // The limit is inclusive here: with the default of 5, five images proceed and
                    // six or more open the premium dialog.
                    if (itemCount <= prefSelectCount) {
                        List<SelectedImage> selectedImageList = new ArrayList<>();
                        for (int i = 0; i < itemCount; i++) {
                            Uri imageUri = intent.getClipData().getItemAt(i).getUri();
                            resolveImagePath(imageUri);
                            if (imagePath != null) {
                                File file = new File(imagePath);
                                SelectedImage image = new SelectedImage(i, file.getName(), imagePath);
                                selectedImageList.add(image);
                            }
                        }
                        // CompressorActivity starts even when no item resolved, receiving an empty
                        // list.
                        Intent intent1 = new Intent(ImagePickerActivity.this, CompressorActivity.class);
                        intent1.putParcelableArrayListExtra("selectedPath", (ArrayList<? extends Parcelable>) selectedImageList);
                        ImagePickerActivity.this.startActivity(intent1);
                    } else {
                        // Posted rather than called directly, so the dialog is shown on a later
                        // pass of the main loop after onNewIntent returns.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showPremiumDialog(ImagePickerActivity.this);
                            }
                        });
                        return;
                    }
                } else {
                    resolveImagePath(intent.getData());
                }
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The presenter recalculates its layout for the new orientation without the activity being
        // recreated.
        pickerPresenter.changeOrientation(configuration.orientation);
    }

    /**
     * Any previous observer is unregistered first so repeated onStart calls do not leave two
     * observers reloading the gallery; the handler is reused across starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (observerHandler == null) {
            observerHandler = new Handler();
        }

        if (mediaObserver != null) {
            getContentResolver().unregisterContentObserver(mediaObserver);
        }
        mediaObserver = new ContentObserver(observerHandler) {
            @Override
            public void onChange(boolean z) {

                // Each change to the media store reloads the gallery, which also cancels queued
                // loads from the previous refresh.
                refreshGallery();
            }
        };

        // notifyForDescendants is false, so the observer is registered for the external images URI
        // itself rather than for its descendant URIs.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The progress wheel and the grid swap visibility, and the empty view is hidden in both
        // states.
        progressWheel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Runs the fast mode: for each selected image, writes the bitmap returned by wl1.c0 as a
     * quality-80 JPEG into the output folder, inserts it into MediaStore, then opens
     * MyShareActivty with the input and output path lists.
     */
    public class ImageLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ImagePickerActivity.this.processedCount = 0;
            // Subscribed users get the ad card hidden; others get a native ad loaded into the
            // dialog's container with size 300.
            FrameLayout adCard = (CardView) ImagePickerActivity.this.loadingDialog.findViewById(R.id.card_Ad);
            ShimmerFrameLayout container = (ShimmerFrameLayout) ImagePickerActivity.this.loadingDialog.findViewById(R.id.shimmer_container_300);
            LinearLayout nativeContainer = (LinearLayout) ImagePickerActivity.this.loadingDialog.findViewById(R.id.native_container_share);
            ImagePickerActivity.this.loadingDialog.findViewById(R.id.native_container_300);
            if (PrefUtils.getBoolean(ImagePickerActivity.this, "is_sunscribed", false)) {
                adCard.setVisibility(View.GONE);
            } else {
                SetAdData.getAdDataFromConfig(ImagePickerActivity.this, false);
                CustomNativeAdPreloading.loadNativeAd((Activity) ImagePickerActivity.this, nativeContainer, container, SetAdData.KEY_GOOGLE_NATIVE_PROGRESS_DIALOG, SetAdData.KEY_FACEBOOK_NATIVE_PROGRESS_DIALOG, SetAdData.SHOW_NATIVE_PROGRESS_DIALOG, 300);
            }
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            String outputDir;
            // An empty selection skips all processing and shows the select-an-item toast instead.
            if (!ImagePickerActivity.pickerPresenter.getSelected().isEmpty()) {
                ImagePickerActivity.this.imageFiles.clear();
                String str = File.separator;
                // From API 30 output goes under the public DCIM folder, older versions write under
                // the external storage root, both in the folder named by R.string.folder2.
                if (Build.VERSION.SDK_INT >= 30) {
                    outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + str + ImagePickerActivity.this.getResources().getString(R.string.folder2) + str;
                } else {
                    outputDir = Environment.getExternalStorageDirectory().getAbsolutePath() + str + ImagePickerActivity.this.getResources().getString(R.string.folder2) + str;
                }

                if (ImagePickerActivity.pickerPresenter.getSelected() != null && ImagePickerActivity.pickerPresenter.getSelected().size() > 0) {
                    for (int i = 0; i < ImagePickerActivity.pickerPresenter.getSelected().size(); i++) {
                        try {
                            // Every image waits two seconds before it is processed, so three
                            // images take at least six seconds.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // processedCount rises before the UI update is posted, so the dialog can
                        // show 1/3 while the first image is still being written.
                        ImagePickerActivity.this.processedCount++;

                        if (((SelectedImage) ImagePickerActivity.pickerPresenter.getSelected().get(i)).path != null) {
                            File file = new File(((SelectedImage) ImagePickerActivity.pickerPresenter.getSelected().get(i)).path);
                            CompressedImage compressedImage = new CompressedImage();
                            compressedImage.inputFile = file;
                            ImagePickerActivity.this.imageFiles.add(compressedImage);
                        }
                        try {
                            runOnUiThread(new UiUpdateTask(this));
                            File outputFile = null;
                            // The entry at index i is read back here, which relies on one
                            // CompressedImage having been added for each earlier selected image.
                            if (ImagePickerActivity.this.imageFiles != null && ImagePickerActivity.this.imageFiles.size() > 0) {
                                Context context = ImagePickerActivity.this;
                                Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
                                context.getCacheDir().getPath();
                                File inputFile = ImagePickerActivity.this.imageFiles.get(i).inputFile;
                                // The file name is the current time in milliseconds followed by
                                // the input name, so two runs on the same photo.jpg produce two
                                // distinct files.
                                String fileName = String.valueOf(System.currentTimeMillis()) + ImagePickerActivity.this.imageFiles.get(i).inputFile.getName();
                                String outputPath = outputDir + File.separator + fileName;
                                File parentFile = new File(outputPath).getParentFile();
                                // Missing output folders are created, so the first run creates the
                                // whole folder path.
                                if (!parentFile.exists()) {
                                    parentFile.mkdirs();
                                }

                                FileOutputStream fileOutputStream = null;

                                try {
                                    fileOutputStream = new FileOutputStream(outputPath);
                                    // wl1.c0 is given the input file and 612 and 816, and the
                                    // bitmap it returns is written as a JPEG at quality 80.
                                    wl1.c0(inputFile, 612, 816).compress(jpeg, 80, fileOutputStream);
                                } catch (Throwable th) {
                                    // On failure the stream is flushed and closed before the error
                                    // is rethrown, so the file handle is released; an IOException
                                    // then lands in the catch below.
                                    if (fileOutputStream != null) {
                                        fileOutputStream.flush();
                                        fileOutputStream.close();
                                    }
                                    throw th;
                                }
                                fileOutputStream.flush();
                                fileOutputStream.close();

                                new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE").setData(Uri.parse(outputPath));
                                outputFile = new File(outputPath);
                                ImagePickerActivity.this.imageFiles.get(i).outputFile = outputFile;
                            }
                            // The new file is registered in MediaStore through its _data column so
                            // gallery queries can find it.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_data", outputFile.toString());
                            ImagePickerActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        } catch (IOException e) {
                            // An IOException is logged and the loop goes on with the next image.
                            e.printStackTrace();
                        }
                    }

                    ImagePickerActivity.this.outputPaths.clear();
                    ImagePickerActivity.this.inputPaths.clear();
                    // Both lists are rebuilt from scratch, one pass per selected image, and
                    // outputPaths receives null for an image with no output file so its positions
                    // follow the selection.
                    for (int i = 0; i < ImagePickerActivity.pickerPresenter.getSelected().size(); i++) {
                        String filepath = null;
                        if (ImagePickerActivity.this.imageFiles.get(i).inputFile != null) {
                            filepath = ImagePickerActivity.this.imageFiles.get(i).inputFile.getPath();
                            ImagePickerActivity.this.inputPaths.add(filepath);
                        }
                        Log.e("guygygyg", "onClick: +++++inputImageList++++++" + ImagePickerActivity.this.inputPaths.size());
                        String path = null;
                        if (ImagePickerActivity.this.imageFiles.get(i).outputFile != null) {
                            path = ImagePickerActivity.this.imageFiles.get(i).outputFile.getPath();
                        }
                        ImagePickerActivity.this.outputPaths.add(path);
                        Log.e("guygygyg", "onClick: +++++outputImageList++++++" + ImagePickerActivity.this.outputPaths.size());
                        Log.e("guygygyg", "onClick: +++++++" + path);
                    }
                    // The progress dialog is closed and MyShareActivty opened once every image has
                    // been processed.
                    ImagePickerActivity.this.loadingDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addFlags(1);
                    Intent intent2 = new Intent(ImagePickerActivity.this, MyShareActivty.class);
                    intent2.putExtra("output_filepath", ImagePickerActivity.this.outputPaths);
                    intent2.putExtra("input_filepath", ImagePickerActivity.this.inputPaths);

                    ImagePickerActivity.this.startActivity(intent2);

                }
            } else {
                Toast.makeText(ImagePickerActivity.this, "Please select at least One Item.", Toast.LENGTH_SHORT).show();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * After the interstitial closes: a null actionType does nothing, "custom" delivers the
     * selection, and every other mode shows the progress dialog and runs ImageLoadTask, as
     * proceedWithSelection does for "fast".
     */
    public class AdCloseHandler implements CustomInterstitial.OnAdCloseListener {
        @Override
        public void onAdClose() {
            if (HomeActivity.actionType != null) {
                if (HomeActivity.actionType.equals("custom")) {
                    deliverSelection();
                } else {
                    loadingDialog = new Dialog(ImagePickerActivity.this, R.style.AppTheme_NoActionBar);
                    loadingDialog.setContentView(R.layout.custom_progress_dialog);
                    loadingDialog.setCancelable(false);
                    TextView textView = (TextView) loadingDialog.findViewById(R.id.count);
                    textView.setText(processedCount + "/" + ImagePickerActivity.pickerPresenter.getSelected().size());
                    loadingDialog.show();
                    new ImageLoadTask().execute(new Void[0]);
                }
            }
        }
    }

}
