package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.string values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class StringIds {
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
    public static int alreadyPurchased = R.string.alreadyPurchased;
    public static int already_subscribed = R.string.already_subscribed;
    public static int for_billed = R.string.for_billed;
    public static int free = R.string.free;
    public static int freeTrialLabel = R.string.freeTrialLabel;
    public static int in_app_cost = R.string.in_app_cost;
    public static int lastPageButtonText = R.string.lastPageButtonText;
    public static int lifetimeAlreadyPurchased = R.string.lifetimeAlreadyPurchased;
    public static int lifetimePurchaseSuccess = R.string.lifetimePurchaseSuccess;
    public static int nextPageButtonText = R.string.nextPageButtonText;
    public static int noEmailAppFound = R.string.noEmailAppFound;
    public static int noInternet = R.string.noInternet;
    public static int noPurchasesFound = R.string.noPurchasesFound;
    public static int offerExpired = R.string.offerExpired;
    public static int perWeek = R.string.perWeek;
    public static int playStoreNotFound = R.string.playStoreNotFound;
    public static int please_connect_internet = R.string.please_connect_internet;
    public static int privacyPolicy = R.string.privacyPolicy;
    public static int purchase_failed = R.string.purchase_failed;
    public static int purchased = R.string.purchased;
    public static int purchasesRestored = R.string.purchasesRestored;
    public static int restoreFailed = R.string.restoreFailed;
    public static int saveLabel = R.string.saveLabel;
    public static int subscribeLabel = R.string.subscribeLabel;
    public static int subscriptionSuccess = R.string.subscriptionSuccess;
    public static int termsAndConditions = R.string.termsAndConditions;
    public static int webViewTitle = R.string.webViewTitle;
    public static int welcome_title_1 = R.string.welcome_title_1;
    public static int welcome_title_2 = R.string.welcome_title_2;
    public static int welcome_title_3 = R.string.welcome_title_3;
    public static int welcome_text_1 = R.string.welcome_text_1;
    public static int welcome_text_2 = R.string.welcome_text_2;
    public static int welcome_text_3 = R.string.welcome_text_3;
}
