package kb;

import android.content.Context;

import app.ids.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The eraser's tools in list order; EraserBgActivity maps positions 0..4 to editor modes 1, 2, 3, 4, 0.
 */
public final class ToolProvider {
    private ToolProvider() {
    }

    public static List<String> getTools(Context context) {
        List<String> tools = new ArrayList<>();
        tools.add(context.getString(StringIds.tool_erase));
        tools.add(context.getString(StringIds.tool_brush_size));
        tools.add(context.getString(StringIds.tool_auto));
        tools.add(context.getString(StringIds.tool_restore));
        tools.add(context.getString(StringIds.tool_zoom));
        return tools;
    }
}
