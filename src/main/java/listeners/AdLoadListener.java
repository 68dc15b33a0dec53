package listeners;

/**
 * A screen that refreshes when the user becomes premium; UpdatePremiumReceiver calls it on the
 * PREMIUM_UPDATED broadcast. (The screens named it from four packages with other method names.)
 */
public interface AdLoadListener {
    void onPremiumUpdated();
}
