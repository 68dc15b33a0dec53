package callback;

/**
 * The two choices offered when leaving the picker with images selected.
 */
public interface InterstitialCallback {
    void onPrimaryAction();

    void onSecondaryAction();
}
