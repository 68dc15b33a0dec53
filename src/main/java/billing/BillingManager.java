/*
 * Wraps a Play Billing client: it connects on construction and reports connection state and
 * purchase outcomes to a BillingListener, loads product details into ProductInfo objects, records
 * owned product ids in shared lists, and launches purchase flows. Every result handed to the
 * listener or to a callback is posted through a main-looper Handler, and so is every billing-flow
 * launch. Purchases reported to the client's purchases listener are acknowledged when needed and
 * then delivered as onPurchased, or as onError when acknowledging or reading the product id fails.
 * The ownership queries fill inAppIds and subIds, which the getters expose. Each query method does
 * nothing while billingClient is null.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;


public class BillingManager {

    private final Context context;
    /**
     * Set by createBillingClient, which the constructor calls before connect. The query methods
     * check it for null and do nothing, calling back nothing, when it is missing.
     */
    private BillingClient billingClient;
    /**
     * Every listener call, callback and billing-flow launch is posted through this handler, so
     * they run on the main thread in the order they were posted.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Product ids of owned one-time purchases, read from the productId field of each purchase's
     * JSON. A successful in-app query clears and refills it, and a failed one leaves it as it was.
     * Holds String values in a raw List, and getInAppIds returns it live.
     */
    List inAppIds = new ArrayList<>();
    /**
     * Subscription counterpart of inAppIds, cleared and refilled only by a successful subscription
     * query.
     */
    List subIds = new ArrayList<>();
    private long retryDelayMillis = 1000;

    /**
     * Receives connection events from connect and purchase outcomes from the client's purchases
     * listener. When it is null those events are dropped.
     */
    BillingManager.BillingListener listener;

    /**
     * Builds the client and starts connecting at once. The constructor returns before setup
     * completes; onReady or onDisconnected reaches the listener later, on the main thread.
     */
    public BillingManager(Context context, BillingManager.BillingListener listener) {
        this.context = context;
        this.listener = listener;

        createBillingClient();
        connect();
    }

    /**
     * Starts a subscription purchase in two asynchronous steps: product details are fetched, then
     * the billing flow is launched on the main thread for the first offer. Only a completed
     * purchase reaches the BillingListener. If no details come back, nothing happens and no
     * listener is called.
     */
    public void purchaseSubscription(final Activity activity, String productId) {
        queryProductDetails(activity, productId, BillingClient.ProductType.SUBS);
    }

    /**
     * Fetches details for one product of the given type. When the store returns at least one
     * product, it hands the list on to open the purchase flow.
     */
    private void queryProductDetails(final Activity activity, final String productId, final String productType){

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                List.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(productId)
                                                .setProductType(productType)
                                                .build()))
                        .build();
        // Without a client there is no query and no purchase flow.
        if(billingClient != null) {
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    (billingResult, productDetailsResult) -> {
                        // Only a non-empty details list is acted on. An empty one, such as for an
                        // id the store does not list under this type, ends the attempt with no
                        // listener call.
                        if (!productDetailsResult.getProductDetailsList().isEmpty()) {
                            onProductDetailsQueried(activity, productDetailsResult.getProductDetailsList(), productId, productType);
                        }
                    }
            );
        }
    }


    /**
     * Loads a one-time product's display data into a ProductInfo and passes it to callback on the
     * main thread, after withStoreState has added whether the user owns it. Each failure path ends
     * without calling callback: no client, no details, no one-time offer, or any exception.
     */
    public void queryInAppProduct(String productId, ProductCallback callback) {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                List.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(productId)
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();
        if (billingClient != null) {
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsResult) -> {
                // Any exception drops the product, for example Currency.getInstance rejecting the
                // currency code, so callback may never run for a given id.
                try {
                    if (!productDetailsResult.getProductDetailsList().isEmpty()) {
                        ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                                productDetailsResult.getProductDetailsList().get(0).getOneTimePurchaseOfferDetails();
                        // Only the first returned product is used, and a null one-time offer
                        // yields no callback.
                        if (offerDetails != null) {
                            String formattedPrice = offerDetails.getFormattedPrice();
                            // Micros to currency units: 1_990_000 micros becomes 1.99.
                            double priceAmount = offerDetails.getPriceAmountMicros() / 1_000_000D;
                            // Strips one trailing " (...)" group from the title, so "Gold Pack (My
                            // App)" becomes "Gold Pack". The atomic group commits at the first ")"
                            // after " (", so a title ending " (a (b))" is left as is.
                            Pattern pattern = Pattern.compile("(?> \\(.+?\\))$", Pattern.CASE_INSENSITIVE);
                            Matcher matcher = pattern.matcher(productDetailsResult.getProductDetailsList().get(0).getTitle());
                            String title = matcher.replaceAll("");
                            String description = productDetailsResult.getProductDetailsList().get(0).getDescription();
                            // The symbol follows the default locale, e.g. "$" for USD in a US
                            // locale. An unknown code throws and lands in the catch below.
                            String currencySymbol = Currency.getInstance(offerDetails.getPriceCurrencyCode()).getSymbol();
                            if (handler != null) {
                                // The ProductInfo goes to the withStoreState wrapper, not straight
                                // to callback. The wrapper still queries purchases before callback
                                // sees it, and billingPeriod stays null for one-time products.
                                handler.post(() -> emitInAppProduct(title, formattedPrice, priceAmount, description, currencySymbol,
                                        withStoreState(productId, BillingClient.ProductType.INAPP, null, callback)));
                            }
                        }
                    }
                } catch (Exception err) {
                    // product details that cannot be read are ignored
                }
            });
        }
    }

    /**
     * Helper method to emit the product details - in app product
     */
    private static void emitInAppProduct(String title, String formattedPrice, double priceAmount,
                                          String description, String currencySymbol, ProductCallback callback) {
        // freeTrial is always false for one-time products. billingPeriod and purchased keep their
        // defaults until the wrapper sets them.
        ProductInfo productInfo = new ProductInfo(title, formattedPrice, priceAmount, description, false, currencySymbol);
        callback.onProductLoaded(productInfo);
    }

    /**
     * Loads a subscription's display data from the first offer of the first returned product. A
     * first pricing phase whose formatted price is exactly "Free" is taken as a free trial: price,
     * currency and billing period then come from the second phase, and freeTrial is set. Otherwise
     * the first phase is used. As with queryInAppProduct, every failure ends without a callback.
     */
    public void querySubProduct(String productId, ProductCallback callback) {
        if (billingClient != null) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    List.of(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(productId)
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build()))
                            .build();

            billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsResult) -> {
                try {
                    if (!productDetailsResult.getProductDetailsList().isEmpty()) {
                        List<ProductDetails.SubscriptionOfferDetails> offersDetails =
                                productDetailsResult.getProductDetailsList().get(0).getSubscriptionOfferDetails();

                        // A null or empty offer list means no callback.
                        if (offersDetails != null && !offersDetails.isEmpty()) {
                            //  only get details from the first offer
                            ProductDetails.SubscriptionOfferDetails offerDetails = offersDetails.get(0);

                            //  if it's a free trial then get the price of the next phase which is the actual price
                            if (offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice().equals("Free")) {
                                // Example: phases ["Free" for P1W, "$4.99" for P1M] give
                                // formattedPrice "$4.99", priceAmount 4.99 and billingPeriod
                                // "P1M". A trial offer with only one phase makes get(1) throw, and
                                // the catch below absorbs it.
                                String formattedPrice = offerDetails.getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();
                                double priceAmount = offerDetails.getPricingPhases().getPricingPhaseList().get(1).getPriceAmountMicros() / 1_000_000D;
                                Pattern pattern = Pattern.compile("(?> \\(.+?\\))$", Pattern.CASE_INSENSITIVE);
                                Matcher matcher = pattern.matcher(productDetailsResult.getProductDetailsList().get(0).getTitle());
                                String title = matcher.replaceAll("");
                                String description = productDetailsResult.getProductDetailsList().get(0).getDescription();
                                // Currency and billing period come from the second phase as well,
                                // so the reported price and period describe what is charged after
                                // the trial.
                                String currencySymbol = Currency.getInstance(offerDetails.getPricingPhases().getPricingPhaseList().get(1).getPriceCurrencyCode()).getSymbol();
                                String billingPeriod = offerDetails.getPricingPhases().getPricingPhaseList().get(1).getBillingPeriod();
                                if (handler != null) {
                                    handler.post(() -> emitTrialProduct(title, formattedPrice, priceAmount, description, currencySymbol,
                                            withStoreState(productId, BillingClient.ProductType.SUBS, billingPeriod, callback)));
                                }
                            } else {
                                //  otherwise it's just a normal sub
                                String formattedPrice = offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                double priceAmount = offerDetails.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1_000_000D;
                                Pattern pattern = Pattern.compile("(?> \\(.+?\\))$", Pattern.CASE_INSENSITIVE);
                                Matcher matcher = pattern.matcher(productDetailsResult.getProductDetailsList().get(0).getTitle());
                                String title = matcher.replaceAll("");
                                String description = productDetailsResult.getProductDetailsList().get(0).getDescription();
                                String currencySymbol = Currency.getInstance(offerDetails.getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode()).getSymbol();
                                // The ISO 8601 period of the phase, e.g. "P1M", which
                                // withStoreState copies into the ProductInfo.
                                String billingPeriod = offerDetails.getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                if (handler != null) {
                                    handler.post(() -> emitSubscriptionProduct(title, formattedPrice, priceAmount, description, currencySymbol,
                                            withStoreState(productId, BillingClient.ProductType.SUBS, billingPeriod, callback)));
                                }
                            }
                        }
                    }

                } catch (Exception err) {
                    // product details that cannot be read are ignored
                }
            });
        }
    }

    /**
     * Helper method to emit the product details - trial
     */
    private static void emitTrialProduct(String title, String formattedPrice, double priceAmount,
                                         String description, String currencySymbol, ProductCallback callback) {
        // Same as emitSubscriptionProduct except that freeTrial is true. The ProductInfo carries
        // the post-trial price.
        ProductInfo productInfo = new ProductInfo(title, formattedPrice, priceAmount, description, true, currencySymbol);
        callback.onProductLoaded(productInfo);
    }

    /**
     * Helper method to emit the product details
     */
    private static void emitSubscriptionProduct(String title, String formattedPrice, double priceAmount,
                                                String description, String currencySymbol, ProductCallback callback) {
        // A normal subscription reports freeTrial false and its first phase's price.
        ProductInfo productInfo = new ProductInfo(title, formattedPrice, priceAmount, description, false, currencySymbol);
        callback.onProductLoaded(productInfo);
    }

    /**
     * Hands the product on with what else the store answers about it: the billing period of its
     * pricing phase (subscriptions), and whether the user's owned purchases include it.
     */
    private ProductCallback withStoreState(String productId, String productType, String billingPeriod, ProductCallback callback) {
        // The returned callback runs on the main thread, because every emit call is posted there.
        // It fills billingPeriod, then asks the store for owned purchases of the same type, so the
        // caller's callback fires only after that second round trip.
        return productInfo -> {
            productInfo.billingPeriod = billingPeriod;
            // Every returned purchase is scanned. purchased becomes true if any one of them lists
            // productId among its products, and otherwise keeps its default false.
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                    (billingResult, purchases) -> {
                        for (Purchase purchase : purchases) {
                            if (purchase.getProducts().contains(productId)) productInfo.purchased = true;
                        }
                        // Posted again so the caller's callback runs on the main thread, wherever
                        // the purchases answer arrives.
                        handler.post(() -> callback.onProductLoaded(productInfo));
                    });
        };
    }

    public void createBillingClient() {
        // The purchases-updated listener acknowledges and delivers each reported purchase.
        // enablePendingPurchases lets one-time purchases arrive in PENDING state;
        // acknowledgeIfNeeded ignores those, so they produce no listener call while pending. A
        // newly built client is not ready, so connect must run again for it.
        billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, purchases) -> {
                    // Only an OK result with a non-empty list goes on, so cancelled or failed
                    // purchases produce no listener call here.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && purchases != null && !purchases.isEmpty()) {
                        // Each purchase is handled on its own, so a batch yields one onPurchased
                        // or onError per purchase in PURCHASED state.
                        for (Purchase purchase : purchases) {
                            acknowledgeIfNeeded(purchase);
                        }
                    }
                })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    public boolean isReady() {
        // isClientCreated is checked first, so billingClient.isReady is never called on null.
        return isClientCreated() && billingClient.isReady();
    }

    public boolean isClientCreated() {
        return billingClient != null;
    }

    /**
     * Posts ownership answers for productId among one-time purchases. With an OK result it posts
     * one answer per owned purchase: true for a purchase whose JSON productId equals productId,
     * and false for each other one. With three owned items and one match, the callback runs three
     * times. A failed query or an empty list posts a single false, and a null client posts
     * nothing.
     */
    public void queryInAppOwned(String productId, BillingManager.InAppOwnedCallback callback) {
        if (billingClient != null) {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    (billingResult, purchases) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !purchases.isEmpty()) {
                            for (int i = 0; i < purchases.size(); i++) {
                                String originalJson = purchases.get(i).getOriginalJson();
                                try {
                                    JSONObject json = new JSONObject(originalJson);
                                    if (json.has("productId") && productId.equals(json.getString("productId"))) {
                                        if (handler != null && callback != null) {
                                            handler.post(() -> callback.onInAppOwnedResult(true));
                                        }
                                    } else {
                                        if (handler != null && callback != null) {
                                            handler.post(() -> callback.onInAppOwnedResult(false));
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A purchase whose JSON cannot be parsed counts as one false
                                    // answer.
                                    if (handler != null && callback != null) {
                                        handler.post(() -> callback.onInAppOwnedResult(false));
                                    }
                                }
                            }
                        } else {
                            if (handler != null && callback != null) {
                                handler.post(() -> callback.onInAppOwnedResult(false));
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as queryInAppOwned, applied to subscriptions and posting to onSubOwnedResult. It
     * posts one answer per owned subscription when the query succeeds, and a single false
     * otherwise.
     */
    public void querySubOwned(String productId, BillingManager.SubOwnedCallback callback) {
        if (billingClient != null) {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    (billingResult, purchases) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !purchases.isEmpty()) {
                            for (int i = 0; i < purchases.size(); i++) {
                                String originalJson = purchases.get(i).getOriginalJson();
                                try {
                                    JSONObject json = new JSONObject(originalJson);
                                    if (json.has("productId") && productId.equals(json.getString("productId"))) {
                                        if (handler != null && callback != null) {
                                            handler.post(() -> callback.onSubOwnedResult(true));
                                        }
                                    } else {
                                        if (handler != null && callback != null) {
                                            handler.post(() -> callback.onSubOwnedResult(false));
                                        }
                                    }
                                } catch (JSONException e) {
                                    if (handler != null && callback != null) {
                                        handler.post(() -> callback.onSubOwnedResult(false));
                                    }
                                }
                            }
                        } else {
                            if (handler != null && callback != null) {
                                handler.post(() -> callback.onSubOwnedResult(false));
                            }
                        }
                    });
        }
    }

    /**
     * Returns the live list, not a copy, so its contents change whenever a later query clears and
     * refills it.
     */
    public List getInAppIds() {
        return inAppIds;
    }

    /**
     * Returns the live list that querySubPurchases and queryOwnedProducts clear and refill.
     */
    public List getSubIds() {
        return subIds;
    }

    /**
     * Refreshes inAppIds, then subIds, one query after the other. It reports success only when
     * both queries return OK. The subscription query still runs after an in-app failure, so subIds
     * is refreshed either way. The result reaches callback on the main thread. With a null client
     * neither query runs and callback is never called.
     */
    public void queryAllPurchases(BillingManager.ResultCallback callback) {
        // Used when the in-app query succeeded, so the subscription outcome becomes the overall
        // outcome.
        BillingManager.ResultCallback afterInAppSuccess = new BillingManager.ResultCallback() {
            @Override
            public void onSuccess() {
                if (callback != null && handler != null) {
                    handler.post(callback::onSuccess);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null && handler != null) {
                    handler.post(callback::onFailure);
                }
            }
        };
        // a failed in-app query fails the whole query, whatever the subscription query returns
        BillingManager.ResultCallback afterInAppFailure = new BillingManager.ResultCallback() {
            @Override
            public void onSuccess() {
                if (callback != null && handler != null) {
                    handler.post(callback::onFailure);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null && handler != null) {
                    handler.post(callback::onFailure);
                }
            }
        };
        // The inner callbacks already run on the main thread; the two wrappers post once more, so
        // callback runs one main-loop turn later.
        queryInAppPurchases(new BillingManager.ResultCallback() {
            @Override
            public void onSuccess() {
                // The subscription query runs whatever happened before; only the wrapper that
                // interprets its outcome differs.
                querySubPurchases(afterInAppSuccess);
            }

            @Override
            public void onFailure() {
                querySubPurchases(afterInAppFailure);
            }
        });
    }


    /**
     * Refreshes both id lists like queryAllPurchases but judges by content: success means at least
     * one owned id is known afterwards, and failure means both lists are empty. A failed query
     * leaves its list as it was, so ids from an earlier call can still count. When both queries
     * fail, the result is always failure.
     */
    public void queryOwnedProducts(BillingManager.ResultCallback callback) {
        if (billingClient != null) {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    (billingResult, purchases) -> {
                        // On OK the in-app list is rebuilt before the subscription query starts,
                        // so its ids are in place when the outcome is judged.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            inAppIds.clear();
                            for (int i = 0; i < purchases.size(); i++) {
                                String originalJson = purchases.get(i).getOriginalJson();
                                try {
                                    JSONObject json = new JSONObject(originalJson);
                                    if (json.has("productId")) {
                                        inAppIds.add(json.getString("productId"));
                                    }
                                } catch (JSONException e) {
                                    // skip purchases that cannot be parsed
                                }
                            }
                            // the in-app ids are known, so a failed subscription query still reports them
                            billingClient.queryPurchasesAsync(
                                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                                    (subsResult, subsPurchases) -> {
                                        // A failed subscription query leaves subIds with its
                                        // earlier contents, and those still count in the check
                                        // below.
                                        if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            subIds.clear();
                                            for (int i = 0; i < subsPurchases.size(); i++) {
                                                String originalJson = subsPurchases.get(i).getOriginalJson();
                                                try {
                                                    JSONObject json = new JSONObject(originalJson);
                                                    if (json.has("productId")) {
                                                        subIds.add(json.getString("productId"));
                                                    }
                                                } catch (JSONException e) {
                                                    // skip purchases that cannot be parsed
                                                }
                                            }
                                        }
                                        // Runs whether or not the subscription query succeeded.
                                        // Two owned one-time items plus a failed subscription
                                        // query give success; no purchases of either kind give
                                        // failure.
                                        if ((inAppIds == null || inAppIds.isEmpty()) && (subIds == null || subIds.isEmpty())) {
                                            if (callback != null && handler != null) {
                                                handler.post(callback::onFailure);
                                            }
                                        } else {
                                            if (callback != null && handler != null) {
                                                handler.post(callback::onSuccess);
                                            }
                                        }
                                    });
                        } else {
                            // The in-app query failed, so inAppIds keeps its earlier contents.
                            // Success needs an OK subscription answer plus at least one id in
                            // either list.
                            billingClient.queryPurchasesAsync(
                                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                                    (subsResult, subsPurchases) -> {
                                        if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            subIds.clear();
                                            for (int i = 0; i < subsPurchases.size(); i++) {
                                                String originalJson = subsPurchases.get(i).getOriginalJson();
                                                try {
                                                    JSONObject json = new JSONObject(originalJson);
                                                    if (json.has("productId")) {
                                                        subIds.add(json.getString("productId"));
                                                    }
                                                } catch (JSONException e) {
                                                    // skip purchases that cannot be parsed
                                                }
                                            }
                                            if ((inAppIds == null || inAppIds.isEmpty()) && (subIds == null || subIds.isEmpty())) {
                                                if (callback != null && handler != null) {
                                                    handler.post(callback::onFailure);
                                                }
                                            } else {
                                                if (callback != null && handler != null) {
                                                    handler.post(callback::onSuccess);
                                                }
                                            }
                                        } else {
                                            // Both queries failed, so the result is failure
                                            // whatever the lists hold.
                                            if (callback != null && handler != null) {
                                                handler.post(callback::onFailure);
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Same two-step flow as purchaseSubscription, for a one-time product. The launched flow
     * carries no offer token.
     */
    public void purchaseInApp(Activity activity, String productId) {
        queryProductDetails(activity, productId, BillingClient.ProductType.INAPP);
    }

    /**
     * Ends the connection only if it is ready. A client that is still connecting is left alone,
     * and billingClient stays set.
     */
    public void close() {
        if (isReady()) {
            billingClient.endConnection();
        }
    }

    /**
     * Answer type for queryInAppOwned, which may call it several times for one query.
     */
    public interface InAppOwnedCallback {
        void onInAppOwnedResult(boolean isOwned);

    }

    /**
     * Answer type for querySubOwned, which follows the same calling pattern.
     */
    public interface SubOwnedCallback {
        void onSubOwnedResult(boolean isOwned);
    }

    /**
     * Receives a ProductInfo from queryInAppProduct or querySubProduct on the main thread. It is
     * called at most once per query, and not at all when loading fails.
     */
    public interface ProductCallback {
        void onProductLoaded(ProductInfo productInfo);
    }

    /**
     * Connection and purchase events, all delivered on the main thread. onReady follows a
     * successful setup, and onDisconnected follows a lost service connection or a failed setup.
     * onPurchased follows a purchased and acknowledged purchase. onError follows a failed
     * acknowledgement or a purchase whose JSON has no readable productId.
     */
    public interface BillingListener {
        void onReady();

        void onError();

        void onPurchased(String productId, Purchase purchase);

        void onDisconnected();
    }

    /**
     * Plain outcome for the purchase-list refresh methods. What counts as success differs between
     * queryAllPurchases and queryOwnedProducts.
     */
    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Starts a connection unless the client is already ready. A failed setup is reported as
     * onDisconnected, not onError. A dropped service is reported and nothing more happens here;
     * calling connect again starts a new attempt.
     */
    public void connect() {
        if (billingClient != null && !billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    if (handler != null && listener != null) {
                        handler.post(listener::onDisconnected);
                    }
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (handler != null && listener != null) {
                            handler.post(listener::onReady);
                        }
                    } else {
                        if (handler != null && listener != null) {
                            handler.post(listener::onDisconnected);
                        }
                    }
                }
            });
        }
    }

    /**
     * Refreshes inAppIds from the store's one-time purchases. On OK the list is cleared, then
     * refilled, and onSuccess is posted; on any other code the list is left untouched and
     * onFailure is posted. Purchases with unreadable JSON or no productId are skipped, so the list
     * can hold fewer ids than there are purchases.
     */
    private void queryInAppPurchases(BillingManager.ResultCallback callback) {

        if (billingClient != null) {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    (billingResult, purchases) -> {

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            inAppIds.clear();

                            for (int i = 0; i < purchases.size(); i++) {
                                String originalJson = purchases.get(i).getOriginalJson();
                                try {
                                    JSONObject json = new JSONObject(originalJson);
                                    if (json.has("productId")) {
                                        inAppIds.add(json.getString("productId"));
                                    }
                                } catch (JSONException e) {
                                    // skip purchases that cannot be parsed
                                }
                            }


                            if (callback != null && handler != null) {
                                handler.post(callback::onSuccess);
                            }
                        } else {
                            if (callback != null && handler != null) {
                                handler.post(callback::onFailure);
                            }
                        }
                    });
        }
    }

    /**
     * Subscription counterpart of queryInAppPurchases, refreshing subIds under the same rules.
     */
    private void querySubPurchases(BillingManager.ResultCallback callback) {

        if (billingClient != null) {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    (billingResult, purchases) -> {

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            subIds.clear();

                            for (int i = 0; i < purchases.size(); i++) {
                                String originalJson = purchases.get(i).getOriginalJson();
                                try {
                                    JSONObject json = new JSONObject(originalJson);
                                    if (json.has("productId")) {
                                        subIds.add(json.getString("productId"));
                                    }
                                } catch (JSONException e) {
                                    // skip purchases that cannot be parsed
                                }
                            }


                            if (callback != null && handler != null) {
                                handler.post(callback::onSuccess);
                            }
                        } else {
                            if (callback != null && handler != null) {
                                handler.post(callback::onFailure);
                            }
                        }
                    });
        }
    }

    /**
     * Forwards to startPurchaseFlow, which moves the launch onto the main thread.
     */
    private void onProductDetailsQueried(Activity activity, List<ProductDetails> productDetailsList, String productId, String productType) {
        startPurchaseFlow(activity, productDetailsList, productId, productType);
    }

    /**
     * Only PURCHASED purchases are handled; pending or unspecified states are dropped here without
     * a listener call. An already acknowledged purchase is delivered at once. Any other is
     * acknowledged first and delivered only if that succeeds.
     */
    private void acknowledgeIfNeeded(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (purchase.isAcknowledged()) {
                deliverPurchase(purchase);
            } else {
                AcknowledgePurchaseParams params =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Acknowledgement runs asynchronously, and its result decides between
                // deliverPurchase and failPurchase.
                billingClient.acknowledgePurchase(params, billingResult ->
                        onAcknowledged(purchase, billingResult));
            }
        }
    }

    /**
     * Any code other than OK becomes onError, and nothing here tries the acknowledgement again.
     */
    private void onAcknowledged(Purchase purchase, BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            deliverPurchase(purchase);
        } else {
            failPurchase();
        }
    }

    /**
     * Reads productId from the purchase's original JSON. A missing key or an unparsable string
     * throws, and either case becomes onError.
     */
    private void deliverPurchase(Purchase purchase) {
        String json = purchase.getOriginalJson();
        try {
            JSONObject obj = new JSONObject(json);
            String productId = obj.getString("productId");
            notifyPurchased(productId, purchase);
        } catch (Exception e) {
            failPurchase();
        }
    }

    private void notifyPurchased(String productId, Purchase purchase) {
        if (handler != null && listener != null) {
            handler.post(() -> listener.onPurchased(productId, purchase));
        }
    }

    /**
     * onError carries no detail about which purchase failed or why.
     */
    private void failPurchase() {
        if (handler != null && listener != null) {
            handler.post(listener::onError);
        }
    }

    /**
     * Posted so that the billing flow is launched from the main thread.
     */
    private void startPurchaseFlow(Activity activity, List<ProductDetails> productDetailsList, String productId, String productType) {
        handler.post(() -> launchBillingFlow(productType, productDetailsList, activity));
    }

    /**
     * Builds the flow parameters from the first product only. For subscriptions the first offer is
     * chosen, and its token is attached when non-empty. A subscription with no offers leaves the
     * list null, and no flow is launched. One-time products are sent without a token.
     */
    private void launchBillingFlow(String productType, List<ProductDetails> productDetailsList, Activity activity) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = null;
        if (productType.equals(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetailsList.get(0).getSubscriptionOfferDetails();
            if (offerDetails != null && !offerDetails.isEmpty()) {
                if (offerDetails.get(0).getOfferToken().isEmpty()) {
                    productDetailsParamsList = List.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetailsList.get(0))
                                            .build()
                            );
                } else {
                    productDetailsParamsList = List.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetailsList.get(0))
                                            .setOfferToken(offerDetails.get(0).getOfferToken())
                                            .build()
                            );
                }
            }
        } else {
            productDetailsParamsList = List.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetailsList.get(0))
                                    .build()
                    );
        }

        if (productDetailsParamsList != null) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            // Purchase outcomes arrive later through the purchases listener set in
            // createBillingClient, not from this call's return.
            billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
        }
    }

}
