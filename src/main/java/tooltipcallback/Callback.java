package tooltipcallback;

/** Called when the user skips the hints from a hint tooltip's skip button. */
public interface Callback {
    void onSkip();
}
