package popup;

/** True while a format popup is open. */
public class PopupState {
    public static boolean isOpen = false;
}
