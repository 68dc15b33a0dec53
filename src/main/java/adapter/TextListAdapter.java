/*
 * Adapts a list of text entries for an AdapterView, giving each entry its own inflated text row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ids.LayoutIds;
import ids.ViewIds;

import java.util.List;

public class TextListAdapter extends BaseAdapter {
    Context context;
    List items;
    LayoutInflater inflater;

    public TextListAdapter(Context context2, List list) {
        this.context = context2;
        this.items = list;
        inflater = LayoutInflater.from(context2);
    }

    public int getCount() {
        // items must be non-null or this throws.
        return this.items.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on every call and fills its text view with the entry, which must be
        // a CharSequence or the cast throws.
        View inflate = inflater.inflate(LayoutIds.itemTextList, null);
        ((TextView) inflate.findViewById(ViewIds.listItemText)).setText((CharSequence) items.get(i));
        return inflate;
    }
}
