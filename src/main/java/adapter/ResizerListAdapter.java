/*
 * Binds the resizer screen's list: one row for each entry of the host activity's modelList, plus
 * one trailing row. A non-null entry gets an editable image row (thumbnail, size text, width and
 * height fields, percentage seek bar, lock button), a null entry gets a native ad slot, and the
 * trailing row shows only a badge. Edits from the fields, seek bar and lock button are written
 * straight back into that row's Model_Data and update the activity's resizeEnabled flag, toggle
 * icon and changed state. Ratio math reads the adapter-wide originalWidth/originalHeight, so
 * loadOriginalSize must run for a row before its values are computed.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.activity.NewResizerActivity;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.model.Model_Data;
import com.jaltanix.customadstimer.AppDataUtils;

import com.cynenix.imagecompressor.R;

import app.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * The class-wide lint suppressions cover the concatenated setText strings and the touch listeners
 * that return false without calling performClick.
 */
@SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
public class ResizerListAdapter extends RecyclerView.Adapter {
 // IMAGE and EMPTY rows share the comp_list_layout holder, and only the AD type inflates the ad
 // layout.
 private static final int VIEW_TYPE_IMAGE = 0;
 private static final int VIEW_TYPE_EMPTY = 1;
 private static final int VIEW_TYPE_AD = 2;

 // Only passed to the native ad call; row count and row content come from the activity's modelList
 // instead.
 ArrayList dataList;
 // Cast to NewResizerActivity and to Activity throughout, so the adapter only works when created
 // with that activity.
 Context context;
 // Static, so it is shared by every instance of this adapter; it starts at 0, so the first row
 // shows as selected until the user picks another.
 public static int selectedPosition = 0;
 // Last sizes computed from a seek-bar drag, kept as strings between onProgressChanged calls and
 // written into the model.
 public String resizedHeight;
 public String resizedWidth;
 // Scratch values for whichever row loadOriginalSize last ran on; every ratio computation divides
 // by or multiplies with these.
 public int originalHeight;
 public int originalWidth;
 public String originalHeightText;
 public String originalWidthText;

 // Receives the image path and position when a row's edit button is clicked.
 OnImageEditListener editListener;
 // The indicator view currently tracked as shown, so showSelectedIndicator can hide it when
 // another row is picked.
 ImageView selectedIndicator = null;

 // Last accepted text from a focused field; a lone "-", "." or "," is not stored, so the previous
 // value is kept.
 String typedHeight = "";
 String typedWidth = "";

 public ResizerListAdapter(Context context, OnImageEditListener editListener, ArrayList dataList) {
  this.context = context;
  this.editListener = editListener;
   this.dataList=dataList;
 }

 // Adds one for the trailing badge row: with 3 entries, positions 0–2 come from modelList and
 // position 3 is EMPTY; an empty list still yields one row.
 @Override
 public int getItemCount() {
   return ((NewResizerActivity) context).modelList.size()+1;

 }

 @Override
 public int getItemViewType(int position) {

   // A position past the list end is the trailing row, which makes it EMPTY; inside the list, a
   // null entry marks an ad slot.
   int itemCount=((NewResizerActivity) context).modelList.size();
  if (itemCount>0) {
   if (itemCount>position) {
    Model_Data modelData = ((NewResizerActivity) context).modelList.get(position);
    if (modelData != null) {
     return VIEW_TYPE_IMAGE;
    } else {
     return VIEW_TYPE_AD; // Null entries in the list are ad slots
    }
   } else {
    return VIEW_TYPE_EMPTY;
   }
  } else {
   return VIEW_TYPE_EMPTY; // If modelList is empty
  }
 }


 // Implemented by the screen that opens the editor for a row's image.
 public interface OnImageEditListener {
  void onEditImage(String imagePath, int position);
 }

 // Parses the row's stored original dimensions into the shared fields, treating an empty string as
 // 0; text that is not an integer throws NumberFormatException here. For example, "1080" becomes
 // 1080 and then the text "1080". A zero value makes the lock logic skip its ratio computation.
 public void loadOriginalSize(int position) {
  Model_Data model = ((NewResizerActivity)context).modelList.get(position);
  if (model.getImageOriginalHeight().equals("")) {
   originalHeight = 0;
  } else {
   originalHeight = Integer.parseInt(model.getImageOriginalHeight());
  }
  if (model.getImageOriginalWidth().equals("")) {
   originalWidth = 0;
  } else {
   originalWidth = Integer.parseInt(model.getImageOriginalWidth());
  }
  originalHeightText = String.valueOf(originalHeight);
  originalWidthText = String.valueOf(originalWidth);
 }

 // Hides the previously tracked indicator before showing the new one and remembering it, so
 // picking a row moves the highlight instead of adding a second one.
 void showSelectedIndicator( ImageView indicator) {
  if (selectedIndicator != null) {
   selectedIndicator.setVisibility(View.GONE);
  }
  indicator.setVisibility(View.VISIBLE);
  selectedIndicator = indicator;
 }


 // Holds one image row's views. The two watchers are kept on the holder so the next bind can
 // detach them before attaching new ones for another position.
 public static class ImageViewHolder extends RecyclerView.ViewHolder {
  ImageView thumbnail;
  CardView card;
  ImageView selectedIndicator;
  ImageView editButton;
  TextView sizeText;
  TextView dimensionText;
  EditText widthInput;
  EditText heightInput;
  ImageView lockButton;
  TextView messageText;
  TextView percentText;
  SeekBar resizeSeekBar;
  LinearLayout container;
  View overlay;
  TextView badgeText;
  ConstraintLayout contentLayout;
  TextWatcher widthWatcher;
  TextWatcher heightWatcher;

  public ImageViewHolder(@NonNull View view) {
   super(view);

   thumbnail = view.findViewById(R.id.compImageView);
   card = view.findViewById(R.id.compCardView);
   selectedIndicator = view.findViewById(R.id.compSelectedIndicator);
   editButton = view.findViewById(R.id.btnCrop);
   sizeText = view.findViewById(R.id.compValSize);
   dimensionText = view.findViewById(R.id.compValDimension);
   widthInput = view.findViewById(R.id.widthInput);
   heightInput = view.findViewById(R.id.heightInput);
   lockButton = view.findViewById(R.id.lockButton);
   messageText = view.findViewById(R.id.messageText);
   percentText = view.findViewById(R.id.compValPercentValue);
   resizeSeekBar = view.findViewById(R.id.compSeekBar);
   container = view.findViewById(R.id.buttonContainer);
   overlay = view.findViewById(R.id.overlay);
   badgeText = view.findViewById(R.id.toggleBadgeText);
   contentLayout = view.findViewById(R.id.comp_content);
  }
 }
 // The empty row reuses the image layout so that binding can switch between badge and content by
 // visibility alone.
 @SuppressLint("NotifyDataSetChanged")
 @Override
 public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
  if (viewType == VIEW_TYPE_IMAGE || viewType == VIEW_TYPE_EMPTY) {
   View view = LayoutInflater.from(context).inflate(R.layout.comp_list_layout, parent, false);
   return new ImageViewHolder(view);
  } else {
   View view = LayoutInflater.from(context).inflate(R.layout.ad_view_container, parent, false);
   return new AdViewHolder(view);
  }
 }

 // Holds the ad row's outer container, the layout the native ad is placed into, and the shimmer
 // shown while it loads.
 public static class AdViewHolder extends RecyclerView.ViewHolder {
  RelativeLayout adContainer;
  LinearLayout adLayout;
  ShimmerFrameLayout shimmerLayout;

  AdViewHolder(View view) {
   super(view);
   adContainer = view.findViewById(R.id.adContainer);
   adLayout = view.findViewById(R.id.nativeAdContainer);
   shimmerLayout = view.findViewById(R.id.shimmer_view_container);
  }
 }
 // Chooses one of three bind paths by view type. A holder can be recycled between image and empty
 // positions, so each of those paths resets the badge and content visibility. Every listener
 // captures this bind's position and holder.
 @SuppressLint("CheckResult")
 @Override
 public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


  // Hides the row content and shows only the badge for the trailing position.
  if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
   ImageViewHolder viewHolder = (ImageViewHolder) holder;
  viewHolder.badgeText.setVisibility(View.VISIBLE);
  viewHolder.contentLayout.setVisibility(View.GONE);
 }
else if (getItemViewType(position) == VIEW_TYPE_IMAGE) {


   // Type casting the holder to ImageViewHolder as this is the actual view holder for image items
   ImageViewHolder viewHolder = (ImageViewHolder) holder;

   // A recycled holder may still hold focus from another row; clearing it keeps the keyboard from
   // staying on a field that is about to show this row's values.
   if (viewHolder.heightInput.isFocused() || viewHolder.widthInput.isFocused()){
    ImageUtils.clearFocusesAndHideKeyboard((Activity)context, viewHolder.widthInput,viewHolder.heightInput);
   }

   viewHolder.badgeText.setVisibility(View.GONE);
   viewHolder.contentLayout.setVisibility(View.VISIBLE);
   // Loads the row's image into the thumbnail with a 10px corner radius.
   Glide.with(context)
           .load(((NewResizerActivity) context).modelList.get(position).getImagePath())
           .transform(new RoundedCorners(10)).into(viewHolder.thumbnail);
   // The file's length on disk supplies the size shown next to the original dimensions.
   File imgFile = new File(((NewResizerActivity) context).modelList.get(position).getImagePath());
   // Fills originalWidth/originalHeight for this row before the size text reads them.
   loadOriginalSize(position);
   viewHolder.sizeText.setText(
           ImageUtils.formatFileSize(imgFile.length()) + "        " + originalWidth + " x " +
                   originalHeight);
   viewHolder.sizeText.setSelected(true);
   loadOriginalSize(position);
   // The old watchers were built for the position this holder showed before; removing them before
   // setText stops them from writing the new row's values into the old row's model.
   if (viewHolder.widthWatcher != null) {
    viewHolder.widthInput.removeTextChangedListener(viewHolder.widthWatcher);
   }
   if (viewHolder.heightWatcher != null) {
    viewHolder.heightInput.removeTextChangedListener(viewHolder.heightWatcher);
   }
   viewHolder.widthInput.setText(((NewResizerActivity) context).modelList.get(position).getImageWidth());
   viewHolder.heightInput.setText(((NewResizerActivity) context).modelList.get(position).getImageHeight());

   // Shows the indicator only on the row that matches the shared selectedPosition.
   if (selectedPosition == position) {
    viewHolder.selectedIndicator.setVisibility(View.VISIBLE);
   } else {
    viewHolder.selectedIndicator.setVisibility(View.GONE);
   }

   // Tracks the first row's indicator at startup, matching selectedPosition's default of 0, so the
   // first user selection hides it.
   if (position == 0 && selectedIndicator == null) {
    selectedIndicator = viewHolder.selectedIndicator;
   }

   // With size mode off, the fields are disabled and tinted dark, the lock is hidden, and the
   // overlay and button container cover the row; size mode on reverses each of these.
   if (!((NewResizerActivity) context).sizeModeEnabled) {
    viewHolder.heightInput.setEnabled(false);
    viewHolder.widthInput.setEnabled(false);
    viewHolder.lockButton.setVisibility(View.GONE);
    viewHolder.overlay.setVisibility(View.VISIBLE);
    viewHolder.container.setVisibility(View.VISIBLE);
    viewHolder.widthInput.getBackground().setTint(context.getResources().getColor(R.color.darkBg));
    viewHolder.heightInput.getBackground().setTint(context.getResources().getColor(R.color.darkBg));
   } else {
    viewHolder.heightInput.setEnabled(true);
    viewHolder.widthInput.setEnabled(true);
    viewHolder.lockButton.setVisibility(View.VISIBLE);
    viewHolder.overlay.setVisibility(View.GONE);
    viewHolder.container.setVisibility(View.GONE);
    viewHolder.widthInput.getBackground().setTint(context.getResources().getColor(R.color.white));
    viewHolder.heightInput.getBackground().setTint(context.getResources().getColor(R.color.white));
   }

   // The lock icon mirrors the stored lock flag, the same two drawables that onLockClicked
   // switches between.
   if (((NewResizerActivity) context).modelList.get(position).isLock()) {
    Glide.with(context).load(context.getResources().getDrawable(R.drawable.lock_alert_icon)).into(viewHolder.lockButton);
   } else {
    Glide.with(context).load(context.getResources().getDrawable(R.drawable.lock_icon)).into(viewHolder.lockButton);
   }

   if (((NewResizerActivity) context).resizeEnabled) {
    // The stored percentage must parse as an integer, or binding throws. The previous bind's
    // listener is taken off first, so it doesn't write into the row it was bound to.
    viewHolder.resizeSeekBar.setOnSeekBarChangeListener(null);
    viewHolder.resizeSeekBar.setProgress(
            Integer.parseInt(((NewResizerActivity) context).modelList.get(position).getImageResizePercentage()));
   }
   // While a resize is requested, each bound row is validated, so any error shows as soon as the
   // row scrolls into view.
   if (((NewResizerActivity) context).resizeRequested) {
    showValidationMessage(position, viewHolder.messageText);
   } else {
    viewHolder.messageText.setVisibility(View.GONE);
   }

   // Alias used inside the anonymous seek-bar listener to reach the adapter's context.
   ResizerListAdapter adapter = this;

   // Returns false so the seek bar still handles the touch after focus is cleared.
   viewHolder.resizeSeekBar.setOnTouchListener((v, event) -> {
    onSeekBarTouched( viewHolder, v, event);
    return false;
   });
   // Set after the bind's setProgress, so onProgressChanged fires for the user's drags. It
   // relies on loadOriginalSize having been run for this row first.
   viewHolder.resizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    // Integer math scales each original size by the percentage and truncates: width 1081 at 50
    // becomes 1081*50/100 = 540. The setText calls also reach the field watchers, but their
    // onTextChanged only acts on a focused field, and onStartTrackingTouch has already cleared
    // focus, so no ratio recomputation runs back into the seek bar.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
     viewHolder.percentText.setText(
             String.valueOf(progress).concat(adapter.context.getResources().getString(R.string.percentage_symbol)));

     // Skips the width when no original size has been loaded; loadOriginalSize writes "0" rather
     // than an empty string, so a zero original gives a width of 0.
     if (originalWidthText != null && !originalWidthText.equals("")) {
      resizedWidth = String.valueOf(
              Integer.parseInt(originalWidthText) * progress / 100);
      viewHolder.widthInput.setText(resizedWidth);
     }

     if (originalHeightText != null && !originalHeightText.equals("")) {
      resizedHeight = String.valueOf(
              Integer.parseInt(originalHeightText) * progress / 100);
      viewHolder.heightInput.setText(resizedHeight);
     }

     // Stores the computed sizes and the percentage in the model, so a rebind restores the same
     // progress through setProgress.
     if (resizedWidth != null && !resizedWidth.equals("")) {
      ((NewResizerActivity) context).modelList.get(position).setImageWidth(resizedWidth);
     }

     if (resizedHeight != null && !resizedHeight.equals("")) {
      ((NewResizerActivity) context).modelList.get(position).setImageHeight(resizedHeight);
     }

     ((NewResizerActivity) context).modelList.get(position)
             .setImageResizePercentage(String.valueOf(progress));
    }

    // Runs before any progress change from a drag: hides the keyboard so the fields lose focus,
    // reloads this row's originals (the fields are shared across rows), and marks this row
    // selected.
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
     Activity activity = (Activity) context;
     ImageUtils.clearFocusesAndHideKeyboard( activity,viewHolder.widthInput, viewHolder.heightInput);
     loadOriginalSize(position);
     selectedPosition = position;
     showSelectedIndicator( viewHolder.selectedIndicator);
    }

    // The change is marked once per drag here rather than on every progress step.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
     ((NewResizerActivity) context).markChanged(context);

    }
   });

   // Any touch on the row selects it and drops the keyboard; returning false lets child views
   // still receive the event.
   viewHolder.itemView.setOnTouchListener((v, event) -> {
    onThumbnailTouched(viewHolder, position, v, event);
    return false;
   });
   // Both buttons first select the row; the lock button also toggles and rebalances the stored
   // sizes.
   viewHolder.editButton.setOnClickListener(v -> onEditClicked( viewHolder, position, v));
   viewHolder.lockButton.setOnClickListener(v -> onLockClicked( viewHolder, position, v));

   // beforeTextChanged also runs for programmatic setText from the seek bar or the height watcher,
   // so each of those reselects this row and reloads its originals before the change applies.
   viewHolder.widthWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
     loadOriginalSize(position);
     selectedPosition = position;
     showSelectedIndicator( viewHolder.selectedIndicator);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
     // Only typing into the focused field counts. Each accepted edit marks the screen changed,
     // stores the width (an empty field is stored as "0"), and sets resizeEnabled to false with
     // the toggle icon refreshed.
     if (viewHolder.widthInput.hasFocus()) {

      // A lone sign or separator is not a number yet, so the last valid width is kept instead of
      // being replaced.
      if (charSequence != null && !charSequence.toString().equals("-") && !charSequence.toString().equals(".") &&
              !charSequence.toString().equals(",")) {
       typedWidth = String.valueOf(charSequence);
      }

      if (typedWidth != null) {
       ((NewResizerActivity) context).markChanged(context);
       ((NewResizerActivity) context).modelList.get(position).setImageWidth(typedWidth);

       if (typedWidth.equals("")) {
        ((NewResizerActivity) context).modelList.get(position).setImageWidth("0");
       }
      }

      // When locked, the height follows the aspect ratio: original 1920 wide by 1080 high, typed
      // 960, gives 960*1080/1920 = 540. typedWidth must parse as an int here or Integer.parseInt
      // throws.
      if (((NewResizerActivity) context).modelList.get(position).isLock()) {
       if (typedWidth != null && !typedWidth.equals("") && !typedWidth.equals("-")) {
        // A zero original width would make the division fail, so the height is left untouched in
        // that case.
        if (originalWidth != 0) {
         if (!typedWidth.equals("0")) {
          int retype_width_value_int = Integer.parseInt(typedWidth);
          String new_h_value = (String.valueOf(retype_width_value_int * originalHeight / originalWidth));
          viewHolder.heightInput.setText(new_h_value);
          ((NewResizerActivity) context).modelList.get(position).setImageHeight(new_h_value);
         } else {
          viewHolder.heightInput.setText("0");
          ((NewResizerActivity) context).modelList.get(position).setImageHeight("0");
         }
        }
       } else {
        // A cleared width on a locked row empties the height field too and stores both sizes as
        // "0".
        viewHolder.heightInput.setText("");
        ((NewResizerActivity) context).modelList.get(position).setImageWidth("0");
        ((NewResizerActivity) context).modelList.get(position).setImageHeight("0");
       }
      }
      ((NewResizerActivity) context).resizeEnabled = false;
      ((NewResizerActivity) context).updateToggleIcon();
     }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable charSequence) {
     // Rechecks the row after every edit once a resize has been requested, so the message follows
     // the typing.
     if (((NewResizerActivity) context).resizeRequested) {
      showValidationMessage(position, viewHolder.messageText);
     }
    }
   };
   viewHolder.widthInput.addTextChangedListener(viewHolder.widthWatcher);

   // Mirrors the width watcher with the roles swapped: with original 1920 by 1080 and a typed
   // height of 540, a locked row gets width 540*1920/1080 = 960.
   viewHolder.heightWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
     loadOriginalSize(position);
     selectedPosition = position;
     showSelectedIndicator( viewHolder.selectedIndicator);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

     // Only the focused height field writes back, so setText from the width watcher or the seek
     // bar does not start a second recomputation.
     if (viewHolder.heightInput.hasFocus()) {

      if (charSequence != null && !charSequence.toString().equals("-") && !charSequence.toString().equals(".") &&
              !charSequence.toString().equals(",")) {
       typedHeight = String.valueOf(charSequence);
      }

      if (typedHeight != null) {
       ((NewResizerActivity) context).markChanged(context);
       ((NewResizerActivity) context).modelList.get(position).setImageHeight(typedHeight);

       if (typedHeight.equals("")) {
        ((NewResizerActivity) context).modelList.get(position).setImageHeight("0");
       }
      }

      if (((NewResizerActivity) context).modelList.get(position).isLock()) {
       if (typedHeight != null && !typedHeight.equals("")) {
        // A zero original height would divide by zero, so the width is not recomputed then.
        if (originalHeight != 0) {
         if (!typedHeight.equals("0")) {
          int retype_height_value_int = Integer.parseInt(typedHeight);
          String new_w_value = (String.valueOf(retype_height_value_int * originalWidth / originalHeight));
          viewHolder.widthInput.setText(new_w_value);
          ((NewResizerActivity) context).modelList.get(position).setImageWidth(new_w_value);
         } else {
          viewHolder.widthInput.setText("0");
          ((NewResizerActivity) context).modelList.get(position).setImageWidth("0");
         }
        }
       } else {
        // A cleared height on a locked row empties the width field and stores both sizes as "0".
        viewHolder.widthInput.setText("");
        ((NewResizerActivity) context).modelList.get(position).setImageWidth("0");
        ((NewResizerActivity) context).modelList.get(position).setImageHeight("0");
       }
      }
      ((NewResizerActivity) context).resizeEnabled = false;
      ((NewResizerActivity) context).updateToggleIcon();
     }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable charSequence) {
     if (((NewResizerActivity) context).resizeRequested) {
      showValidationMessage(position, viewHolder.messageText);
     }
    }
   };
   viewHolder.heightInput.addTextChangedListener(viewHolder.heightWatcher);

   // Touching a field gives it focus, which the watchers need before they act, and selects the
   // row; returning false lets the EditText handle the touch normally.
   viewHolder.widthInput.setOnTouchListener((v, event) -> {
    onWidthFieldTouched( viewHolder, position, v, event);
    return false;
   });
   viewHolder.heightInput.setOnTouchListener((v, event) -> {
    onHeightFieldTouched( viewHolder, position, v, event);
    return false;
   });
  }  else {
    // Any other position is an ad slot; the container is made visible, then the native ad is shown
    // in it.
    AdViewHolder adViewHolder = (AdViewHolder) holder;

    // Setting the visibility of the main container layout
    adViewHolder.adContainer.setVisibility(View.VISIBLE);

   // The ad helper receives dataList and this position, along with the layout to inflate and the
   // shimmer view to show while loading.
   AppDataUtils.showNativeAd((Activity)context,adViewHolder.adLayout,adViewHolder.shimmerLayout, SetAdData.SHOW_NATIVE_IMAGE_RESIZER_LIST,R.layout.native_image_resizer_banner_ad,dataList,position,null);

  }

  }

 // Shows an error when a size is missing, zero, or larger than the original, and otherwise, for
 // unlocked rows, when the two sizes don't keep the original ratio. Text that is not an integer
 // ends in the caught NumberFormatException, which leaves the message as it was.
 public  void showValidationMessage(int position, TextView messageText){
  try {
   Model_Data model_data = ((NewResizerActivity) context).modelList.get(position);
   if (model_data.getImageWidth() == null || model_data.getImageHeight() == null || model_data.getImageWidth()
           .equals("") || model_data.getImageHeight()
           .equals("") || Integer.parseInt(model_data.getImageWidth()) == 0 ||
           Integer.parseInt(model_data.getImageHeight()) == 0 ||
           Integer.parseInt(model_data.getImageHeight()) > Integer.parseInt(
                   model_data.getImageOriginalHeight()) ||
           Integer.parseInt(model_data.getImageWidth()) > Integer.parseInt(
                   model_data.getImageOriginalWidth())) {
    messageText.setVisibility(View.VISIBLE);
    // Both sizes missing, or both empty, or both zero or below, all give the general invalid
    // message.
    if (model_data.getImageWidth() == null && model_data.getImageHeight() == null) {
     messageText.setText(
             context.getResources().getString(R.string.message) + " " + context.getResources().
                     getString(R.string.invalid_message));
    } else {
     if (model_data.getImageWidth().equals("") && model_data.getImageHeight().equals("")) {
      messageText.setText(
              context.getResources().getString(R.string.message) + " " + context.getResources().
                      getString(R.string.invalid_message));
     } else if (Integer.parseInt(model_data.getImageWidth()) <= 0 && Integer.parseInt(
             model_data.getImageHeight()) <= 0) {
      messageText.setText(
              context.getResources().getString(R.string.message) + " " + context.getResources().
                      getString(R.string.invalid_message));
     } else {
      // When only one size is wrong, the checks run in order: missing width, missing height,
      // height above the original, width above the original. Each asks the user for the dimension
      // at fault.
      if (model_data.getImageWidth() == null || model_data.getImageWidth().equals("") ||
              Integer.parseInt(model_data.getImageWidth()) == 0) {
       messageText.setText(
               context.getResources().getString(R.string.message) + " " + context.getResources().
                       getString(R.string.pleaseEnterWidth));
      } else if (model_data.getImageHeight() == null || model_data.getImageHeight()
              .equals("") || Integer.parseInt(model_data.getImageHeight()) == 0) {
       messageText.setText(
               context.getResources().getString(R.string.message) + " " + context.getResources().
                       getString(R.string.pleaseEnterHeight));
      } else if (Integer.parseInt(model_data.getImageHeight()) >
              Integer.parseInt(model_data.getImageOriginalHeight())) {
       messageText.setText(
               context.getResources().getString(R.string.message) + " " + context.getResources().
                       getString(R.string.pleaseEnterHeight));
      } else if (Integer.parseInt(model_data.getImageWidth()) >
              Integer.parseInt(model_data.getImageOriginalWidth())) {
       messageText.setText(
               context.getResources().getString(R.string.message) + " " + context.getResources().
                       getString(R.string.pleaseEnterWidth));
      } else {
       messageText.setText(
               context.getResources().getString(R.string.message) + " " + context.getResources().
                       getString(R.string.invalid_message));
      }
     }
    }
   } else {
    // Cross-checks the ratio: with original 1920 by 1080, width 960 and height 540 give
    // 960*1080/1920 = 540 and 540*1920/1080 = 960, both matching; height 500 instead gives 540,
    // which does not match, so the aspect message shows.
    messageText.setVisibility(View.GONE);
    int imageOriginalHeight = Integer.parseInt(model_data.getImageOriginalHeight());
    int imageOriginalWidth = Integer.parseInt(model_data.getImageOriginalWidth());
    String h_w_value = String.valueOf(
            Integer.parseInt(model_data.getImageWidth()) * imageOriginalHeight / imageOriginalWidth);
    String w_h_value = String.valueOf(
            Integer.parseInt(model_data.getImageHeight()) * imageOriginalWidth / imageOriginalHeight);
    // Locked rows are kept in ratio by the watchers, so only unlocked rows are checked; a size of
    // exactly "1" skips the check.
    if (!model_data.isLock()) {
     if (model_data.getImageHeight().equals("1") || model_data.getImageWidth().equals("1")) {
      return;
     }
     if (model_data.getImageHeight().equals(h_w_value) && model_data.getImageWidth()
             .equals(w_h_value)) {

     } else {
      messageText.setVisibility(View.VISIBLE);
      messageText.setText(
              context.getResources().getString(R.string.message) + " " + context.getResources().
                      getString(R.string.aspectRatioMessage));
     }
    }
   }
  } catch (NumberFormatException e) {
   e.printStackTrace();
  }
 }
 // Requesting focus here is what lets this field's watcher act on the next typed change.
 private boolean onWidthFieldTouched(ImageViewHolder viewHolder, int position, View v, MotionEvent event) {
  viewHolder.widthInput.requestFocus();
  selectedPosition = position;
  showSelectedIndicator(viewHolder.selectedIndicator);

  return false;
 }
 private boolean onHeightFieldTouched(ImageViewHolder viewHolder, int position, View v, MotionEvent event) {
  viewHolder.heightInput.requestFocus();
  selectedPosition = position;
  showSelectedIndicator(viewHolder.selectedIndicator);

  return false;
 }
 // Turns resizeEnabled off and refreshes the toggle as soon as the bar is touched; the row itself
 // is selected later, in onStartTrackingTouch.
 private boolean onSeekBarTouched(ImageViewHolder viewHolder, View v, MotionEvent event) {
  ImageUtils.clearFocusesAndHideKeyboard((Activity) context, viewHolder.widthInput, viewHolder.heightInput);
  ((NewResizerActivity) context).resizeEnabled = false;
  ((NewResizerActivity) context).updateToggleIcon();

  return false;
 }

 // Selects the row and hides the keyboard; reached from the row's touch listener.
 private boolean onThumbnailTouched(ImageViewHolder viewHolder, int position, View v, MotionEvent event) {
  ImageUtils.clearFocusesAndHideKeyboard((Activity) context, viewHolder.widthInput, viewHolder.heightInput);
  selectedPosition = position;
  showSelectedIndicator(viewHolder.selectedIndicator);

  return false;
 }

 // Selects the row before handing its image path and position to the listener.
 private void onEditClicked(ImageViewHolder viewHolder, int position, View v) {
  ImageUtils.clearFocusesAndHideKeyboard((Activity) context, viewHolder.widthInput, viewHolder.heightInput);
  selectedPosition = position;
  showSelectedIndicator(viewHolder.selectedIndicator);

  editListener.onEditImage(((NewResizerActivity) context).modelList.get(position).getImagePath(), position);
 }

 // Toggles the row's lock and swaps the icon. Originals are reloaded first because the ratio uses
 // them, and the change is always marked at the end.
 @SuppressLint("SetTextI18n")
 private void onLockClicked(ImageViewHolder viewHolder, int position, View v) {
  ImageUtils.clearFocusesAndHideKeyboard((Activity) context, viewHolder.widthInput, viewHolder.heightInput);
  selectedPosition = position;
  showSelectedIndicator(viewHolder.selectedIndicator);
  ((NewResizerActivity) context).resizeEnabled = false;
  ((NewResizerActivity) context).updateToggleIcon();
  loadOriginalSize(position);
  if (((NewResizerActivity) context).modelList.get(position).isLock()) {
   ((NewResizerActivity) context).modelList.get(position).setLock(false);
   Glide.with(context).load(context.getResources().getDrawable(R.drawable.lock_icon)).into(viewHolder.lockButton);
  } else {
   ((NewResizerActivity) context).modelList.get(position).setLock(true);
   Glide.with(context).load(context.getResources().getDrawable(R.drawable.lock_alert_icon))
           .into(viewHolder.lockButton);
   // On locking, the stored width takes precedence and the height is recomputed from it: original
   // 4000 by 3000, width 2000, gives 2000*3000/4000 = 1500. The height is used only when the width
   // is empty, and neither is recomputed when the matching original is 0.
   if (((NewResizerActivity) context).modelList.get(position).getImageWidth() != null &&
           !((NewResizerActivity) context).modelList.get(position).getImageWidth().equals("")) {
    if (originalWidth != 0) {
     int retype_width_value_int = Integer.parseInt(
             ((NewResizerActivity) context).modelList.get(position).getImageWidth());
     String new_h_value = String.valueOf(retype_width_value_int * originalHeight / originalWidth);
     if (!new_h_value.equals("")) {
      viewHolder.heightInput.setText(new_h_value);
      ((NewResizerActivity) context).modelList.get(position).setImageHeight(new_h_value);
     }
    }
   } else if (((NewResizerActivity) context).modelList.get(position).getImageHeight() != null &&
           !((NewResizerActivity) context).modelList.get(position).getImageHeight()
                   .equals("")) {
    if (originalHeight != 0) {
     int retype_height_value_int = Integer.parseInt(
             ((NewResizerActivity) context).modelList.get(position).getImageHeight());
     String new_w_value = String.valueOf(
             retype_height_value_int * originalWidth / originalHeight);
     viewHolder.widthInput.setText(new_w_value);
     ((NewResizerActivity) context).modelList.get(position).setImageWidth(new_w_value);
    }
   }
  }
  ((NewResizerActivity) context).markChanged(context);
 }




}
