/*
 * Loads an image from a file path, runs a background remover on a copy sized to the result view,
 * and lets the user feather the cut-out's edges, change the backdrop, send the result to an eraser
 * screen, and save it. onCreate shows a loading dialog and calls loadBitmapFromPath, which decodes
 * the file and then calls setupViews. setupViews starts the removal off the main thread and wires
 * up the seek bar and buttons. The removal callback stores the cut-out in maskBitmap and
 * workingBitmap, and each seek-bar move builds a new blurred version from maskBitmap into
 * swapBitmap. Several bitmaps are static, so the eraser screen can share them and they outlive the
 * instance.
 */
package com.cynenix.imagecompressor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.jaltanix.customadstimer.AppDataUtils;

import logging.Logger;

import app.ids.DrawableIds;
import app.ids.ResourceIds;
import app.ids.LayoutIds;
import fb.LocaleHelper;
import app.ids.StringIds;

import app.util.AppConstants;
import hb.BitmapUtils;
import app.util.PrefsHelper;
import app.util.ImageUtils;

import kb.BackgroundRemoverJ;
import kb.ImageSaver;
import kb.PassThroughTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class RemoveBackgroundActivity extends BaseActivity {

    /**
     * Copy of baseBitmap resized to the result view's width and height; this is the bitmap given
     * to the background remover.
     */
    private Bitmap previewBitmap;

    /**
     * Set only while saving, from the result view's drawable, and read back at once to be written
     * out.
     */
    private Bitmap sourceBitmap;

    /**
     * The cut-out returned by the remover, later replaced by the eraser's edit; every blur pass
     * starts from this bitmap, so passes never stack on each other.
     */
    private Bitmap maskBitmap;

    private ImageView resultView;

    /**
     * Decodes imagePath through a file Uri. A gradient drawable is drawn onto a new ARGB_8888
     * bitmap at its intrinsic size, and any other drawable is cast to BitmapDrawable. A null
     * drawable or a missing file both end in onLoadFailed, which closes the screen.
     */
    void loadBitmapFromPath() {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(Uri.fromFile(new File(imagePath)));
            Drawable drawable = Drawable.createFromStream(inputStream, imagePath);
            try {
                // The stream is closed before the bitmap is used, and a failed close is ignored.
                inputStream.close();
            } catch (IOException ignored) {
            }
            if (drawable == null) {
                onLoadFailed();
                return;
            }
            Bitmap bitmap = null;
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gd = (GradientDrawable) drawable;
                bitmap = Bitmap.createBitmap(gd.getIntrinsicWidth(), gd.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                gd.setBounds(0,0,width,height);
                gd.draw(canvas);
            } else {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            Logger.log("--->","Remove Background bitmap :" + bitmap);

            // Stored in the static field so that setupViews and the erase-area button can read it.
            workingBitmap = bitmap;
            setupViews();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.log("--->", "error :" + e.getMessage());
            onLoadFailed();
        }
    }

    /**
     * Dismisses the loading dialog opened in onCreate before the activity finishes.
     */
    private void onLoadFailed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        finish();
    }

    private Context appContext;

    /**
     * Static. It starts as the loaded image, and seek-bar position zero later overwrites it with
     * the last blur result, which the eraser's second button receives.
     */
    public static Bitmap baseBitmap;

    String imagePath;

    private ImageView stylePreview;

    /**
     * Static, so it survives across instances; setupViews resets it to 1 to match the first
     * backdrop it draws.
     */
    private static int styleIndex = 1;

    /**
     * Screen height minus 120 dp; every backdrop is loaded at screenWidth by this height.
     */
    public int previewHeight;

    public int screenWidth;

    FrameLayout adContainer;

    /**
     * Must run after onCreate has bound the views and loadBitmapFromPath has set workingBitmap.
     */
    void setupViews() {
        if (workingBitmap != null) {
            baseBitmap = workingBitmap;
        }
        previewBitmap = baseBitmap;

        // The 1 ms delay plus view.post defer the work until the result view has been laid out,
        // because the resize needs its real width and height; if the view still has no size, no
        // removal starts.
        new Handler().postDelayed(() -> {
            // Resizing and removal run on a new thread so the main thread is not blocked.
            resultView.post(() -> new Thread(() -> {
                if (baseBitmap != null) {
                    if (resultView.getWidth() > 0 && resultView.getHeight() > 0) {
                        previewBitmap = BitmapUtils.resizeBitmap(appContext, baseBitmap, resultView.getWidth(), resultView.getHeight());
                        removeBackground(previewBitmap);
                    }
                }
            }).start());
        }, 1);

        resultView.setOnTouchListener(new PassThroughTouchListener());

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Position zero shows the unblurred cut-out: the previous blur result moves into
                // baseBitmap, and swapBitmap becomes maskBitmap itself. Any other position blurs
                // maskBitmap, using the position as both the blur radius and the edge offset in
                // pixels.
                if (progress == 0) {
                    baseBitmap = swapBitmap;
                    swapBitmap = getBackgroundBitmap(RemoveBackgroundActivity.this);
                    ImageView previewView = getPreviewView(RemoveBackgroundActivity.this);
                    previewView.setImageBitmap(swapBitmap);
                } else {
                    showProgressAndApply(getBackgroundBitmap(RemoveBackgroundActivity.this), progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        previewHeight = screenHeight - ImageUtils.convertDpToPx(this, 120.0f);
        styleIndex = 1;

        stylePreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.bg_style_1, screenWidth, previewHeight));

        findViewById(ResourceIds.btn_save).setOnClickListener(view -> onSaveClick(view));
        findViewById(ResourceIds.btn_close).setOnClickListener(view -> onCloseClick(view));
        findViewById(ResourceIds.layout_erase).setOnClickListener(view -> openEraserWithOriginal(view));
        findViewById(ResourceIds.btn_erase_base).setOnClickListener(view -> openEraserWithLast(view));
        findViewById(ResourceIds.btn_change_background).setOnClickListener(view -> onStyleClick(view));
    }

    /**
     * Time of the last accepted save tap, taken from elapsedRealtime; taps within two seconds of
     * it are ignored.
     */
    private long lastClickTime = 0L;

    LinearLayout topLayout;
    LinearLayout eraseLayout;
    LinearLayout restoreLayout;
    /**
     * Static; read when the eraser returns, and a null value leaves the current cut-out unchanged.
     */
    public static Bitmap editedBitmap;

    /**
     * Static. It holds the loaded image until removal succeeds and the cut-out after that, and the
     * close button clears it.
     */
    public static Bitmap workingBitmap;

    /**
     * Static; the last blur result shown in the result view, or maskBitmap when the seek bar is at
     * zero.
     */
    public static Bitmap swapBitmap;

    private void openEraserWithOriginal(View view) {
        // The eraser reads its input from its own static field, so that field must be set before
        // the launch.
        EraserBgActivity.sourceBitmap = workingBitmap;
        startActivityForResult(new Intent(this, EraserBgActivity.class), 1024);
    }

    private void openEraserWithLast(View view) {
        EraserBgActivity.sourceBitmap = baseBitmap;
        startActivityForResult(new Intent(this, EraserBgActivity.class), 1024);
    }

    LinearLayout bannerContainer;

    ShimmerFrameLayout shimmerLayout;

    private void onSaveClick(View view) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot bypass the two-second
        // debounce.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 2000) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();

        // Saving starts only when the ad callback reports true; otherwise the tap does nothing
        // more.
        AdsManager.INSTANCE.showInterstitialAd(RemoveBackgroundActivity.this, SetAdData.SHOW_INTER_REMOVE_BACKGROUND_ACTIVITY, isTrue -> {
            if (isTrue) {
                new SaveImageTask().execute(new Void[0]);
            }
        });
    }

    private void onCloseClick(View view) {
        // Clearing the static image first means a later setupViews cannot reuse it.
        workingBitmap = null;
        onBackPressed();
    }

    // Fills a blurred, edge-trimmed copy of the bitmap's alpha with the current mask bitmap.
    public Bitmap composeMaskedBitmap(Bitmap bitmap, int i) {
        Bitmap bitmap2;
        Bitmap[] maskPair;
        try {
            // Both intermediate bitmaps take the input's size and config, and maskBitmap is scaled
            // to match, so the SRC_IN draws line up pixel for pixel.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Bitmap expandedMask = Bitmap.createScaledBitmap(maskBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            maskPair = createMaskPair(bitmap, i);
            Canvas canvas = new Canvas();
            canvas.setBitmap(createBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // First pass: the expanded blurred alpha is drawn, then SRC_IN keeps the mask's pixels
            // only where that soft alpha is present.
            canvas.drawBitmap(maskPair[1], 0.0f, 0.0f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(expandedMask, 0.0f, 0.0f, paint);
            bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas2 = new Canvas();
            canvas2.setBitmap(bitmap2);
            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            // Second pass: the shrunk blurred alpha clips the first result, pulling the edge
            // inward by up to i pixels and softening it. Example: for a 400x300 mask with i=10,
            // the clipping alpha is a 380x280 copy drawn at (10,10).
            canvas2.drawBitmap(maskPair[0], 0.0f, 0.0f, paint2);
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas2.drawBitmap(createBitmap, 0.0f, 0.0f, paint2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            return null;
        }
        return bitmap2;
    }

    private ProgressDialog progressDialog;

    public void showProgressAndApply(Bitmap bitmap, int effectIndex) {
        // This local dialog hides the progressDialog field, so onBackPressed and the removal
        // callback never dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getResources().getString(StringIds.progress_applying), true);
        progressDialog.setCancelable(false);

        // A one-element array lets the worker lambda pass its result to the dismiss listener,
        // because a lambda can only capture effectively final locals.
        final Bitmap[] result = new Bitmap[1];
        new Thread(() -> {
            result[0] = composeMaskedBitmap(bitmap, effectIndex);
            // The dismiss signals that the result is ready; the dismiss listener set below
            // displays it.
            progressDialog.dismiss();
        }).start();
        progressDialog.setOnDismissListener(dialogInterface -> showResultBitmap(result, dialogInterface));
    }

    private void showResultBitmap(Bitmap[] result, DialogInterface dialogInterface) {
        final ImageView previewView = getPreviewView(this);
        // A null result from a failed blur is stored and shown as it is, clearing the view.
        swapBitmap = result[0];
        previewView.setImageBitmap(swapBitmap);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved language, defaulting to "en", before any resources
        // are read.
        super.attachBaseContext(LocaleHelper.wrap(newBase, PrefsHelper.getString("language_key", "en")));
    }

    private void onStyleClick(View view) {
        cycleStyle();
    }

    // Switches the background behind the result to the next of six drawables.
    private void cycleStyle() {
        // Each branch moves one step forward, clears the old image, and loads the next backdrop at
        // screenWidth by previewHeight; 6 wraps to 1, and an index outside 1 to 6 changes nothing.
        if (styleIndex == 1) {
            styleIndex = 2;
            stylePreview.setImageBitmap(null);
            stylePreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.bg_style_2, screenWidth, previewHeight));
            return;
        }

        if (styleIndex == 2) {
            styleIndex = 3;
            stylePreview.setImageBitmap(null);
            stylePreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.bg_style_3, screenWidth, previewHeight));
            return;
        }

        if (styleIndex == 3) {
            styleIndex = 4;
            stylePreview.setImageBitmap(null);
            stylePreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.bg_style_4, screenWidth, previewHeight));
            return;
        }

        if (styleIndex == 4) {
            styleIndex = 5;
            stylePreview.setImageBitmap(null);
            stylePreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.bg_style_5, screenWidth, previewHeight));
            return;
        }

        if (styleIndex == 5) {
            styleIndex = 6;
            stylePreview.setImageBitmap(null);
            stylePreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.bg_style_6, screenWidth, previewHeight));
            return;
        }

        if (styleIndex == 6) {
            styleIndex = 1;
            stylePreview.setImageBitmap(null);
            stylePreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.bg_style_1, screenWidth, previewHeight));
            return;
        }
    }

    /**
     * Static accessors that take the activity; the removal callback and the save task reach the
     * private fields through them.
     */
    static Bitmap getSourceBitmap(RemoveBackgroundActivity blendImagesActivity) {
        return blendImagesActivity.sourceBitmap;
    }

    static Bitmap getBackgroundBitmap(RemoveBackgroundActivity blendImagesActivity) {
        return blendImagesActivity.maskBitmap;
    }

    static ImageView getPreviewView(RemoveBackgroundActivity blendImagesActivity) {
        return blendImagesActivity.resultView;
    }

    static android.app.ProgressDialog getProgressDialog(RemoveBackgroundActivity blendImagesActivity) {
        return blendImagesActivity.progressDialog;
    }

    static void setSourceBitmap(RemoveBackgroundActivity blendImagesActivity, Bitmap bitmap) {
        blendImagesActivity.sourceBitmap = bitmap;
    }

    static void setBackgroundBitmap(RemoveBackgroundActivity blendImagesActivity, Bitmap bitmap) {
        blendImagesActivity.maskBitmap = bitmap;
    }

    public SeekBar blurSeekBar;
    void removeBackground(Bitmap bitmap) {

        // The remover is a shared singleton, and the cut-out comes back through the callback
        // rather than as a return value.
        BackgroundRemoverJ backgroundRemover = BackgroundRemoverJ.INSTANCE;

        Boolean bool = true;
        backgroundRemover.removeBackground(bitmap, bool, new BackgroundRemoverJ.RemovalCallback() {
            @Override
            public void onError(Exception exc) {
                // On failure only the loading dialog is closed; maskBitmap stays unset.
                if (getProgressDialog(RemoveBackgroundActivity.this) != null) {
                    getProgressDialog(RemoveBackgroundActivity.this).dismiss();
                }
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // On success the cut-out becomes both maskBitmap, the base for blur passes, and
                // workingBitmap, so the erase-area button edits the cut-out rather than the loaded
                // image.
                setBackgroundBitmap(RemoveBackgroundActivity.this, bitmap);
                workingBitmap = getBackgroundBitmap(RemoveBackgroundActivity.this);
                getPreviewView(RemoveBackgroundActivity.this).setImageBitmap(workingBitmap);
                getPreviewView(RemoveBackgroundActivity.this).setAdjustViewBounds(true);
                if (getProgressDialog(RemoveBackgroundActivity.this) != null) {
                    getProgressDialog(RemoveBackgroundActivity.this).dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1024 is the request code used by both eraser launches. The edited bitmap replaces
        // maskBitmap, so later blur passes build on the edit.
        if (resultCode == RESULT_OK && requestCode == 1024 && editedBitmap != null) {
            setBackgroundBitmap(this, editedBitmap);
            getPreviewView(this).setImageBitmap(getBackgroundBitmap(this));
        }
    }

    @Override
    public void onBackPressed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The done flag is stored and the activity finishes only when the ad callback reports
        // true; otherwise the screen stays open.
        AdsManager.INSTANCE.showInterstitialAd(RemoveBackgroundActivity.this, SetAdData.SHOW_INTER_BACK_REMOVE_BACKGROUND_ACTIVITY, isTrue -> {
            if (isTrue) {
                PrefsHelper.putBoolean(AppConstants.REMOVE_BACKGROUND_DONE, true);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_remove_background);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The "path" extra must hold a file path, because loadBitmapFromPath builds a File from
        // it.
        imagePath = getIntent().getStringExtra("path");

        this.stylePreview = (ImageView) findViewById(ResourceIds.img_background);
        this.resultView = (ImageView) findViewById(ResourceIds.img_result);
        blurSeekBar = findViewById(ResourceIds.seek_blur);
        adContainer = findViewById(ResourceIds.frame_container);
        topLayout = findViewById(ResourceIds.layout_top);
        eraseLayout = findViewById(ResourceIds.layout_erase);
        restoreLayout = findViewById(ResourceIds.layout_restore);

        bannerContainer = findViewById(ResourceIds.layout_banner);

        shimmerLayout = findViewById(ResourceIds.shimmer_banner);

        AdsManager.INSTANCE.loadAndShowBannerAd(RemoveBackgroundActivity.this, bannerContainer, shimmerLayout, SetAdData.SHOW_BANNER_REMOVE_BACKGROUND_ACTIVITY, AppDataUtils.BannerSize.BANNER, null);

        // The loading dialog cannot be cancelled; it stays until the removal ends, loading fails,
        // or back is pressed.
        progressDialog = ProgressDialog.show(this, "", getResources().getString(StringIds.progress_loading), true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Set before loadBitmapFromPath because the removal thread passes it to the resize.
        appContext = RemoveBackgroundActivity.this;

        loadBitmapFromPath();
    }

    @Override
    protected void internetReconnect(boolean z) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageUtils.onVisibilityChanged(hasFocus, this);
    }

    // Returns the blurred alpha mask shrunk and expanded by the given amount.
    public Bitmap[] createMaskPair(Bitmap bitmap, int i) {
        // Only the alpha channel is blurred: extractAlpha drops the colour, and the blur mask
        // filter spreads the alpha by radius i. BlurMaskFilter needs a radius above zero, and the
        // seek bar passes this path only positions above zero.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap extractAlpha = bitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(createBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(i, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(extractAlpha, 0.0f, 0.0f, paint);
        // Both variants come from the same blurred alpha, so their edges differ only in position.
        return new Bitmap[]{shrinkBitmap(createBitmap, i), expandBitmap(createBitmap, i)};
    }

    /**
     * Centred shrink: scales to width and height minus 2i and draws at (i,i), leaving a clear
     * border i pixels wide. Example: 400x300 with i=10 becomes 380x280 drawn at (10,10). A
     * dimension at or below 2i makes the scale throw.
     */
    public Bitmap shrinkBitmap(Bitmap bitmap, int i) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - (i * 2), bitmap.getHeight() - (i * 2), true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(createBitmap);
        canvas.drawBitmap(createScaledBitmap, i, i, null);
        return createBitmap;
    }

    /**
     * Centred grow: scales to width and height plus 2i and draws at (-i,-i), so i pixels are
     * cropped from each side. Example: 400x300 with i=10 becomes 420x320 drawn at (-10,-10), and
     * the output stays 400x300.
     */
    public Bitmap expandBitmap(Bitmap bitmap, int i) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() + (i * 2), bitmap.getHeight() + (i * 2), true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(createBitmap);
        float f = (float) (-i);
        canvas.drawBitmap(createScaledBitmap, f, f, null);
        return createBitmap;
    }

    /**
     * Untyped AsyncTask: doInBackground delegates to saveInBackground, and onPostExecute passes
     * the saved path, or null, to showSavedResult.
     */
    class SaveImageTask extends AsyncTask {
        SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
        }

        /**
         * Saves whatever the result view shows at that moment, either the cut-out or the last blur
         * result, and passes imagePath to ImageSaver. Any exception, such as a drawable that is
         * not a BitmapDrawable, returns null.
         */
        public String saveInBackground(Void... voidArr) {
            try {
                ImageView previewView = getPreviewView(RemoveBackgroundActivity.this);
                BitmapDrawable bitmapDrawable = (BitmapDrawable) previewView.getDrawable();
                setSourceBitmap(RemoveBackgroundActivity.this, bitmapDrawable.getBitmap());
                Logger.log("PATH", "path :" + imagePath);

                Bitmap bitmap = getSourceBitmap(RemoveBackgroundActivity.this);
                String path = imagePath;
                ImageSaver imageSaver = new ImageSaver(getApplicationContext());
                return imageSaver.saveImage(bitmap, path).getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("PATH", "error :" + e.getMessage());
                return null;
            }
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            return saveInBackground((Void[]) objArr);
        }

        @Override
        public void onPostExecute(Object obj) {
            showSavedResult((String) obj);
        }

        /**
         * Null means the save failed, so only a toast appears; otherwise ShareActivity opens with
         * the path, this screen's name, and position 0.
         */
        public void showSavedResult(String path) {
            Logger.log("PATH", "path :" + path);
            if (path == null) {
                Toast.makeText(getApplicationContext(), StringIds.error_saving_image, Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(RemoveBackgroundActivity.this, ShareActivity.class);
            intent.putExtra("singleImagePath", path);
            intent.putExtra("activity", "RemoveBackgroundActivity");
            intent.putExtra("position", 0);
            startActivity(intent);
        }
    }
}
