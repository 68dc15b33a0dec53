/*
 * Shows saved images as a grid of thumbnails with file size and dimensions, and supports choosing
 * several to delete. A long press starts selection and adds that item; later taps toggle items in
 * selectedItems and report the count to the SelectionListener, while taps outside selection mode
 * open the item. onDeleteRequest shows a confirm dialog, and deleteSelected removes the files,
 * reports a result toast, clears the selection and calls onDeleted. Every change redraws the whole
 * list with notifyDataSetChanged.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.activity.CompressImageList;
import com.cynenix.imagecompressor.model.Model_Data;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import ids.ViewIds;

import app.util.ImageFileUtils;
import app.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectAdapter extends RecyclerView.Adapter {

    public interface SelectionListener {
        void onSelectionStarted();

        void onSelectionChanged(int count);

        void onDeleted();

        void onOpen(int position);
    }


    Context context;
    /**
     * True while the list is in multi-select mode; each bind reads it to show or hide the check
     * icons.
     */
    public boolean selectionActive;
    /**
     * Overwritten on every bind with whether that row's item is selected; outside onBindViewHolder
     * it only reflects the last bound row.
     */
    public boolean selectionMode;

    ArrayList items;
    /**
     * Holds the same Model_Data objects as items, so contains and remove match items by equals.
     */
    public ArrayList selectedItems = new ArrayList<>();
    public Dialog deleteDialog;
    /**
     * Files whose delete call returned false in the last delete run; files already gone are
     * skipped and not counted.
     */
    public int failCount = 0;
    SelectionListener listener;

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, checkIcon;
        TextView sizeText, dimensionText;
        View overlay;
        ConstraintLayout container;


        public ImageViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(ViewIds.thumbnail);
            checkIcon = view.findViewById(ViewIds.check_icon);
            sizeText = view.findViewById(ViewIds.size_text);
            dimensionText = view.findViewById(ViewIds.dimension_text);
            overlay = view.findViewById(ViewIds.selection_overlay);
            container = view.findViewById(ViewIds.item_container);
        }

    }

    public ImageSelectAdapter(Context context, ArrayList items, SelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectionActive = false;
    }


    /**
     * A new dialog is built on every request but shown only when at least one item is selected;
     * otherwise a toast asks for a selection.
     */
    private void showDeleteDialog() {

        deleteDialog = new Dialog(context);
        ImageUtils.setupDialogWindow(deleteDialog, context, false);

        deleteDialog.setContentView(LayoutIds.delete_dialog);
        deleteDialog.setCancelable(false);
        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ConstraintLayout cancel;

        ConstraintLayout delete;
        cancel = deleteDialog.findViewById(ViewIds.cancel_button);
        delete = deleteDialog.findViewById(ViewIds.delete_button);

        cancel.setOnClickListener(view -> {
            dismissDialog(view);
        });

        delete.setOnClickListener(view -> {
            deleteSelected(view);
        });


        if (selectedItems.size() >= 1) {
            deleteDialog.show();
        } else {
            ImageUtils.showToast(context, context.getResources().getString(StringIds.select_one_image));
        }

    }

    private void dismissDialog(View view) {
        deleteDialog.dismiss();
    }


    @SuppressLint("NotifyDataSetChanged")
    private void deleteSelected(View view) {
        // Selection ends before any file is touched, so the redraw after each deletion already
        // hides the check icons.
        selectionActive = false;
        failCount = 0;

        for (int i = 0; i < selectedItems.size(); i++) {
            // Only the files are deleted; items still holds their entries until the listener
            // reloads the list in onDeleted.
            File file = new File(((Model_Data) selectedItems.get(i)).getImagePath());
            if (file.exists()) {
                try {
                    boolean deleted = file.delete();

                    if (deleted) {
                        // Asks the media scanner to rescan the deleted path so gallery listings
                        // drop it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(((Model_Data) selectedItems.get(i)).getImagePath())));
                        context.sendBroadcast(intent);

                        refresh();


                    } else {
                        failCount++;
                    }

                    deleteDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        deleteDialog.dismiss();

        // Example: 3 selected and 1 failure gives the generic failure message; the multi-image
        // message needs more than one selected and more than one failure.
        if (failCount == 0) {


            ImageUtils.showToast(context, context.getResources().getString(StringIds.image_deleted));


        } else if (selectedItems.size() > 1 && failCount > 1) {

            ImageUtils.showToast(context, context.getResources().getString(StringIds.multi_image_delete_failed));

        } else {

            ImageUtils.showToast(context, context.getResources().getString(StringIds.something_went_wrong_in_delete));

        }


        selectedItems.clear();

        listener.onDeleted();
    }


    /**
     * In selection mode a tap toggles the item and reports the new count; otherwise it opens the
     * tapped position.
     */
    private void onItemClick(Model_Data item, int position, View view) {
        if (selectionActive) {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            refresh();

            listener.onSelectionChanged(selectedItems.size());
        } else {
            listener.onOpen(position);
        }
    }

    /**
     * Only the first long press starts selection and adds its item; later long presses are
     * consumed and change nothing.
     */
    private boolean onItemLongClick(Model_Data item, View view) {
        if (!selectionActive) {
            selectionActive = true;
            selectedItems.add(item);
            refresh();
            listener.onSelectionStarted();
        }
        return true;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    public void refresh() {
        notifyDataSetChanged();
    }

    public void onDeleteRequest() {

        // The dialog opens only when ImageUtils.isClickAllowed() returns true.
        if (ImageUtils.isClickAllowed()) {
            showDeleteDialog();
        }
    }

    /** Called when the list's fragment is destroyed: closes the delete dialog if it is still up. */
    public void release() {
        if (deleteDialog != null && deleteDialog.isShowing()) deleteDialog.dismiss();
    }

    public void exitSelectionMode() {
        selectionActive = false;
        selectedItems.clear();
        refresh();
    }

    public void enterSelectionMode() {
        selectionActive = true;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void toggleSelectAll() {
        // All selected means clear; anything less selects every item. The context must be a
        // CompressImageList, whose select-all icon and count text are updated directly.
        if (selectedItems.size() == items.size()) {
            selectedItems.clear();

            Glide.with(context).load(DrawableIds.select_all_unchecked).into(((CompressImageList) context).selectAllIcon);
            ((CompressImageList) context).selectedCountView.setText(context.getResources().getString(StringIds.item_selected, 0));
        } else {
            selectedItems.clear();
            selectedItems.addAll(items);

            Glide.with(context).load(DrawableIds.select_all_checked).into(((CompressImageList) context).selectAllIcon);
            ((CompressImageList) context).selectedCountView.setText(context.getResources().getString(StringIds.item_selected, selectedItems.size()));
        }
        refresh();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.image_list_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        Model_Data item = (Model_Data) items.get(position);
        vh.sizeText.setText(ImageUtils.formatFileSize(new File(item.getImagePath()).length()));
        vh.dimensionText.setText(item.getImageWidth() + " x " + item.getImageHeight());


        ImageFileUtils.loadImageInto(item.getImagePath(), vh.thumbnail);

        // Selected rows get a 0.3 alpha overlay and, in selection mode, a checked icon and 12 dp
        // inner padding that shrinks the thumbnail.
        selectionMode = selectedItems.contains(item);

        vh.overlay.setAlpha(selectionMode ? 0.3f : 0f);

        if (selectionActive) {
            vh.checkIcon.setVisibility(View.VISIBLE);
            vh.checkIcon.setImageDrawable(ContextCompat.getDrawable(
                    context,
                    selectionMode ? DrawableIds.item_checked : DrawableIds.item_unchecked));

            // Converts 12 dp to pixels, e.g. 24 at density 2.0.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            vh.container.setPadding(selectionMode ? pad : 0, selectionMode ? pad : 0, selectionMode ? pad : 0, selectionMode ? pad : 0);
        } else {
            vh.checkIcon.setVisibility(View.INVISIBLE);
            vh.container.setPadding(0, 0, 0, 0);
        }


        vh.itemView.setOnClickListener(v -> onItemClick(item, position, v));
        vh.itemView.setOnLongClickListener(v -> onItemLongClick(item, v));


    }
}
