package kb;

/**
 * Editor state the eraser screen clears before each new editor: two texts and a cached state.
 */
public final class EditorState {
    public static String primaryText = "";
    public static String secondaryText = "";
    public static Object cachedState;

    private EditorState() {
    }
}
