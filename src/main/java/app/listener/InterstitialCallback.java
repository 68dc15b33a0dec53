package app.listener;

/**
 * The two outcomes of back in the picker grid: back to all images, or leaving the picker.
 */
public interface InterstitialCallback {
    void onBackToFolders();

    void onExit();
}
