/*
 * Builds one editable row per chosen image for compressing by target size: a thumbnail, a file
 * size and dimension line, an output format picker, a target size field and a KB/MB unit spinner.
 * Each row reads and writes the Model_Data at the same index in
 * NewCompressBySizeActivity.modelDataList, so that list must stay index-aligned with images. Row
 * events all go through setActiveView, which keeps one expanded panel at a time and records the
 * row in selectedPosition. Edits to size, unit or format switch off the activity's lock aspect
 * flag, refresh its lock icon and call markModified. While the activity's interstitialPending flag
 * is set, validateSize decides which warning, if any, a row shows.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.activity.NewCompressBySizeActivity;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.model.Model_Data;


import app.ids.StringIds;

import app.ui.binding.CompressSizeBinding;

import app.util.ImageUtils;

import format.OutputFormat;
import popup.FormatPopup;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CompressSizeAdapter extends RecyclerView.Adapter {

    /**
     * Two unit lists, one from the kb array and one from the mb array, built once in the
     * constructor and shared by every row's spinner.
     */
    TextListAdapter sizeAdapterMb, sizeAdapter;
    /**
     * Static and overwritten on every bind, so after a scroll they hold the size of whichever row
     * was bound last, not the selected one.
     */
    public static int imageWidth, imageHeight;
    Context context;
    ArrayList images;
    ImageSelectedListener listener;
    /**
     * Last text typed into any row's size field; the value that matters is the copy stored on that
     * row's Model_Data.
     */
    String userOutput = "";
    /**
     * The panel currently shown; setActiveView hides it before showing another, which gives the
     * single-open-panel behaviour.
     */
    ImageView expandedView = null;
    /**
     * Set when a spinner changes unit; the next spinner touch consumes it, turns off lock aspect
     * and marks the activity modified.
     */
    boolean changed = false;
    /**
     * Counts onItemSelected callbacks across all rows; the first one, fired when a spinner gets
     * its initial selection, is ignored.
     */
    int spinnerCounter = 0;

    /**
     * Adapter-wide; each bind overwrites it with that row's format, and onEditClick resets it from
     * the tapped row's text so the popup opens showing that row's format.
     */
    String formatLabel = "";

    /**
     * Row whose panel is expanded; starts at 0, so the first row opens expanded until the user
     * picks another.
     */
    private int selectedPosition = 0;

    public CompressSizeAdapter(Context context, ArrayList images, ImageSelectedListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;



        // The string arrays are read once here; a unit change needs no new adapter, only
        // setSelection on the shared one.
        sizeAdapter = new TextListAdapter(context, Arrays.asList(context.getResources().getStringArray(app.ids.Arrays.kb)));
        sizeAdapterMb = new TextListAdapter(context, Arrays.asList(context.getResources().getStringArray(app.ids.Arrays.mb)));

    }

    /**
     * Scales by screen density and truncates, e.g. 80 dp at density 2.0 gives 160 px, at 1.5 gives
     * 120 px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }


    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    /**
     * Tells the listener the chosen image's path and index first, then expands this row and
     * dismisses the keyboard from the size field.
     */
    private void onSelectClick(int position, CompressViewHolder holder, View v) {
        listener.onImageSelected(((Image) images.get(position)).getPath(), position);
        selectedPosition = position;
        setActiveView(holder.binding.panel);
        ImageUtils.clearFocusAndHideKeyboard(holder.binding.sizeInput, (Activity) context);
    }

    /**
     * Records the row and reads its current format text into formatLabel before the popup is
     * built, because showFormatPopup passes formatLabel to FormatPopup.
     */
    private void onEditClick(int position, CompressViewHolder holder, View v) {
        selectedPosition = position;
        ImageUtils.clearFocusAndHideKeyboard(holder.binding.sizeInput, (Activity) context);

        setActiveView(holder.binding.panel);
        formatLabel = String.valueOf(holder.binding.formatText.getText());
        showFormatPopup(position, holder.binding.formatText, holder.binding.formatLayout, holder.binding.arrowIcon);
    }

    private void onFocusField(CompressViewHolder holder, int position, View v) {
        holder.binding.sizeInput.requestFocus();
        selectedPosition = position;
        setActiveView(holder.binding.panel);
    }

    private void onFocusChange(int position, CompressViewHolder holder, View v, boolean hasFocus) {
        if (hasFocus) {
            selectedPosition = position;
            setActiveView(holder.binding.panel);
        }
    }

    /**
     * Returns false so the touch still reaches the row's children and their click listeners.
     */
    private boolean onRowTouch(int position, CompressViewHolder holder, View v, MotionEvent event) {
        selectedPosition = position;
        setActiveView(holder.binding.panel);
        ImageUtils.clearFocusAndHideKeyboard(holder.binding.sizeInput, (Activity) context);
        return false;
    }

    private void onCheckClick(int position, CompressViewHolder holder, View v) {
        selectedPosition = position;
        setActiveView(holder.binding.panel);
    }

    /**
     * A unit change only sets changed, so the lock reset and markModified happen here on the next
     * touch of any spinner; returns false so the spinner still opens its list.
     */
    private boolean onSpinnerTouch(int position, CompressViewHolder holder, View v, MotionEvent event) {
        selectedPosition = position;
        ImageUtils.clearFocusAndHideKeyboard(holder.binding.sizeInput, (Activity) context);
        setActiveView(holder.binding.panel);

        if (changed) {
            changed = false;
            ((NewCompressBySizeActivity) context).lockAspectEnabled = false;
            ((NewCompressBySizeActivity) context).updateLockIcon();
            Logger.log("-->", "update reset");
            ((NewCompressBySizeActivity) context).markModified(context);
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void onFormatPicked(FormatPopup popup, ImageView arrowIcon, int position, TextView formatText, int clickedPos, OutputFormat item) {
        // Any format choice turns off lock aspect on the activity, so later binds show this row's
        // own format rather than the activity's outputFormat.
        popup.dismiss();
        ((NewCompressBySizeActivity) context).lockAspectEnabled = false;
        ((NewCompressBySizeActivity) context).updateLockIcon();
        arrowIcon.animate().rotation(0f).setDuration(200).start();

        // Stores the extension with a leading dot on the row's Model_Data and shows it without the
        // dot; an OutputFormat outside these five changes only formatLabel.
        if (item.equals(OutputFormat.JPG)) {


            ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).setImageFormat(".jpg");

            formatText.setText("jpg");
        } else if (item.equals(OutputFormat.PNG)) {

            ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).setImageFormat(".png");

            formatText.setText("png");
        } else if (item.equals(OutputFormat.WEBP)) {

            ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).setImageFormat(".webp");
            formatText.setText("webp");
        } else if (item.equals(OutputFormat.JPEG)) {

            ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).setImageFormat(".jpeg");
            formatText.setText("jpeg");
        } else if (item.equals(OutputFormat.HEIC)) {

            ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).setImageFormat(".heic");
            formatText.setText("heic");
        }

        formatLabel = item.getLabel();

        ((NewCompressBySizeActivity) context).markModified(context);
    }

    private static void resetArrow(ImageView arrowIcon) {
        arrowIcon.animate().rotation(0f).setDuration(200).start();
    }

    /**
     * Maps Arabic-Indic digits U+0660–U+0669 and extended Arabic-Indic digits U+06F0–U+06F9 to
     * ASCII, e.g. "١٢" becomes "12"; all other characters are kept; null stays null.
     */
    private String normalizeDigits(String input) {
        if (input == null) return null;

        StringBuilder ascii = new StringBuilder(input.length());
        for (char c : input.toCharArray()) {
            if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + (c - '\u0660'));
            } else if (c >= '\u06f0' && c <= '\u06f9') {
                c = (char) ('0' + (c - '\u06f0'));
            }
            ascii.append(c);
        }

        // The Arabic decimal separator and Arabic comma both become '.', so "١٫٥" ends as "1.5".
        return ascii.toString().replaceAll("[٫،]", ".");
    }

    /**
     * Null counts as 0; commas become decimal points, so "1,5" parses as 1.5; any other text
     * Double.parseDouble rejects throws NumberFormatException, which validateSize catches.
     */
    private double parseSize(String size) {
        if (size == null) return 0;
        return Double.parseDouble(size.replace(",", ".").trim());
    }

    /**
     * Rotates the arrow to point up while the popup is open; the dismiss listener rotates it back
     * whether or not a format was picked.
     */
    private void showFormatPopup(int position, TextView formatText, LinearLayout formatLayout, ImageView arrowIcon) {

        arrowIcon.animate().rotation(180f).setDuration(200).start();

        FormatPopup popup = new FormatPopup(context, formatLabel);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(dpToPx(80));

        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        popup.showAsDropDown(formatLayout);

        // The row index is captured here, so the pick updates the Model_Data of the row that
        // opened the popup.
        popup.setOnFormatSelectedListener((pos, item) -> {
            onFormatPicked(popup, arrowIcon, position, formatText, pos, item);
        });
        popup.setOnDismissListener(() -> resetArrow(arrowIcon));

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CompressViewHolder) holder, position);
    }


    @SuppressLint("SetTextI18n")
    public void bindViewHolder(CompressViewHolder holder, int position) {

        // Loads the thumbnail from the image path with 10 px rounded corners.
        Glide.with(context).load(((Image) images.get(position)).getPath()).transform(new RoundedCorners(10)).into(holder.binding.thumbnail);

        //manage panel visibility
        if (selectedPosition == position) {
            holder.binding.panel.setVisibility(View.VISIBLE);
            expandedView = holder.binding.panel;
        } else {
            holder.binding.panel.setVisibility(View.GONE);
        }

        //auto initialize first panel if nothing selected yet
        if (position == 0 && expandedView == null) {
            expandedView = holder.binding.panel;
        }
        // Lower-cased so ".PNG" matches ".png"; the .heic branch checks ignoring case as well.
        String imageFormat = ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getImageFormat().toLowerCase();



        // With lock aspect on and a non-empty activity outputFormat, every row shows that shared
        // format; otherwise each row shows its own stored format.
        if (((NewCompressBySizeActivity) context).lockAspectEnabled) {

            if (((NewCompressBySizeActivity) context).outputFormat.equals("")) {

                if (imageFormat.equals(".jpg")) {

                    formatLabel = "jpg";
                    holder.binding.formatText.setText(imageFormat.replace(".jpg", "jpg"));
                } else if (imageFormat.equals(".png")) {
                    formatLabel = "png";
                    holder.binding.formatText.setText(imageFormat.replace(".png", "png"));
                } else if (imageFormat.equals(".webp")) {
                    formatLabel = "webp";
                    holder.binding.formatText.setText(imageFormat.replace(".webp", "webp"));
                } else if (imageFormat.equals(".jpeg")) {
                    formatLabel = "jpeg";
                    holder.binding.formatText.setText(imageFormat.replace(".jpeg", "jpeg"));
                } else if (imageFormat.equalsIgnoreCase(".heic")) {
                    formatLabel = "heic";
                    holder.binding.formatText.setText(imageFormat.replace(".heic", "heic"));
                } else {
                    // Any unrecognised extension sets the label to jpg, but the shown text stays
                    // the raw value, e.g. ".bmp" stays ".bmp" since it holds no ".jpg".
                    formatLabel = "jpg";
                    holder.binding.formatText.setText(imageFormat.replace(".jpg", "jpg"));
                }
            } else {

                // Replacing the whole string with itself as the target yields exactly the
                // activity's outputFormat text; formatLabel is left as it was.
                holder.binding.formatText.setText(imageFormat.replace(imageFormat, "" + ((NewCompressBySizeActivity) context).outputFormat));
            }
        } else {
            if (imageFormat.equals(".jpg")) {
                formatLabel = "jpg";
                holder.binding.formatText.setText(imageFormat.replace(".jpg", "jpg"));
            } else if (imageFormat.equals(".png")) {
                formatLabel = "png";
                holder.binding.formatText.setText(imageFormat.replace(".png", "png"));
            } else if (imageFormat.equals(".webp")) {
                formatLabel = "webp";
                holder.binding.formatText.setText(imageFormat.replace(".webp", "webp"));
            } else if (imageFormat.equals(".jpeg")) {
                formatLabel = "jpeg";
                holder.binding.formatText.setText(imageFormat.replace(".jpeg", "jpeg"));
            } else if (imageFormat.equalsIgnoreCase(".heic")) {
                formatLabel = "heic";
                holder.binding.formatText.setText(imageFormat.replace(".heic", "heic"));
            } else {
                formatLabel = "jpg";
                holder.binding.formatText.setText(imageFormat.replace(".jpg", "jpg"));
            }
        }

        // Size on disk in bytes; File.length gives 0 if the file cannot be read.
        long currentSize = new File(((Image) images.get(position)).getPath()).length();


        // sizeFormat 0 uses the MB list only when the stored size string contains "MB", else the
        // KB list; any other sizeFormat uses the MB list; sizeFormat is then used as the index
        // into that list.
        if (((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSizeFormat() == 0) {

            if (((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSize().contains("MB")) {
                holder.binding.unitSpinner.setAdapter(sizeAdapterMb);
            } else {
                holder.binding.unitSpinner.setAdapter(sizeAdapter);
            }

            holder.binding.unitSpinner.setSelection(((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSizeFormat());
            sizeAdapter.notifyDataSetChanged();
        } else {

            holder.binding.unitSpinner.setAdapter(sizeAdapterMb);
            holder.binding.unitSpinner.setSelection(((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSizeFormat());
            sizeAdapterMb.notifyDataSetChanged();
        }

        // A recycled holder still carries the watcher of the row it showed before; removing it
        // first keeps setText below from firing that old watcher.
        if (holder.sizeWatcher != null) {
            holder.binding.sizeInput.removeTextChangedListener(holder.sizeWatcher);
        }
        holder.binding.sizeInput.setText(((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getUserOutputSize());


        Uri uri = Uri.fromFile(new File(((Image) images.get(position)).getPath()));

        // Index 0 of the returned array is stored as height and index 1 as width, and the info
        // line prints them in that order.
        int[] imageSize = ImageUtils.getImageSizeFromUri(context, uri);
        imageHeight = imageSize[0];
        imageWidth = imageSize[1];


        holder.binding.infoText.setText(ImageUtils.formatFileSize(currentSize) + "        " + imageHeight + " x " + imageWidth);
        holder.binding.infoText.setSelected(true);


        // validateSize gives -1 for no warning, 0 for the above_21_3_mb text and 1 for the
        // higher_size_error text; without interstitialPending the warning is hidden.
        if (((NewCompressBySizeActivity) context).interstitialPending) {
            if (validateSize(position) == -1) {
                holder.binding.warningText.setVisibility(View.GONE);
            } else if (validateSize(position) == 0) {
                holder.binding.warningText.setVisibility(View.VISIBLE);
                holder.binding.warningText.setText(context.getResources().getString(StringIds.above_21_3_mb));
            } else {
                holder.binding.warningText.setVisibility(View.VISIBLE);
                holder.binding.warningText.setText(context.getResources().getString(StringIds.higher_size_error));
            }
        } else {
            holder.binding.warningText.setVisibility(View.GONE);
        }


        holder.binding.selectArea.setOnClickListener(v -> onSelectClick(position, holder, v));
        holder.binding.formatLayout.setOnClickListener(v -> onEditClick(position, holder, v));

        //  touches focus field
        holder.binding.sizeInput.setOnClickListener(v -> onFocusField(holder, position, v));

        holder.binding.sizeInput.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(position, holder, v, hasFocus));

        // A new watcher is made per bind so it captures this bind's position and holder; it is
        // kept on the holder so the next bind can remove it.
        holder.sizeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (NewCompressBySizeActivity.modelDataList != null && NewCompressBySizeActivity.modelDataList.size() > 0 && NewCompressBySizeActivity.modelDataList.size() > position && holder.binding.sizeInput.hasFocus()) {
                    // Writes only while the field has focus, so programmatic setText never reaches
                    // the model; a lone "-", "." or "," is skipped, but deleting to empty still
                    // stores "".
                    if (s != null && !s.toString().equals("-") && !s.toString().equals(".") && !s.toString().equals(",")) {
                        ((NewCompressBySizeActivity) context).markModified(context);
                        userOutput = String.valueOf(s);
                        ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).setUserOutputSize(userOutput);
                        ((NewCompressBySizeActivity) context).lockAspectEnabled = false;
                        ((NewCompressBySizeActivity) context).updateLockIcon();


                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


                // Checks again after every edit; unlike the bind-time check it leaves the warning
                // as it was when interstitialPending is off.
                if (((NewCompressBySizeActivity) context).interstitialPending) {
                    if (validateSize(position) == -1) {
                        holder.binding.warningText.setVisibility(View.GONE);
                    } else if (validateSize(position) == 0) {
                        holder.binding.warningText.setVisibility(View.VISIBLE);
                        holder.binding.warningText.setText(context.getResources().getString(StringIds.above_21_3_mb));

                    } else {
                        holder.binding.warningText.setVisibility(View.VISIBLE);
                        holder.binding.warningText.setText(context.getResources().getString(StringIds.higher_size_error));

                    }
                }
            }
        };
        holder.binding.sizeInput.addTextChangedListener(holder.sizeWatcher);


        holder.itemView.setOnTouchListener((v, event) -> onRowTouch(position, holder, v, event));

        holder.binding.actionButton.setOnClickListener(v -> onCheckClick(position, holder, v));

        holder.binding.unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View v, int unitIndex, long id) {
                // Only a real change past the first callback is stored; reselecting the current
                // unit does nothing.
                spinnerCounter++;
                if (spinnerCounter > 1 && unitIndex != ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSizeFormat()) {
                    ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).setSizeFormat(unitIndex);
                    changed = true;

                    if (((NewCompressBySizeActivity) context).interstitialPending) {
                        // Only a hidden warning is checked here, so a warning already shown keeps
                        // its text after a unit change.
                        if (holder.binding.warningText.getVisibility() == View.GONE) {
                            if (validateSize(position) == -1) {
                                holder.binding.warningText.setVisibility(View.GONE);
                            } else if (validateSize(position) == 0) {
                                holder.binding.warningText.setVisibility(View.VISIBLE);
                                holder.binding.warningText.setText(context.getResources().getString(StringIds.above_21_3_mb));

                            } else {
                                holder.binding.warningText.setVisibility(View.VISIBLE);
                                holder.binding.warningText.setText(context.getResources().getString(StringIds.higher_size_error));

                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView parent) {


                // Clears a pending unit change so the next spinner touch does not reset lock
                // aspect.
                changed = false;
            }
        });
        holder.binding.unitSpinner.setOnTouchListener((v, event) -> onSpinnerTouch(position, holder, v, event));
    }


    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public CompressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CompressSizeBinding binding = CompressSizeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CompressViewHolder(binding);
    }


    /**
     * The view passed in is each row's panel from its binding; hiding the old one first keeps one
     * panel open even when it belongs to another row.
     */
    void setActiveView(ImageView view) {
        if (expandedView != null) {
            expandedView.setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
        expandedView = view;
    }

    /**
     * Holds the row binding and the current size watcher; the hint view is hidden once when the
     * holder is made.
     */
    public static class CompressViewHolder extends RecyclerView.ViewHolder {
        CompressSizeBinding binding;
        TextWatcher sizeWatcher;

        public CompressViewHolder(CompressSizeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.hint.setVisibility(View.GONE);
        }
    }

    public interface ImageSelectedListener {
        void onImageSelected(String path, int position);
    }

    /**
     * Compares the typed target with the row's original size, after normalizeDigits, and returns 0
     * for no input, 1 for a value to warn about, or -1 when it is accepted.
     */
    public int validateSize(int position) {
        String outputSize = ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getUserOutputSize();
        String originalSize = ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSizeWithoutFormat();


        String outputCleanSize = normalizeDigits(outputSize);
        String originalCleanSize = normalizeDigits(originalSize);

        if (outputCleanSize == null || outputCleanSize.isEmpty()) {
            return 0;
        }

        try {
            // The whole-number part decides the zero check, e.g. "0.8" gives 0 and returns 1;
            // commas are dropped first, so "1,5" gives 15.
            int outputInt = Integer.parseInt(outputCleanSize.replace(",", "").split("\\.")[0]);
            if (outputInt == 0) return 1;

            // a KB size with size format 1 is always flagged
            if (((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSize().contains("KB") && ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSizeFormat() == 1) return 1;

            // common
            boolean isHigher = parseSize(outputCleanSize) >= parseSize(originalCleanSize);

            // kb format
            if (((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSize() != null && ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSize().contains("KB") && ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSizeFormat() == 0) {
                // With the original in KB and KB chosen, a target equal to or above the original,
                // e.g. 500 against 400, returns 1; a comma in either value skips the check.
                if (!outputCleanSize.contains(",") && !originalCleanSize.contains(",") && isHigher) {
                    return 1;
                }
            }

            // mb format
            else if (((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSize() != null && ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSize().contains("MB") && ((Model_Data) NewCompressBySizeActivity.modelDataList.get(position)).getSizeFormat() == 1) {
                // Same rule for an MB original with MB chosen, e.g. 2.5 against 1.8 returns 1.
                if (!outputCleanSize.contains(",") && !originalCleanSize.contains(",") && isHigher) {
                    return 1;
                }
            }

            // Reached by anything not flagged above, including an MB original with the KB unit.
            return -1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Any unparseable value is treated as a case to warn about.
            return 1;
        }
    }
}
