package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import format.OutputFormat;

/**
 * Drop-down list of the output formats. The current choice (a key or label of OutputFormat) is
 * shown bold; a tap reports the row index and its format to the listener. The caller dismisses.
 */
public class FormatPopup extends PopupWindow {

    public interface OnFormatSelectedListener {
        void onFormatSelected(int position, OutputFormat format);
    }

    private OnFormatSelectedListener listener;

    public FormatPopup(Context context, String current) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        OutputFormat[] formats = OutputFormat.values();
        for (int i = 0; i < formats.length; i++) {
            final int position = i;
            final OutputFormat format = formats[i];
            TextView row = new TextView(context);
            row.setText(format.getLabel());
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 24, 0, 24);
            if (format.getKey().equalsIgnoreCase(current) || format.getLabel().equalsIgnoreCase(current)) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
            }
            row.setOnClickListener(v -> {
                if (listener != null) listener.onFormatSelected(position, format);
            });
            list.addView(row);
        }
        setContentView(list);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnFormatSelectedListener(OnFormatSelectedListener listener) {
        this.listener = listener;
    }
}
