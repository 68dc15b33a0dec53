package nb;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.util.ImageUtils;
import lb.CompressionLevel;
import lb.ImageFormat;

/**
 * Drop-down list of the output formats, or of the quality levels while isOpen is set (the quality
 * popup sets it before it is built and clears it on dismiss). The entry whose label equals the
 * current choice is marked; a tap reports the entry's position and value to the listener.
 */
public class OptionPopup extends PopupWindow {
    public static boolean isOpen = false;

    public interface OnFormatSelectedListener {
        void onFormatSelected(int position, ImageFormat format);
    }

    public interface OnLevelSelectedListener {
        void onLevelSelected(int position, CompressionLevel level);
    }

    private OnFormatSelectedListener formatListener;
    private OnLevelSelectedListener levelListener;

    public OptionPopup(Context context, String current) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(DrawableIds.popup_background);
        int padding = ImageUtils.dipToPx(10, context);
        Enum<?>[] options = isOpen ? CompressionLevel.values() : ImageFormat.values();
        for (int i = 0; i < options.length; i++) {
            Enum<?> option = options[i];
            String label = option instanceof CompressionLevel ? ((CompressionLevel) option).getLabel() : ((ImageFormat) option).getLabel();
            TextView item = new TextView(context);
            item.setText(label);
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(context.getColor(label.equals(current) ? ColorIds.active_control_color : ColorIds.option_text_color));
            int position = i;
            item.setOnClickListener(v -> onItemClick(position, option));
            list.addView(item);
        }
        setContentView(list);
    }

    private void onItemClick(int position, Enum<?> option) {
        if (option instanceof ImageFormat && formatListener != null) {
            formatListener.onFormatSelected(position, (ImageFormat) option);
        } else if (option instanceof CompressionLevel && levelListener != null) {
            levelListener.onLevelSelected(position, (CompressionLevel) option);
        }
    }

    public void setOnFormatSelectedListener(OnFormatSelectedListener listener) {
        this.formatListener = listener;
    }

    public void setOnLevelSelectedListener(OnLevelSelectedListener listener) {
        this.levelListener = listener;
    }
}
