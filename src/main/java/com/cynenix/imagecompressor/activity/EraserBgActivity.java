/*
 * Lets the user erase parts of a bitmap handed in through the static sourceBitmap, then returns
 * the edited image through a static on RemoveBackgroundActivity. onCreate measures the screen, and
 * a call posted 10 ms later shows a progress dialog whose worker thread pads the input with a 42
 * dp transparent border and scales it to the view. Dismissing that dialog builds an EraserView and
 * a green-tinted overlay in the canvas container. Tool picks switch the editor mode and the
 * visible seek-bar panel, the seek bars feed offset, radius and threshold, and saving (after an
 * interstitial ad) strips the padding, restores the original size and masks the result against an
 * untouched copy.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.LayoutIds;
import app.ids.AnimationResources;
import app.ids.DrawableIds;
import app.ids.ResourceIds;
import fb.LocaleHelper;
import app.ids.StringIds;

import hb.BitmapUtils;
import app.util.ImageUtils;
import app.util.PrefsHelper;

import java.util.List;

import kb.EditorState;
import kb.EraserView;
import kb.PassThroughTouchListener;
import kb.ToolAdapter;
import kb.ToolProvider;

public class EraserBgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Input image, which must be set before this activity starts; a null value makes loading fail
     * and the activity finish with an error toast. prepareBitmap replaces it with the padded,
     * view-fitted version, and onDestroy recycles it and sets it to null.
     */
    public static Bitmap sourceBitmap;
    /**
     * Full-size bitmap of the brush chosen by cycleBrush. It stays null until the brush button is
     * first tapped.
     */
    public static Bitmap brushBitmap;
    /**
     * Repeating shader made from the padded, untinted original, rebuilt by each buildOverlay call.
     */
    public static BitmapShader patternShader;
    /**
     * Holds each intermediate stage during saveResult; the last stage is the masked, original-size
     * output.
     */
    public static Bitmap resultBitmap;
    /**
     * Current brush in the cycle 1..6. onCreate resets it to 1 because the static value survives
     * across launches.
     */
    public static int brushIndex = 1;
    /**
     * Width of the unpadded input, recorded in prepareBitmap before padding; saveResult scales the
     * output back to exactly this size.
     */
    public static int imageWidth;
    public static int imageHeight;
    LinearLayout bannerContainer;
    ShimmerFrameLayout shimmerLayout;
    public RelativeLayout topContainer;
    public RelativeLayout canvasContainer;
    private SeekBar firstOffsetSeekBar;
    private SeekBar secondOffsetSeekBar;
    private SeekBar thirdOffsetSeekBar;
    private SeekBar radiusSeekBar;
    private SeekBar thresholdSeekBar;

    private LinearLayout offsetPanel;
    private LinearLayout radiusPanel;
    private LinearLayout thresholdPanel;
    ImageView undoButton;
    ImageView redoButton;
    ImageView stepBackButton;
    ImageView stepForwardButton;
    ImageView brushPreview;
    public EraserView editorView;
    public ToolAdapter toolAdapter;

    ImageView backButton;
    ImageView overlayView;
    ImageView saveButton;
    /**
     * Screen height minus 120 dp, leaving room for the toolbars. viewWidth is the full screen
     * width. Both are the bounds every scaleToFit call fits into.
     */
    public int viewHeight;

    public int viewWidth;
    /**
     * Mutable copy of the unpadded input, taken before sourceBitmap is replaced. It is drawn into
     * the overlay and used as the mask reference on save.
     */
    public Bitmap originalBitmap;
    /**
     * Cleared in onCreate before the posted refreshBrushPreview runs, so that call takes the
     * eraser_brush branch.
     */
    public boolean firstLaunch = true;
    /**
     * Written on the loading thread and read by the dialog's dismiss listener on the UI thread to
     * decide between finishing and building the editor.
     */
    public boolean loadFailed = false;

  
    public Animation slideAnimation;
    public Animation fadeAnimation;
    public Animation zoomAnimation;

    
    /**
     * Wraps the base context in the locale stored under "language_key", falling back to "en", so
     * resources resolve in the chosen language before onCreate inflates anything.
     */
    @Override
    protected void attachBaseContext(Context base) {
        String saved = PrefsHelper.getString("language_key", "en");
        super.attachBaseContext(LocaleHelper.wrap(base, saved));
    }

    
    /**
     * Draws originalBitmap into a canvas padded by 42 dp on each side and covers only the image
     * area with green at alpha 80 out of 255. A second padded copy without the tint becomes the
     * repeating patternShader. Both are fitted to the view, so they line up with the padded
     * sourceBitmap the editor shows. The bitmap argument only supplies the pixel config. The sizes
     * come from imageWidth and imageHeight, so prepareBitmap must run first.
     */
    public Bitmap buildOverlay(Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setAlpha(80);
        int margin = ImageUtils.convertDpToPx(this, 42.0f);
        Bitmap baseBitmap = Bitmap.createBitmap(imageWidth + margin + margin, imageHeight + margin + margin, bitmap.getConfig());
        Canvas canvas = new Canvas(baseBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(this.originalBitmap, margin, margin, null);
        canvas.drawRect(margin, margin, imageWidth + margin, imageHeight + margin, paint);
        Bitmap paddedBitmap = Bitmap.createBitmap(imageWidth + margin + margin, imageHeight + margin + margin, bitmap.getConfig());
        Canvas canvas2 = new Canvas(paddedBitmap);
        canvas2.drawColor(Color.TRANSPARENT);
        canvas2.drawBitmap(this.originalBitmap, margin, margin, null);
        patternShader = new BitmapShader(BitmapUtils.scaleToFit(paddedBitmap, this.viewWidth, this.viewHeight), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return BitmapUtils.scaleToFit(baseBitmap, this.viewWidth, this.viewHeight);
    }

  
    /**
     * Undoes the padding added at load time. The editor output is scaled to the padded size, the
     * pad is cropped from each side, and the result is scaled to exactly imageWidth x imageHeight
     * before applyMask. Example: a 1000x800 input with a 126 px pad (42 dp at density 3) is scaled
     * to 1252x1052, cropped to 1000x800, then masked. A null editor result finishes without
     * setting a result. An OutOfMemoryError shows a toast and keeps the editor open so the user
     * can retry.
     */
    private void saveResult() {
        Bitmap b = this.editorView.getFinalBitmap();
        resultBitmap = b;
        if (b != null) {
            try {
                int pad = ImageUtils.convertDpToPx(this, 42.0f);
                Bitmap s = BitmapUtils.scaleToFit(b, imageWidth + pad + pad, imageHeight + pad + pad);
                resultBitmap = s;
                Bitmap cropped = Bitmap.createBitmap(s, pad, pad, s.getWidth() - (pad + pad), resultBitmap.getHeight() - (pad + pad));
                resultBitmap = cropped;
                resultBitmap = Bitmap.createScaledBitmap(cropped, imageWidth, imageHeight, true);
                resultBitmap = BitmapUtils.applyMask(this.originalBitmap, resultBitmap);
                RemoveBackgroundActivity.editedBitmap = resultBitmap;
                // The edited bitmap reaches the caller through the static
                // RemoveBackgroundActivity.editedBitmap, not through an Intent.
                setResult(RESULT_OK);
                finish();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(StringIds.some_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            finish();
        }
    }

    /**
     * Before the editor exists, only the back button works; every other button shows a "load
     * image" toast. The step buttons run undo or redo through a worker thread that posts the call
     * to the UI thread. The ic_undo and ic_redo buttons call stepHistory directly and stop any
     * animation on both icons. Save runs only after the interstitial callback.
     */
    @Override
    public void onClick(View v) {
        if (this.editorView == null && v.getId() != ResourceIds.back_image) {
            Toast.makeText(this, getResources().getString(StringIds.load_image), Toast.LENGTH_SHORT).show();
            return;
        }
        int id = v.getId();
        if (id == ResourceIds.back_image) {
            onBackPressed();
        } else if (id == ResourceIds.step_back) {
            new Thread(() -> undoOnThread()).start();
        } else if (id == ResourceIds.step_forward) {
            new Thread(() -> redoOnThread()).start();
        } else if (id == ResourceIds.ic_redo) {
            this.editorView.stepHistory(true);
            this.redoButton.clearAnimation();
            this.undoButton.clearAnimation();
        } else if (id == ResourceIds.ic_undo) {
            this.editorView.stepHistory(false);
            this.redoButton.clearAnimation();
            this.undoButton.clearAnimation();
        } else if (id == ResourceIds.save_image) {
            AdsManager.INSTANCE.showInterstitialAd(this, SetAdData.SHOW_INTER_ERASER_ACTIVITY, res -> onSaveAdClosed(res));
        }
    }

  
    /**
     * Calls must stay in this order. initViews binds the views the later steps use. The screen
     * size is measured before the posted refreshBrushPreview starts loading, because prepareBitmap
     * fits the image to viewWidth and viewHeight. Example: a 1080x2400 screen at density 3 gives a
     * 1080x2040 area (2400 minus 360).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_eraser_bg);

        bannerContainer = findViewById(ResourceIds.banner_container_bottom_place);
        shimmerLayout = findViewById(ResourceIds.shimmerBanner);
        
        AdsManager.INSTANCE.loadAndShowBannerAd(
                this, 
                bannerContainer, 
                shimmerLayout, 
                SetAdData.SHOW_BANNER_ERASER_BG_ACTIVITY, 
                AppDataUtils.BannerSize.BANNER, 
                null
        );

        
        this.slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimationResources.right_to_left);
        this.fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimationResources.anim_in);
        this.zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimationResources.zoom_in);
        initViews();
        this.firstLaunch = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        this.viewWidth = displayMetrics.widthPixels;
        this.viewHeight = heightPixels - ImageUtils.convertDpToPx(this, 120.0f);
        brushIndex = 1;
        // Posting through the container defers loading until after onCreate returns, so the dialog
        // opens on an attached window.
        this.canvasContainer.postDelayed(() -> refreshBrushPreview(), 10L);
        findViewById(ResourceIds.change_brush).setOnClickListener(v -> onBrushClick(v));
        RecyclerView toolRecyclerView = findViewById(ResourceIds.editor_tools);
        toolRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        toolRecyclerView.setHasFixedSize(true);
        List tools = ToolProvider.getTools(this);
        ToolAdapter toolAdapter2 = new ToolAdapter(this, tools);
        this.toolAdapter = toolAdapter2;
        toolRecyclerView.setAdapter(toolAdapter2);
        // The listener receives the adapter position, which onToolSelected maps to an editor mode.
        this.toolAdapter.setOnToolClickListener((position, item) -> onToolSelected(position, item));
    }

    /**
     * Only the static input bitmap is recycled here. If editorView was never built, reading its
     * progressDialog throws, and the catch logs that and lets super.onDestroy still run.
     */
    @Override
    public void onDestroy() {
        Bitmap bitmap = sourceBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            sourceBitmap = null;
        }
        try {
            if (!isFinishing()) {
                Dialog dialog = this.editorView.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.editorView.progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

  
    /**
     * Finishes only when the ad callback reports true; otherwise the activity stays open.
     */
    private void onBackAdClosed(boolean isAdClosed) {
        if (isAdClosed){
            finish();
        }
    }

    /**
     * Back always goes through an interstitial first, and onBackAdClosed decides whether to leave.
     */
    @Override
    public void onBackPressed() {
        AdsManager.INSTANCE.showInterstitialAd(
                this,
                SetAdData.SHOW_INTER_BACK_ERASER_ACTIVITY,
                success -> onBackAdClosed(success)
        );
    }

  
    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        ImageUtils.onVisibilityChanged(z, this);
    }

  
    /**
     * Resets loadFailed, shows a non-cancelable dialog and starts prepareBitmap on a new thread.
     * The dismiss listener is attached after the thread starts; the worker's one-second sleep
     * normally gives it time to be set before the dialog closes. Dismissing the dialog is the only
     * trigger for onLoadFinished.
     */
    public void showLoadingDialog() {
        this.loadFailed = false;
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getResources().getString(StringIds.please_wait), true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(() -> prepareBitmap(progressDialog)).start();
        progressDialog.setOnDismissListener(dialog -> onLoadFinished(dialog));
    }

  
    /**
     * Runs off the UI thread. A null input only sets loadFailed, and the dialog is still dismissed
     * so onLoadFinished can report the failure.
     */
    private void prepareBitmap(ProgressDialog progressDialog) {
        try {
            if (sourceBitmap == null) {
                this.loadFailed = true;
            } else {
                this.originalBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                int pad = ImageUtils.convertDpToPx(this, 42.0f);
                imageWidth = sourceBitmap.getWidth();
                imageHeight = sourceBitmap.getHeight();
                // Adds a transparent border of 42 dp on every side so the user can work past the
                // image edges. saveResult crops the same amount back off.
                Bitmap bp = Bitmap.createBitmap(sourceBitmap.getWidth() + pad + pad, sourceBitmap.getHeight() + pad + pad, sourceBitmap.getConfig());
                Canvas canvas = new Canvas(bp);
                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(sourceBitmap, pad, pad, null);
                sourceBitmap = bp;
                // Rescales when either side of the padded bitmap exceeds the view, or when both
                // sides are smaller than it. Example with a 1080x2040 view: 1252x1052 exceeds the
                // width and is scaled, 500x400 is scaled up, and 1080x900 is left as is because no
                // side is larger and one side already matches.
                if (bp.getWidth() > this.viewWidth || sourceBitmap.getHeight() > this.viewHeight || (sourceBitmap.getWidth() < this.viewWidth && sourceBitmap.getHeight() < this.viewHeight)) {
                    sourceBitmap = BitmapUtils.scaleToFit(sourceBitmap, this.viewWidth, this.viewHeight);
                }
            }
            Thread.sleep(1000L);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
            this.loadFailed = true;
            progressDialog.dismiss();
        }
        progressDialog.dismiss();
    }

  
    /**
     * On success, clears the shared EditorState fields left from an earlier session before
     * building a new editor.
     */
    private void onLoadFinished(DialogInterface dialog) {
        if (this.loadFailed) {
            Toast.makeText(this, getResources().getString(StringIds.some_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        EditorState.primaryText = "";
        EditorState.secondaryText = "";
        EditorState.cachedState = null;
        setupEditor();
    }

  
    /**
     * Posts the undo to the UI thread, since EraserView is a view; the sleep only keeps this
     * worker thread alive for half a second.
     */
    private void undoOnThread() {
        try {
            runOnUiThread(() -> undoInEditor());
            Thread.sleep(500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void undoInEditor() {
        this.editorView.undo();
    }

  
    private void redoOnThread() {
        try {
            runOnUiThread(() -> redoInEditor());
            Thread.sleep(500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void redoInEditor() {
        this.editorView.redo();
    }

  
    /**
     * Saves only when the interstitial callback reports true.
     */
    private void onSaveAdClosed(boolean isAdClosed) {
        if (isAdClosed){
            saveResult();
        }
    }

  
    /**
     * The step buttons start disabled. The undo/redo listener installed in setupEditor enables
     * them once the editor has history.
     */
    private void initViews() {
        this.topContainer = (RelativeLayout) findViewById(ResourceIds.recycler_view_list);
        this.canvasContainer = (RelativeLayout) findViewById(ResourceIds.rel);
        this.radiusPanel = (LinearLayout) findViewById(ResourceIds.edit_radius_view);
        this.offsetPanel = (LinearLayout) findViewById(ResourceIds.first_edit_threshold_view);
        this.thresholdPanel = (LinearLayout) findViewById(ResourceIds.edit_threshold_view);
        this.redoButton = (ImageView) findViewById(ResourceIds.ic_redo);
        this.undoButton = (ImageView) findViewById(ResourceIds.ic_undo);
        this.stepForwardButton = (ImageView) findViewById(ResourceIds.step_forward);
        this.stepBackButton = (ImageView) findViewById(ResourceIds.step_back);
        this.backButton = (ImageView) findViewById(ResourceIds.back_image);
        this.saveButton = (ImageView) findViewById(ResourceIds.save_image);
        this.brushPreview = (ImageView) findViewById(ResourceIds.image_change_brush);
        this.backButton.setOnClickListener(this);
        this.stepForwardButton.setOnClickListener(this);
        this.stepBackButton.setOnClickListener(this);
        this.stepForwardButton.setEnabled(false);
        this.stepBackButton.setEnabled(false);
        this.saveButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.firstOffsetSeekBar = (SeekBar) findViewById(ResourceIds.first_offset_seekbar);
        this.secondOffsetSeekBar = (SeekBar) findViewById(ResourceIds.second_offset_seekbar);
        this.thirdOffsetSeekBar = (SeekBar) findViewById(ResourceIds.third_offset_seekbar);

        this.firstOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
                if (EraserBgActivity.this.editorView != null) {
                    // Progress 150 means offset 0; the bar maps to offset minus 150, so progress 0
                    // gives -150. setupEditor and onToolSelected add 150 when they set the bar
                    // from the editor.
                    EraserBgActivity.this.editorView.setOffset(progress - 150);
                    EraserBgActivity.this.editorView.invalidate();
                }
            }
        });
        this.secondOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
                if (EraserBgActivity.this.editorView != null) {
                    EraserBgActivity.this.editorView.setOffset(progress - 150);
                    EraserBgActivity.this.editorView.invalidate();
                }
            }
        });
        this.thirdOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
                if (EraserBgActivity.this.editorView != null) {
                    EraserBgActivity.this.editorView.setOffset(progress - 150);
                    EraserBgActivity.this.editorView.invalidate();
                }
            }
        });
        this.radiusSeekBar = (SeekBar) findViewById(ResourceIds.edit_radius_seekbar);
        this.radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
                if (EraserBgActivity.this.editorView != null) {
                    // Adds 2 so the smallest radius is 2 when the bar is at 0.
                    EraserBgActivity.this.editorView.setRadius(progress + 2);
                    EraserBgActivity.this.editorView.invalidate();
                }
            }
        });
        this.thresholdSeekBar = (SeekBar) findViewById(ResourceIds.edit_threshold_seekbar);
        this.thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Applies the threshold only when the finger is lifted, because applyThreshold
            // reprocesses the image. A programmatic setProgress does not reach this method. The
            // value is the progress plus 10.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (EraserBgActivity.this.editorView != null) {
                    EraserBgActivity.this.editorView.setThreshold(seekBar.getProgress() + 10);
                    EraserBgActivity.this.editorView.applyThreshold();
                }
            }
        });
    }

  
    /**
     * Called only after a successful load, once sourceBitmap is padded and fitted. The overlay is
     * added before the editor, so the editor draws on top, and it starts hidden. Setting the
     * radius bar to 18 gives the editor a radius of 20 through its listener, unless the bar was
     * already at 18. The threshold bar shows 20, which is not applied to the editor until the user
     * releases it.
     */
    public void setupEditor() {
        this.editorView = new EraserView(this);
        this.overlayView = new ImageView(this);
        this.editorView.setImageBitmap(sourceBitmap);
        this.overlayView.setImageBitmap(buildOverlay(sourceBitmap));
        this.editorView.invalidate();
        this.editorView.setTouchEnabled(true);
        // Mode 1 with touch on and no container touch listener is the same setup as picking the
        // first tool.
        this.canvasContainer.setOnTouchListener(null);
        this.editorView.setMODE(1);
        this.editorView.invalidate();
        this.firstOffsetSeekBar.setProgress(this.editorView.getOffset() + 150);
        this.radiusSeekBar.setProgress(18);
        this.thresholdSeekBar.setProgress(20);
        this.canvasContainer.removeAllViews();
        // Resets any scale left on the container so the new views start at 1:1.
        this.canvasContainer.setScaleX(1.0f);
        this.canvasContainer.setScaleY(1.0f);
        this.canvasContainer.addView(this.overlayView);
        this.canvasContainer.addView(this.editorView);
        this.editorView.invalidate();
        this.overlayView.setVisibility(View.GONE);
        // Swaps each step button's icon and enabled state to match whether undo or redo steps
        // remain.
        this.editorView.setUndoRedoListener(new EraserView.UndoRedoListener() {
            @Override
            public void onUndoChanged(boolean hasUndo, int stepsLeft) {
                if (hasUndo) {
                    EraserBgActivity eraserBgActivity = EraserBgActivity.this;
                    eraserBgActivity.updateButtonOnUi(eraserBgActivity.stepBackButton, DrawableIds.undo_after, true);
                    return;
                }
                EraserBgActivity eraserBgActivity2 = EraserBgActivity.this;
                eraserBgActivity2.updateButtonOnUi(eraserBgActivity2.stepBackButton, DrawableIds.undo, false);
            }

            @Override
            public void onRedoChanged(boolean hasRedo, int stepsAvailable) {
                if (hasRedo) {
                    EraserBgActivity eraserBgActivity = EraserBgActivity.this;
                    eraserBgActivity.updateButtonOnUi(eraserBgActivity.stepForwardButton, DrawableIds.redo_after, true);
                    return;
                }
                EraserBgActivity eraserBgActivity2 = EraserBgActivity.this;
                eraserBgActivity2.updateButtonOnUi(eraserBgActivity2.stepForwardButton, DrawableIds.redo, false);
            }
        });
        this.editorView.setActionListener(new EraserView.ActionListener() {
          
            @Override
            public void onUndoAction(int i) {
                runOnUiThread(() -> handleUndo());
            }

          
            @Override
            public void onRedoAction(int i) {
                runOnUiThread(() -> handleRedo());
            }
        });
    }


    /**
     * Posts the change to the UI thread, so callers do not need to be on it themselves.
     */
    public void updateButtonOnUi(ImageView view, int iconRes, boolean z) {
        runOnUiThread(() -> updateButton(view, iconRes, z));
    }


    @Override
    protected void internetReconnect(boolean z) {
    }

    private static void handleUndo() {

    }

    private static void handleRedo() {

    }

  
    /**
     * Shows a brush icon in the preview and then starts loading the image. This is the first step
     * of the loading chain that ends in setupEditor.
     */
    private void refreshBrushPreview() {
        if (this.firstLaunch) {
            this.brushPreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.c_ic_brush_05, this.viewWidth, this.viewHeight));
        } else {
            this.brushPreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.eraser_brush, this.viewWidth, this.viewHeight));
        }
        showLoadingDialog();
    }

  
    private void onBrushClick(View v) {
        cycleBrush();
    }

    /**
     * Maps positions 0 to 4 to editor modes 1, 2, 3, 4 and 0. Position 4 turns off editor touch
     * and hands touches to the container through PassThroughTouchListener; the others remove that
     * listener. Each mode sets its own offset bar from the editor and shows its own panel.
     * Position 2 returns early so the threshold panel stays visible, and every other valid
     * position falls through to hide it. Unknown positions and taps before the editor exists
     * change nothing.
     */
    private void onToolSelected(int position, View tool) {
        if (this.editorView != null) {
            if (position == 0) {
                this.editorView.setTouchEnabled(true);
                this.canvasContainer.setOnTouchListener(null);
                this.editorView.setMODE(1);
                this.editorView.invalidate();
                this.firstOffsetSeekBar.setProgress(this.editorView.getOffset() + 150);
                this.offsetPanel.setVisibility(View.VISIBLE);
                this.radiusPanel.setVisibility(View.GONE);
            } else if (position == 1) {
                this.editorView.setTouchEnabled(true);
                this.canvasContainer.setOnTouchListener(null);
                this.editorView.setMODE(2);
                this.editorView.invalidate();
                this.secondOffsetSeekBar.setProgress(this.editorView.getOffset() + 150);
                this.offsetPanel.setVisibility(View.GONE);
                this.radiusPanel.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                this.editorView.setTouchEnabled(true);
                this.canvasContainer.setOnTouchListener(null);
                this.editorView.setMODE(3);
                this.editorView.invalidate();
                this.thirdOffsetSeekBar.setProgress(this.editorView.getOffset() + 150);
                this.offsetPanel.setVisibility(View.GONE);
                this.radiusPanel.setVisibility(View.GONE);
                this.thresholdPanel.setVisibility(View.VISIBLE);
                return;
            } else if (position == 3) {
                this.editorView.setTouchEnabled(true);
                this.canvasContainer.setOnTouchListener(null);
                this.editorView.setMODE(4);
                this.editorView.invalidate();
                this.firstOffsetSeekBar.setProgress(this.editorView.getOffset() + 150);
                this.offsetPanel.setVisibility(View.VISIBLE);
                this.radiusPanel.setVisibility(View.GONE);
            } else if (position == 4) {
                this.editorView.setTouchEnabled(false);
                this.canvasContainer.setOnTouchListener(new PassThroughTouchListener());
                this.editorView.setMODE(0);
                this.editorView.invalidate();
                this.offsetPanel.setVisibility(View.GONE);
                this.radiusPanel.setVisibility(View.GONE);
            } else {
                return;
            }
            this.thresholdPanel.setVisibility(View.GONE);
        }
    }

  
    /**
     * Moves to the next of six brushes and wraps from 6 back to 1: index 1 becomes 2 and shows
     * c_ic_brush_02, and index 6 becomes 1 and shows eraser_brush. The preview gets a version
     * scaled to the view, while brushBitmap gets the full resource. An index outside 1..6 changes
     * nothing.
     */
    private void cycleBrush() {
        int i = brushIndex;
        int resId;
        if (i == 1) {
            brushIndex = 2;
            this.brushPreview.setImageBitmap(null);
            this.brushPreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.c_ic_brush_02, this.viewWidth, this.viewHeight));
            resId = DrawableIds.c_ic_brush_02;
        } else if (i == 2) {
            brushIndex = 3;
            this.brushPreview.setImageBitmap(null);
            this.brushPreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.c_ic_brush_03, this.viewWidth, this.viewHeight));
            resId = DrawableIds.c_ic_brush_03;
        } else if (i == 3) {
            brushIndex = 4;
            this.brushPreview.setImageBitmap(null);
            this.brushPreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.c_ic_brush_05, this.viewWidth, this.viewHeight));
            resId = DrawableIds.c_ic_brush_05;
        } else if (i == 4) {
            brushIndex = 5;
            this.brushPreview.setImageBitmap(null);
            this.brushPreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.c_ic_brush_06, this.viewWidth, this.viewHeight));
            resId = DrawableIds.c_ic_brush_06;
        } else if (i == 5) {
            brushIndex = 6;
            this.brushPreview.setImageBitmap(null);
            this.brushPreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.c_ic_brush_07, this.viewWidth, this.viewHeight));
            resId = DrawableIds.c_ic_brush_07;
        } else if (i == 6) {
            brushIndex = 1;
            this.brushPreview.setImageBitmap(null);
            this.brushPreview.setImageBitmap(BitmapUtils.loadScaledBitmap(this, DrawableIds.eraser_brush, this.viewWidth, this.viewHeight));
            resId = DrawableIds.eraser_brush;
        } else {
            return;
        }
        brushBitmap = BitmapUtils.loadBitmap(this, resId);
    }

  
    /**
     * Must run on the UI thread; updateButtonOnUi posts it there.
     */
    private static void updateButton(ImageView button, int res, boolean enabled) {
        button.setImageResource(res);
        button.setEnabled(enabled);
    }
}
