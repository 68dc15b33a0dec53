package nb;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.util.ImageUtils;
import lb.CompressionLevel;

/**
 * Drop-down list of the quality levels for converted PDF pages (the formats use
 * popup.FormatPopup). The entry whose label equals the current choice is marked; a tap reports
 * the entry's position and level to the listener. isOpen is true while the quality popup is
 * shown (its screen sets and clears it).
 */
public class OptionPopup extends PopupWindow {
    public static boolean isOpen = false;

    public interface OnLevelSelectedListener {
        void onLevelSelected(int position, CompressionLevel level);
    }

    private OnLevelSelectedListener levelListener;

    public OptionPopup(Context context, String current) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(DrawableIds.popup_background);
        int padding = ImageUtils.dipToPx(10, context);
        CompressionLevel[] levels = CompressionLevel.values();
        for (int i = 0; i < levels.length; i++) {
            CompressionLevel level = levels[i];
            TextView item = new TextView(context);
            item.setText(level.getLabel());
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(context.getColor(level.getLabel().equals(current) ? ColorIds.active_control_color : ColorIds.option_text_color));
            int position = i;
            item.setOnClickListener(v -> onItemClick(position, level));
            list.addView(item);
        }
        setContentView(list);
    }

    private void onItemClick(int position, CompressionLevel level) {
        if (levelListener != null) {
            levelListener.onLevelSelected(position, level);
        }
    }

    public void setOnLevelSelectedListener(OnLevelSelectedListener listener) {
        this.levelListener = listener;
    }
}
