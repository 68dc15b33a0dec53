package kb;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Horizontal row of the eraser's tools (one word each); the chosen one is highlighted.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolHolder> {
    public interface OnToolClickListener {
        void onToolClick(int position, android.view.View item);
    }

    private final Context context;
    private final List<String> tools;
    private OnToolClickListener listener;
    private int selected;

    public ToolAdapter(Context context, List<String> tools) {
        this.context = context;
        this.tools = tools;
    }

    public void setOnToolClickListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        return new ToolHolder(text);
    }

    @Override
    public void onBindViewHolder(ToolHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(tools.get(position));
        boolean chosen = position == selected;
        text.setTextColor(chosen ? Color.WHITE : Color.DKGRAY);
        text.setBackgroundColor(chosen ? Color.rgb(0x1E, 0x63, 0xD6) : Color.TRANSPARENT);
        text.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            int before = selected;
            selected = at;
            notifyItemChanged(before);
            notifyItemChanged(at);
            if (listener != null) {
                listener.onToolClick(at, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    static class ToolHolder extends RecyclerView.ViewHolder {
        ToolHolder(TextView itemView) {
            super(itemView);
        }
    }
}
