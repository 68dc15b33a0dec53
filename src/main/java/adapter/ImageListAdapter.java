/*
 * Binds a RecyclerView of per-image compression settings for the hosting NewCompressorActivity.
 * Its modelList is the one source the rows read from and write edits back to. Null entries in that
 * list become native ad rows, and one add tile always follows the last entry. onBindViewHolder
 * fills each image row from its model, then attaches watchers and listeners. These write changes
 * into the model, mark the activity edited and clear its apply-to-all flag. Width, height, resize
 * and lock logic all need loadOriginalSize to have loaded the row's original dimensions into
 * shared adapter fields first. updateErrorText checks a row's size against those originals once a
 * submit is pending.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.activity.NewCompressorActivity;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringIds;

import format.OutputFormat;

import popup.FormatPopup;

import app.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * One selection, one set of original-size fields and one format label serve the whole list, so
 * they belong to whichever row last called showSelection or loadOriginalSize or was last bound.
 */
public class ImageListAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType: an image row, the trailing add tile and an ad
     * row. The add tile reuses the image layout.
     */
    private static final int item_img = 0;
    private static final int item_add = 1;
    private static final int item_ad = 2;
    Context context;
    ImageActionListener listener;
    /**
     * Original dimensions of the row most recently passed to loadOriginalSize. The lock ratio math
     * divides by them, and 0 makes it skip the ratio update.
     */
    public int originalHeight, originalWidth;
    /**
     * Adapter position whose selection indicator should show, or -1 for none. It is reset on bind
     * while the activity reports no edits.
     */
    int selectedPosition = -1;
    /**
     * Indicator currently shown, so showSelection can hide it before showing another row's.
     */
    ImageView selectedOverlay;
    /**
     * Last accepted width and height text from the watchers, and the current format label. The
     * label is handed to FormatPopup as its starting choice.
     */
    String heightText = "", widthText = "", format = "";
    /**
     * Text copies of the loaded original sizes, and the last values the resize seek bar computed
     * from them.
     */
    public String originalWidthText, originalHeightText, scaledWidth, scaledHeight;
    /**
     * Handed unchanged to the native ad helper together with the ad row's position. Image rows are
     * read from the activity's modelList instead.
     */
    ArrayList items;

    /**
     * The context must be a NewCompressorActivity, because nearly every bind path casts it to one
     * to reach modelList and its flags.
     */
    public ImageListAdapter(Context context, ImageActionListener listener, ArrayList items) {
        this.context = context;
        this.listener = listener;
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Image rows and the add tile share the item_image layout and differ only in which child
        // is visible at bind time. Every other view type gets the native ad layout.
        if (viewType == item_img || viewType == item_add) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.item_image, parent, false);
            return new ImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(LayoutIds.item_native_ad, parent, false);
            return new AdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The add tile shows only its placeholder and hides the settings content.
        if (getItemViewType(position) == item_add) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            holder.addPlaceholder.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
        } else if (getItemViewType(position) == item_ad) {

            logging.Logger.log("CustomAdsNative","native add show");
            AdViewHolder adholder = (AdViewHolder) viewHolder;
            // With a connection, the container and shimmer are shown and the ad helper fills
            // adFrame for this position. Offline, only the shimmer is hidden, and the container
            // keeps whatever visibility the layout or an earlier bind gave it.
            if (ConnectivityReceiver.isConnected(context)) {
                adholder.adContainer.setVisibility(View.VISIBLE);
                adholder.shimmerLayout.setVisibility(View.VISIBLE);
                AppDataUtils.showNativeAd((Activity)  context, adholder.adFrame, adholder.shimmerLayout,SetAdData.SHOW_NATIVE_IMAGE_COMPRESSOR_LIST, LayoutIds.native_ad_layout, items,position,null);
            } else {
                adholder.shimmerLayout.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == item_img) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            holder.addPlaceholder.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            // Thumbnail is loaded from the model's image path with rounded corners of radius 10.
            Glide.with(context).load(((NewCompressorActivity) context).modelList.get(position).getImagePath()).transform(new RoundedCorners(10)).
                    into(holder.thumbnail);
            File file = new File(((NewCompressorActivity) context).modelList.get(position).getImagePath());

            // Original sizes are stored as strings and go through Integer.parseInt, so each image
            // model must hold integer text here. For a 4000x3000 image, the label shows the file
            // size followed by 4000 x 3000.
            int originalHeightLoc = Integer.parseInt(((NewCompressorActivity) context).modelList.get(position).getImageOriginalHeight());
            int originalWidthLoc = Integer.parseInt(((NewCompressorActivity) context).modelList.get(position).getImageOriginalWidth());
            holder.sizeText.setText(ImageUtils.formatFileSize(file.length()) + "        " + originalWidthLoc + " x " + originalHeightLoc);
            holder.sizeText.setSelected(true);

            // Watchers from an earlier bind are detached before the model values are written into
            // the fields. Otherwise those setText calls would run a previous row's listener, which
            // captured a different position.
            if (holder.widthWatcher != null) holder.widthEdit.removeTextChangedListener(holder.widthWatcher);
            if (holder.heightWatcher != null) holder.heightEdit.removeTextChangedListener(holder.heightWatcher);
            holder.heightEdit.setText(((NewCompressorActivity) context).modelList.get(position).getImageHeight());
            holder.widthEdit.setText(((NewCompressorActivity) context).modelList.get(position).getImageWidth());
            // While the activity reports no edits, any earlier selection is dropped so no row
            // comes back highlighted.
            if (!((NewCompressorActivity) context).hasEdits) {
                selectedPosition = -1;
            }
            if (selectedPosition == position) {
                holder.selectedIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIndicator.setVisibility(View.GONE);
            }
            // The lock icon follows the model's lock flag. The drawable check decides whether
            // Glide is asked to load it again.
            if (((NewCompressorActivity) context).modelList.get(position).isLock()) {

                if (holder.lockButton.getDrawable() != context.getResources().getDrawable(DrawableIds.ic_lock)) {
                    Glide.with(context).load(context.getResources().getDrawable(DrawableIds.ic_lock)).
                            into(holder.lockButton);
                }
            } else {
                if (holder.lockButton.getDrawable() != context.getResources().getDrawable(DrawableIds.ic_unlock)) {
                    Glide.with(context).load(context.getResources().getDrawable(DrawableIds.ic_unlock)).
                            into(holder.lockButton);
                }
            }
            // Row 0 seeds selectedOverlay when nothing is tracked yet, so a later showSelection
            // from another row hides row 0's indicator.
            if (position == 0) {
                if (selectedOverlay == null) selectedOverlay = holder.selectedIndicator;
            }
            // Outside pixel mode, the size fields and lock are disabled and tinted as disabled,
            // and both mode icons appear. The activity's qualityAdjusted flag then picks which
            // settings layout shows and which icon is tinted active.
            if (!((NewCompressorActivity) context).pixelMode) {
                holder.heightEdit.setEnabled(false);
                holder.widthEdit.setEnabled(false);
                holder.lockButton.setVisibility(View.GONE);
                holder.dimOverlay.setVisibility(View.VISIBLE);
                holder.pixelModeIcon.setVisibility(View.VISIBLE);
                holder.widthEdit.getBackground().setTint(context.getResources().getColor(ColorIds.color_disabled));
                holder.heightEdit.getBackground().setTint(context.getResources().getColor(ColorIds.color_disabled));
                holder.percentModeIcon.setVisibility(View.VISIBLE);
                if (((NewCompressorActivity) context).qualityAdjusted) {
                    holder.pixelModeLayout.setVisibility(View.GONE);
                    holder.percentModeLayout.setVisibility(View.VISIBLE);
                    holder.pixelModeIcon.setColorFilter(context.getResources().getColor(ColorIds.color_inactive));
                    holder.percentModeIcon.setColorFilter(context.getResources().getColor(ColorIds.color_active));
                } else {
                    holder.pixelModeLayout.setVisibility(View.VISIBLE);
                    holder.percentModeLayout.setVisibility(View.GONE);
                    holder.pixelModeIcon.setColorFilter(context.getResources().getColor(ColorIds.color_active));
                    holder.percentModeIcon.setColorFilter(context.getResources().getColor(ColorIds.color_inactive));
                }

            } else {
                // In pixel mode, the size fields and lock are usable, both mode icons are hidden
                // and the percent layout is shown.
                holder.heightEdit.setEnabled(true);
                holder.widthEdit.setEnabled(true);
                holder.lockButton.setVisibility(View.VISIBLE);
                holder.dimOverlay.setVisibility(View.GONE);
                holder.pixelModeIcon.setVisibility(View.GONE);
                holder.percentModeIcon.setVisibility(View.GONE);
                holder.pixelModeLayout.setVisibility(View.GONE);
                holder.percentModeLayout.setVisibility(View.VISIBLE);
                holder.pixelModeIcon.setColorFilter(context.getResources().getColor(ColorIds.color_inactive));
                holder.percentModeIcon.setColorFilter(context.getResources().getColor(ColorIds.color_active));
                holder.widthEdit.getBackground().setTint(context.getResources().getColor(ColorIds.color_active));
                holder.heightEdit.getBackground().setTint(context.getResources().getColor(ColorIds.color_active));
            }
            bindFormatText(position, holder.formatText);
            // Validation text appears only after the activity has a submit requested; before that
            // the error view stays hidden.
            if (((NewCompressorActivity) context).submitRequested) {
                updateErrorText(position, holder.errorText);
            } else {
                holder.errorText.setVisibility(View.GONE);
            }
            // Labels and seek bars are restored from the model's stored percentages, which must
            // parse as integers.
            holder.qualityText.setText(((NewCompressorActivity) context).modelList.get(position).getImageQualityPercentage() + "%");
            holder.resizeText.setText(((NewCompressorActivity) context).modelList.get(position).getImageResizePercentage() + "%");
            holder.qualitySeekBar.setProgress(Integer.parseInt(((NewCompressorActivity) context).modelList.get(position).getImageQualityPercentage()));
            // The resize listener is removed before setProgress so restoring the stored percentage
            // does not run onProgressChanged. That method would recompute the width and height
            // from the originals and overwrite the model.
            holder.resizeSeekBar.setOnSeekBarChangeListener(null);
            holder.resizeSeekBar.setProgress(Integer.parseInt(((NewCompressorActivity) context).modelList.get(position).getImageResizePercentage()));
            // Returning false leaves the touch unconsumed, so the EditText still handles focus and
            // cursor after the row is selected.
            holder.widthEdit.setOnTouchListener((v, event) -> {
                holder.widthEdit.requestFocus();
                selectedPosition = position;
                showSelection(holder.selectedIndicator);
                return false;
            });
            // The watcher is stored on the holder as it is added, which is what lets a later bind
            // remove it.
            holder.widthEdit.addTextChangedListener(holder.widthWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // beforeTextChanged runs ahead of onTextChanged for every change, programmatic
                    // ones included. So the shared original-size fields belong to this row by the
                    // time the ratio is computed.
                    loadOriginalSize(position);
                    selectedPosition = position;
                    showSelection(holder.selectedIndicator);

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only a change made while the width field has focus is applied. When the lock
                    // ratio or the resize seek bar writes this field in code while it lacks focus,
                    // this branch is skipped.
                    if (holder.widthEdit.hasFocus()) {
                        // A lone minus, dot or comma is not stored, so widthText keeps its
                        // previous accepted value. Any other text, including an empty string,
                        // replaces it.
                        if (s != null && !s.toString().equals("-") && !s.toString().equals(".") && !s.toString().equals(",")) {
                            widthText = String.valueOf(s);
                        }
                        // An accepted change marks the activity edited and writes the text into
                        // the model. Once the lock step below has run, the activity's apply-to-all
                        // flag is cleared and its icon refreshed, since this row now has its own
                        // values.
                        if (widthText != null) {

                            if (context instanceof NewCompressorActivity) {
                                ((NewCompressorActivity) context).markEdited(context);
                            }
                            ((NewCompressorActivity) context)
                                    .modelList.get(position).setImageWidth(widthText);

                            // An emptied field stores "0" in the model rather than an empty width.
                            if (widthText.isEmpty()) {
                                ((NewCompressorActivity) context)
                                        .modelList.get(position).setImageWidth("0");
                            }
                        }
                        // With the lock on, height follows width by the original ratio using
                        // integer division. For a 4000x3000 original, typing 800 gives
                        // 800*3000/4000 = 600. A width of 0 forces height 0, and nothing is
                        // recomputed while originalWidth is 0.
                        if (((NewCompressorActivity) context).modelList.get(position).isLock()) {
                            if (widthText != null && !widthText.isEmpty() && !widthText.contains("-")) {
                                try {
                                    int width = Integer.parseInt(widthText);
                                    if (originalWidth != 0) {
                                        if (width != 0) {
                                            String newHeight = String.valueOf(width * originalHeight / originalWidth);
                                            holder.heightEdit.setText(newHeight);
                                            ((NewCompressorActivity) context)
                                                    .modelList.get(position).setImageHeight(newHeight);
                                        } else {
                                            holder.heightEdit.setText("0");
                                            ((NewCompressorActivity) context)
                                                    .modelList.get(position).setImageHeight("0");
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    // Text that does not parse as an int, such as "7.5", clears
                                    // the height field and stores height 0.
                                    holder.heightEdit.setText("");
                                    ((NewCompressorActivity) context)
                                            .modelList.get(position).setImageHeight("0");
                                }
                            } else {
                                // An empty width, or one containing a minus sign, clears the
                                // height field and stores 0 for both dimensions.
                                holder.heightEdit.setText("");
                                ((NewCompressorActivity) context)
                                        .modelList.get(position).setImageWidth("0");
                                ((NewCompressorActivity) context)
                                        .modelList.get(position).setImageHeight("0");
                            }
                        }
                        ((NewCompressorActivity) context).applyToAll = false;
                        ((NewCompressorActivity) context).updateApplyAllIcon();

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // afterTextChanged re-validates after every change, programmatic ones
                    // included, once a submit has been requested.
                    if (((NewCompressorActivity) context).submitRequested)
                        updateErrorText(position, holder.errorText);
                }
            });
            holder.heightEdit.setOnTouchListener((v, event) -> {
                holder.heightEdit.requestFocus();
                selectedPosition = position;
                showSelection(holder.selectedIndicator);
                return false;
            });

            holder.heightEdit.addTextChangedListener(holder.heightWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    loadOriginalSize(position);
                    selectedPosition = position;
                    showSelection(holder.selectedIndicator);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (holder.heightEdit.hasFocus()) {
                        // Height text is kept only when the whole string parses as an int.
                        // Integer.parseInt accepts a leading sign, so "-5" is kept, while "12a" or
                        // a lone "-" becomes empty.
                        if (s != null && s.length() > 0 && isNumericInput(s.toString())) {
                            heightText = s.toString();
                        } else {
                            heightText = "";
                        }

                        if (heightText != null) {
                            if (context instanceof NewCompressorActivity) {
                                ((NewCompressorActivity) context).markEdited(context);
                            }
                            ((NewCompressorActivity) context)
                                    .modelList.get(position).setImageHeight(heightText);

                            // As with width, an empty height is stored in the model as "0".
                            if (heightText.isEmpty()) {
                                ((NewCompressorActivity) context)
                                        .modelList.get(position).setImageHeight("0");
                            }
                        }
                        // A locked row derives width from height the same way: for a 4000x3000
                        // original, height 600 gives 600*4000/3000 = 800. The zero test compares
                        // text, so only the exact string "0" takes the zero branch.
                        if (((NewCompressorActivity) context).modelList.get(position).isLock()) {
                            if (heightText != null && !heightText.equals("")) {

                                if (originalHeight != 0) {
                                    if (!heightText.equals("0")) {
                                        int h = Integer.parseInt(heightText);
                                        String newWidth = String.valueOf(h * originalWidth / originalHeight);
                                        holder.widthEdit.setText(newWidth);
                                        ((NewCompressorActivity) context)
                                                .modelList.get(position).setImageWidth(newWidth);
                                    } else {
                                        holder.widthEdit.setText("0");
                                        ((NewCompressorActivity) context)
                                                .modelList.get(position).setImageWidth("0");
                                    }
                                }
                            } else {
                                // An empty height clears the width field and stores 0 for both
                                // dimensions.
                                holder.widthEdit.setText("");
                                ((NewCompressorActivity) context)
                                        .modelList.get(position).setImageWidth("0");
                                ((NewCompressorActivity) context)
                                        .modelList.get(position).setImageHeight("0");
                            }
                        }
                        ((NewCompressorActivity) context).applyToAll = false;
                        ((NewCompressorActivity) context).updateApplyAllIcon();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (((NewCompressorActivity) context).submitRequested)
                        updateErrorText(position, holder.errorText);
                }
            });
            // Touching the seek bar clears apply-to-all. Returning false lets the SeekBar still
            // track the drag.
            holder.resizeSeekBar.setOnTouchListener((v, event) -> {
                ((NewCompressorActivity) context).applyToAll = false;
                ((NewCompressorActivity) context).updateApplyAllIcon();
                ImageUtils.clearFocusesAndHideKeyboard((Activity) context, holder.widthEdit, holder.heightEdit);
                return false;
            });
            holder.resizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUsers) {
                    // Progress scales the loaded originals by an integer percent. At 25% of a 4000
                    // x 3000 original, 1000 and 750 go into the fields and the model, and the
                    // percentage itself is stored as text.
                    holder.resizeText.setText(String.valueOf(progress).concat(context.getResources().getString(StringIds.percent_suffix)));
                    // The original texts stay null until loadOriginalSize has run at least once;
                    // until then the fields are not rewritten.
                    if (originalWidthText != null && !originalWidthText.equals("")) {
                        scaledWidth = String.valueOf(Integer.parseInt(originalWidthText) * progress / 100);
                        holder.widthEdit.setText(scaledWidth);
                    }
                    if (originalHeightText != null && !originalHeightText.equals("")) {
                        scaledHeight = String.valueOf(Integer.parseInt(originalHeightText) * progress / 100);
                        holder.heightEdit.setText(scaledHeight);
                    }

                    if (scaledWidth != null && !scaledWidth.equals("")) {
                        ((NewCompressorActivity) context)
                                .modelList.get(position).setImageWidth(scaledWidth);
                    }
                    if (scaledHeight != null && !scaledHeight.equals(""))
                        ((NewCompressorActivity) context)
                                .modelList.get(position).setImageHeight(scaledHeight);
                    ((NewCompressorActivity) context)
                            .modelList.get(position).setImageResizePercentage(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Starting a drag loads this row's originals, which onProgressChanged depends
                    // on, then selects the row.
                    loadOriginalSize(position);
                    selectedPosition = position;
                    showSelection(holder.selectedIndicator);
                    ImageUtils.clearFocusesAndHideKeyboard((Activity) context, holder.widthEdit, holder.heightEdit);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The edit is recorded once, when the drag ends, rather than at every progress
                    // step.
                    if (context instanceof NewCompressorActivity) {
                        ((NewCompressorActivity) context).markEdited(context);
                    }
                }
            });

            holder.qualitySeekBar.setOnTouchListener((v, event) -> {
                ((NewCompressorActivity) context).applyToAll = false;
                ((NewCompressorActivity) context).updateApplyAllIcon();
                ImageUtils.clearFocusesAndHideKeyboard((Activity) context, holder.widthEdit, holder.heightEdit);
                return false;
            });
            holder.qualitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUsers) {
                    // The quality listener reads the row from the holder's current adapter
                    // position, not the position captured at bind. It ignores changes while the
                    // holder has NO_POSITION or the position is past the model list, as the add
                    // tile's index is.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < ((NewCompressorActivity) context).modelList.size()) {
                        holder.qualityText.setText(String.valueOf(progress).concat(context.getResources().getString(StringIds.percent_suffix)));
                        ((NewCompressorActivity) context)
                                .modelList.get(adapterPosition).setImageQualityPercentage(String.valueOf(progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Selection only moves when the holder still has a valid adapter position.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        selectedPosition = adapterPosition;
                        showSelection(holder.selectedIndicator);
                        ImageUtils.clearFocusesAndHideKeyboard((Activity) context, holder.widthEdit, holder.heightEdit);

                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (context instanceof NewCompressorActivity) {
                        ((NewCompressorActivity) context).markEdited(context);
                    }
                }
            });
            // Any touch on the row selects it; returning false leaves the touch unconsumed.
            holder.itemView.setOnTouchListener((v, event) -> {
                ImageUtils.clearFocusesAndHideKeyboard((Activity) context, holder.widthEdit, holder.heightEdit);
                selectedPosition = position;
                showSelection(holder.selectedIndicator);
                return false;
            });

            // Preview passes the model's image path and the bound position to
            // ImageActionListener.onCropClick.
            holder.previewButton.setOnClickListener(v -> {
                selectedPosition = position;
                showSelection(holder.selectedIndicator);
                listener.onCropClick(((NewCompressorActivity) context).modelList.get(position).getImagePath(), position);
                ImageUtils.clearFocusesAndHideKeyboard((Activity) context, holder.widthEdit, holder.heightEdit);
            });
            // Toggling the lock loads this row's originals first, because the shared fields may
            // still hold another row's sizes.
            holder.lockButton.setOnClickListener(v -> {
                selectedPosition = position;
                showSelection(holder.selectedIndicator);
                ImageUtils.clearFocusesAndHideKeyboard((Activity) context, holder.widthEdit, holder.heightEdit);
                ((NewCompressorActivity) context).applyToAll = false;
                ((NewCompressorActivity) context).updateApplyAllIcon();
                loadOriginalSize(position);
                if (((NewCompressorActivity) context).modelList.get(position).isLock()) {
                    ((NewCompressorActivity) context)
                            .modelList.get(position).setLock(false);
                    Glide.with(context).load(context.
                                    getResources().getDrawable(DrawableIds.ic_unlock)).
                            into(holder.lockButton);

                } else {
                    ((NewCompressorActivity) context)
                            .modelList.get(position).setLock(true);
                    Glide.with(context).load(context.
                                    getResources().getDrawable(DrawableIds.ic_lock)).
                            into(holder.lockButton);
                    // Turning the lock on snaps the other dimension to the original ratio, using
                    // width when it is set. With a 4000x3000 original and width 1000, height
                    // becomes 750. If width is empty, height drives width instead; either step is
                    // skipped while its matching original is 0.
                    if (((NewCompressorActivity) context)
                            .modelList.get(position).getImageWidth() != null && !((NewCompressorActivity) context)
                            .modelList.get(position).getImageWidth().equals("")) {
                        if (originalWidth != 0) {
                            String newHeight = String.valueOf(Integer.parseInt(((NewCompressorActivity) context)
                                    .modelList.get(position).getImageWidth()) * originalHeight / originalWidth);
                            holder.heightEdit.setText(newHeight);
                            ((NewCompressorActivity) context)
                                    .modelList.get(position).setImageHeight(newHeight);
                        }
                    } else if (((NewCompressorActivity) context)
                            .modelList.get(position).getImageHeight() != null && !((NewCompressorActivity) context)
                            .modelList.get(position).getImageHeight().equals("")) {
                        if (originalHeight != 0) {
                            String newWidth = String.valueOf(Integer.parseInt(((NewCompressorActivity) context)
                                    .modelList.get(position).getImageHeight()) * originalWidth / originalHeight);
                            holder.widthEdit.setText(newWidth);
                            ((NewCompressorActivity) context)
                                    .modelList.get(position).setImageWidth(newWidth);
                        }
                    }
                }
                // The edit is recorded after both branches, whether the lock was turned on or off.
                Context contextMark = context;
                if (contextMark instanceof NewCompressorActivity) {
                    ((NewCompressorActivity) contextMark).markEdited(contextMark);
                }


            });
            // The click records the label now shown so the popup opens with that format as its
            // starting choice.
            holder.formatLayout.setOnClickListener(v -> {

                selectedPosition = position;
                showSelection(holder.selectedIndicator);
                ImageUtils.clearFocusesAndHideKeyboard((Activity) context, holder.widthEdit, holder.heightEdit);
                format = String.valueOf(holder.formatText.getText());
                showFormatPopup(position, holder.formatText, holder.formatLayout, holder.optionsButton);
            });
            // The mode icons flip the activity-wide qualityAdjusted flag, which later binds read
            // for every row outside pixel mode. They also switch this row's layouts and icon tints
            // at once.
            holder.pixelModeIcon.setOnClickListener(v -> {

                selectedPosition = position;
                showSelection(holder.selectedIndicator);
                ((NewCompressorActivity) context).qualityAdjusted = false;
                ImageUtils.clearFocusesAndHideKeyboard((Activity) context, holder.widthEdit, holder.heightEdit);
                holder.pixelModeLayout.setVisibility(View.VISIBLE);
                holder.percentModeLayout.setVisibility(View.GONE);
                holder.pixelModeIcon.setColorFilter(context.getResources().getColor(ColorIds.color_active));
                holder.percentModeIcon.setColorFilter(context.getResources().getColor(ColorIds.color_inactive));

            });
            holder.percentModeIcon.setOnClickListener(v -> {

                selectedPosition = position;
                showSelection(holder.selectedIndicator);
                ((NewCompressorActivity) context).qualityAdjusted = true;
                ImageUtils.clearFocusesAndHideKeyboard((Activity) context, holder.widthEdit, holder.heightEdit);
                holder.pixelModeLayout.setVisibility(View.GONE);
                holder.percentModeLayout.setVisibility(View.VISIBLE);
                holder.pixelModeIcon.setColorFilter(context.getResources().getColor(ColorIds.color_inactive));
                holder.percentModeIcon.setColorFilter(context.getResources().getColor(ColorIds.color_active));

            });


        }
    }

    /**
     * Drops a FormatPopup below the row's format layout and turns the arrow to 180 degrees while
     * it is open. Both the selection handler and the dismiss listener turn the arrow back to 0.
     */
    private void showFormatPopup(int position, TextView textView, LinearLayout layoutView, ImageView arrow) {
        arrow.animate().rotation(180f).setDuration(200).start();
        FormatPopup popup = new FormatPopup(context, format);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Popup width is a fixed 80 dp converted to pixels.
        popup.setWidth(ImageUtils.dipToPx(80, context));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(layoutView);

        // A choice dismisses the popup, clears apply-to-all, stores the dotted extension such as
        // ".webp" in the model and shows the bare label. A format outside the five handled values
        // changes neither the model nor the text, though the label field is still updated.
        popup.setOnFormatSelectedListener((index, format) -> {
            popup.dismiss();
            ((NewCompressorActivity) context).applyToAll = false;
            ((NewCompressorActivity) context).updateApplyAllIcon();
            arrow.animate().rotation(0f).setDuration(200).start();

            if (format.equals(OutputFormat.JPG)) {
                ((NewCompressorActivity) context)
                        .modelList.get(position).setImageFormat(".jpg");
                textView.setText("jpg");
            } else if (format.equals(OutputFormat.PNG)) {
                ((NewCompressorActivity) context)
                        .modelList.get(position).setImageFormat(".png");
                textView.setText("png");
            } else if (format.equals(OutputFormat.WEBP)) {
                ((NewCompressorActivity) context)
                        .modelList.get(position).setImageFormat(".webp");
                textView.setText("webp");
            } else if (format.equals(OutputFormat.JPEG)) {
                ((NewCompressorActivity) context)
                        .modelList.get(position).setImageFormat(".jpeg");
                textView.setText("jpeg");
            } else if (format.equals(OutputFormat.HEIC)) {
                ((NewCompressorActivity) context)
                        .modelList.get(position).setImageFormat(".heic");
                textView.setText("heic");
            }
            // this.format is the adapter field; the lambda parameter of the same name shadows it.
            this.format = format.getLabel();
            if (context instanceof NewCompressorActivity) {
                ((NewCompressorActivity) context).markEdited(context);
            }
        });
        // The dismiss listener also covers closing the popup without a choice, such as a touch
        // outside it.
        popup.setOnDismissListener(() -> resetArrow(arrow));


    }


    private static void resetArrow(ImageView arrow) {
        arrow.animate().rotation(0f).setDuration(200).start();
    }

    /**
     * Loads the row's original height and width from the model into the shared int fields and
     * their text copies. An empty string becomes 0, which callers treat as no ratio available. Any
     * other value must be integer text, or parseInt throws.
     */
    public void loadOriginalSize(int position) {
        if (((NewCompressorActivity) context)
                .modelList.get(position).getImageOriginalHeight().equals("")) {
            originalHeight = 0;
        } else {
            originalHeight = Integer.parseInt(((NewCompressorActivity) context)
                    .modelList.get(position).getImageOriginalHeight());
        }

        if (((NewCompressorActivity) context)
                .modelList.get(position).getImageOriginalWidth().equals("")) {
            originalWidth = 0;
        } else {
            originalWidth = Integer.parseInt(((NewCompressorActivity) context)
                    .modelList.get(position).getImageOriginalWidth());
        }

        originalHeightText = String.valueOf(originalHeight);
        originalWidthText = String.valueOf(originalWidth);


    }

    /**
     * Shows a row's format without its dot and records it in the format field. The stored
     * extension is lowercased first, so ".JPG" displays as jpg. Anything unrecognised sets the
     * field to jpg while the text keeps the stored string, so ".bmp" shows as .bmp. With
     * apply-to-all on and a non-empty selectedFormat, that value is shown instead and the field is
     * left unchanged.
     */
    void bindFormatText(int position, TextView textView) {

        String format = ((NewCompressorActivity) context)
                .modelList.get(position).getImageFormat().toLowerCase();
        if (((NewCompressorActivity) context).applyToAll) {
            if (((NewCompressorActivity) context).selectedFormat.equals("")) {

                if (format.equals(".jpg")) {
                    this.format = "jpg";
                    textView.setText(format.replace(".jpg", "jpg"));
                } else if (format.equals(".png")) {
                    this.format = "png";
                    textView.setText(format.replace(".png", "png"));
                } else if (format.equals(".webp")) {
                    this.format = "webp";
                    textView.setText(format.replace(".webp", "webp"));
                } else if (format.equals(".jpeg")) {
                    this.format = "jpeg";
                    textView.setText(format.replace(".jpeg", "jpeg"));
                } else if (format.equalsIgnoreCase(".heic")) {
                    this.format = "heic";
                    textView.setText(format.replace(".heic", "heic"));
                } else
                {   this.format = "jpg";
                    textView.setText(format.replace(".jpg", "jpg"));
                }

            } else {

                textView.setText("" + ((NewCompressorActivity) context).selectedFormat);
            }
        } else {

            if (format.equals(".jpg")) {
                this.format = "jpg";
                textView.setText(format.replace(".jpg", "jpg"));
            } else if (format.equals(".png")) {
                this.format = "png";
                textView.setText(format.replace(".png", "png"));
            } else if (format.equals(".webp")) {
                this.format = "webp";
                textView.setText(format.replace(".webp", "webp"));
            } else if (format.equals(".jpeg")) {
                this.format = "jpeg";
                textView.setText(format.replace(".jpeg", "jpeg"));
            } else if (format.equalsIgnoreCase(".heic")) {
                this.format = "heic";
                textView.setText(format.replace(".heic", "heic"));
            } else {
                this.format = "jpg";
                textView.setText(format.replace(".jpg", "jpg"));
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside modelList are image rows unless the entry is null, which marks an ad
        // slot. Any position at or past the end, namely the extra one getItemCount adds, is the
        // add tile. With three models, positions 0 to 2 are image or ad rows and 3 is the add
        // tile.
        int size = ((NewCompressorActivity) context).modelList.size();
        if (size > 0 && size > position) {
            if (((NewCompressorActivity) context).modelList.get(position) != null) {
                return item_img;
            } else {
                return item_ad;
            }

        } else {
            return item_add;
        }
    }


    /**
     * Hides the tracked indicator, shows the given one and tracks it for the next call.
     */
    void showSelection(ImageView imageView) {
        if (selectedOverlay != null)
            selectedOverlay.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        selectedOverlay = imageView;
    }

    /**
     * Sets a row's error text from its model: hidden when the size is acceptable, otherwise
     * visible with a message naming width, height or both.
     */
    public void updateErrorText(int position, TextView errorText) {
        try {
            // A row passes when both sizes are non-empty integers above 0 and neither is larger
            // than its original.
            if (((NewCompressorActivity) context)
                    .modelList.get(position).getImageWidth() != null && ((NewCompressorActivity) context)
                    .modelList.get(position).getImageHeight() != null && !((NewCompressorActivity) context)
                    .modelList.get(position).getImageWidth().isEmpty() && !((NewCompressorActivity) context)
                    .modelList.get(position).getImageHeight().isEmpty() &&
                    Integer.parseInt(((NewCompressorActivity) context)
                            .modelList.get(position).getImageWidth()) > 0 &&
                    Integer.parseInt(((NewCompressorActivity) context)
                            .modelList.get(position).getImageHeight()) > 0 && Integer.parseInt(((NewCompressorActivity) context)
                    .modelList.get(position).getImageHeight()) <= Integer.parseInt(((NewCompressorActivity) context)
                    .modelList.get(position).getImageOriginalHeight()) && Integer.parseInt(((NewCompressorActivity) context)
                    .modelList.get(position).getImageWidth()) <= Integer.parseInt(((NewCompressorActivity) context)
                    .modelList.get(position).getImageOriginalWidth())) {
                // A passing row hides the error, but an unlocked row is still flagged when its
                // sizes break the original ratio, compared as text. For 4000x3000, 800 x 600 gives
                // hVal 600 and wVal 800 and passes; 800 x 500 gives hVal 600 and shows the aspect
                // mismatch. Locked rows skip this check.
                errorText.setVisibility(View.GONE);
                int originalHeight = Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageOriginalHeight());
                int originalWidth = Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageOriginalWidth());
                String hVal = String.valueOf(Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageWidth()) * originalHeight / originalWidth);
                String wVal = String.valueOf(Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageHeight()) * originalWidth / originalHeight);
                if (!((NewCompressorActivity) context)
                        .modelList.get(position).isLock() && ((!((NewCompressorActivity) context)
                        .modelList.get(position).getImageHeight().equals(hVal) || !((NewCompressorActivity) context)
                        .modelList.get(position).getImageWidth().equals(wVal)))) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(context.getResources().getString(StringIds.size_error_prefix) + " " + context.getResources().getString(StringIds.aspect_ratio_mismatch));
                }
            } else {

                // A failing row shows the error, with the message chosen by whichever check below
                // matches first, in order: width and height, then width, then height, then the
                // general message.
                errorText.setVisibility(View.VISIBLE);
                if (((NewCompressorActivity) context)
                        .modelList.get(position).getImageWidth() == null && ((NewCompressorActivity) context)
                        .modelList.get(position).getImageHeight() == null) {
                    errorText.setText(context.getResources().getString(StringIds.size_error_prefix) + " " + context.getResources().getString(StringIds.invalid_width_height));
                } else if (((NewCompressorActivity) context)
                        .modelList.get(position).getImageWidth().isEmpty() && ((NewCompressorActivity) context)
                        .modelList.get(position).getImageHeight().isEmpty() && (Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageWidth()) <= 0 &&
                        Integer.parseInt(((NewCompressorActivity) context)
                                .modelList.get(position).getImageHeight()) <= 0)) {
                    errorText.setText(context.getResources().getString(StringIds.size_error_prefix) + " " + context.getResources().getString(StringIds.invalid_width_height));
                } else if (((NewCompressorActivity) context)
                        .modelList.get(position).getImageWidth() != null && !((NewCompressorActivity) context)
                        .modelList.get(position).getImageWidth().equals("") && Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageWidth()) <= 0) {
                    errorText.setText(context.getResources().getString(StringIds.size_error_prefix) + " " + context.getResources().getString(StringIds.invalid_width));
                } else if (((NewCompressorActivity) context)
                        .modelList.get(position).getImageHeight() != null && !((NewCompressorActivity) context)
                        .modelList.get(position).getImageHeight().equals("") && Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageHeight()) <= 0) {
                    errorText.setText(context.getResources().getString(StringIds.size_error_prefix) + " " + context.getResources().getString(StringIds.invalid_height));
                } else if (Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageHeight()) > Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageOriginalHeight())) {
                    errorText.setText(context.getResources().getString(StringIds.size_error_prefix) + " " + context.getResources().getString(StringIds.invalid_height));
                } else if (Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageWidth()) > Integer.parseInt(((NewCompressorActivity) context)
                        .modelList.get(position).getImageOriginalWidth())) {
                    errorText.setText(context.getResources().getString(StringIds.size_error_prefix) + " " + context.getResources().getString(StringIds.invalid_width));
                } else {
                    errorText.setText(context.getResources().getString(StringIds.size_error_prefix) + " " + context.getResources().getString(StringIds.invalid_width_height));
                }

            }

        } catch (NumberFormatException e) {

            // A NumberFormatException from any of these parses ends validation with a printed
            // stack trace. The error view keeps whatever was set before the throw.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the model count, for the trailing add tile, so an empty list still shows
        // that tile.
        int size = ((NewCompressorActivity) context).modelList.size();
        return size + 1;
    }

    /**
     * Accepts exactly what Integer.parseInt accepts: an optional sign and decimal digits within
     * int range. So "+7" and "-7" pass, while "2147483648", "7.5" and "" fail.
     */
    private boolean isNumericInput(String input) {
        return isInteger(input);
    }

    private boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Callback supplied by the host; the preview button calls onCropClick with the row's image
     * path and bound position.
     */
    public interface ImageActionListener {
        void onCropClick(String imagePath, int position);

    }

    /**
     * Holds an ad row's container, the frame the ad is placed into, and the shimmer view passed to
     * the ad helper.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adContainer;
        LinearLayout adFrame;
        ShimmerFrameLayout shimmerLayout;

        AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(ResourceIds.ad_container);
            adFrame = view.findViewById(ResourceIds.ad_frame);
            shimmerLayout = view.findViewById(ResourceIds.shimmer_layout);
        }
    }

    /**
     * Caches every view of an image row and keeps the two TextWatchers last attached, so
     * onBindViewHolder can remove them before rebinding.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        EditText widthEdit, heightEdit;
        TextWatcher widthWatcher, heightWatcher;
        TextView formatText, qualityText, resizeText, sizeText, infoText, errorText, addPlaceholder;
        LinearLayout formatLayout, percentModeLayout, pixelModeLayout;
        ImageView lockButton, thumbnail, selectedIndicator, previewButton, optionsButton, pixelModeIcon, percentModeIcon;
        SeekBar resizeSeekBar, qualitySeekBar;
        View dimOverlay;
        ConstraintLayout contentLayout;

        public ImageViewHolder(View itemView) {
            super(itemView);
            widthEdit = itemView.findViewById(ResourceIds.width_edit);
            heightEdit = itemView.findViewById(ResourceIds.height_edit);
            formatText = itemView.findViewById(ResourceIds.format_text);
            qualityText = itemView.findViewById(ResourceIds.quality_text);
            resizeText = itemView.findViewById(ResourceIds.resize_text);
            formatLayout = itemView.findViewById(ResourceIds.format_layout);
            lockButton = itemView.findViewById(ResourceIds.lock_button);
            percentModeLayout = itemView.findViewById(ResourceIds.percent_mode_layout);
            resizeSeekBar = itemView.findViewById(ResourceIds.resize_seek_bar);
            qualitySeekBar = itemView.findViewById(ResourceIds.quality_seek_bar);
            thumbnail = itemView.findViewById(ResourceIds.thumbnail);
            selectedIndicator = itemView.findViewById(ResourceIds.selected_indicator);
            previewButton = itemView.findViewById(ResourceIds.preview_button);
            infoText = itemView.findViewById(ResourceIds.info_text);
            sizeText = itemView.findViewById(ResourceIds.size_text);
            dimOverlay = itemView.findViewById(ResourceIds.dim_overlay);
            pixelModeLayout = itemView.findViewById(ResourceIds.pixel_mode_layout);
            errorText = itemView.findViewById(ResourceIds.error_text);
            optionsButton = itemView.findViewById(ResourceIds.options_button);
            pixelModeIcon = itemView.findViewById(ResourceIds.pixel_mode_icon);
            percentModeIcon = itemView.findViewById(ResourceIds.percent_mode_icon);
            addPlaceholder = itemView.findViewById(ResourceIds.add_placeholder);
            contentLayout = itemView.findViewById(ResourceIds.content_layout);
        }
    }
}
