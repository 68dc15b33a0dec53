/*
 * Holds display data for one store product. BillingManager builds it from product details, then
 * completes it with billingPeriod and purchased before the caller sees it. Code outside the
 * package can only read it through the getters.
 */
package billing;

public class ProductInfo {
    String title;
    String formattedPrice;
    String description;
    String currencySymbol;
    double priceAmount;
    boolean freeTrial;
    /** Billing period of a subscription (ISO 8601, e.g. "P1W"); null until known. */
    String billingPeriod;
    /** Whether the user owns this product; false until known. */
    boolean purchased;


    /**
     * priceAmount is in currency units, e.g. 1.99. billingPeriod and purchased are set afterwards
     * by BillingManager's withStoreState.
     */
    public ProductInfo(String title, String formattedPrice, double priceAmount, String description, boolean freeTrial, String currencySymbol) {

        this.title = title;
        this.formattedPrice = formattedPrice;
        this.description = description;
        this.currencySymbol = currencySymbol;
        this.priceAmount = priceAmount;
        this.freeTrial = freeTrial;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDescription() {
        return description;
    }

    public double getPriceAmount() {
        return priceAmount;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFreeTrial() {
        return freeTrial;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public boolean isPurchased() {
        return purchased;
    }

}
