package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.string values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class StringIds {
    public static int alreadyRatedTitle = R.string.rate_already_rated_title;
    public static int rateDefaultTitle = R.string.rate_default_title;
    public static int rateDefaultBody = R.string.rate_default_body;
    public static int rateDefaultButton = R.string.rate_default_button;
    public static int rateLowTitle = R.string.rate_low_title;
    public static int rateLowBody = R.string.rate_low_body;
    public static int rateHighTitle = R.string.rate_high_title;
    public static int rateHighBody = R.string.rate_high_body;
    public static int rateStoreButton = R.string.rate_store_button;
    public static int cropToolbarTitle = R.string.crop_title;
    public static int deleteFailedMessage = R.string.delete_failed;
    public static int deleteSuccessMessage = R.string.delete_success;
    public static int deleteUnavailableMessage = R.string.delete_unavailable;
    public static int imagesTabTitle = R.string.images_tab_title;
    public static int noSelectionMessage = R.string.no_selection;
    public static int selectedCountFormat = R.string.item_selected;
    public static int image_deleted = R.string.image_deleted;
    public static int item_selected = R.string.item_selected;
    public static int multi_image_delete_failed = R.string.multi_image_delete_failed;
    public static int select_one_image = R.string.no_selection;
    public static int something_went_wrong_in_delete = R.string.delete_went_wrong;
    public static int purchaseButtonText = R.string.purchase_button_text;
    public static int purchasedButtonText = R.string.purchased_button_text;
    public static int alreadySubscribed = R.string.already_subscribed;
    public static int discountLabel = R.string.discount_label;
    public static int lifetimeAlreadyPurchased = R.string.lifetime_already_purchased;
    public static int lifetimePurchaseSuccess = R.string.lifetime_purchase_success;
    public static int monthPlanTitle = R.string.month_plan_title;
    public static int sixMonthPlanTitle = R.string.six_month_plan_title;
    public static int weekPlanTitle = R.string.week_plan_title;
    public static int monthSaveText = R.string.month_save_text;
    public static int sixMonthSaveText = R.string.six_month_save_text;
    public static int weekSaveText = R.string.week_save_text;
    public static int noInternetConnection = R.string.no_internet_connection;
    public static int premiumFeatureOne = R.string.premium_feature_one;
    public static int premiumFeatureTwo = R.string.premium_feature_two;
    public static int premiumFeatureThree = R.string.premium_feature_three;
    public static int premiumFeatureFour = R.string.premium_feature_four;
    public static int premiumFeatureFive = R.string.premium_feature_five;
    public static int subscriptionPurchaseSuccess = R.string.subscription_purchase_success;
    public static int noPurchasesFound = R.string.no_purchases_found;
    public static int purchasesRestored = R.string.purchases_restored;
    public static int restoreFailed = R.string.restore_failed;
}
