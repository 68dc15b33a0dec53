package fb;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked by ib.ImageGridAdapter to start dragging an item (the screen owns the ItemTouchHelper).
 */
public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
