/*
 * Holds shared string keys, timing numbers and folder settings as static fields, plus one check
 * that combines two AppDataUtils results to decide whether native share is allowed. Every field
 * except fiveSeconds is non-final, so any class can reassign it at run time, and every reader then
 * sees the new value. ImageFileUtils appends imageFolderPath to a storage directory to build its
 * output paths.
 */
package app.util;

import com.cynenix.imagecompressor.adutils.SetAdData;
import com.jaltanix.customadstimer.AppDataUtils;

/**
 * Abstract and holding only static members, so it is used through the class name and cannot be
 * instantiated.
 */
public abstract class AppConstants {
    /**
     * A boxed Boolean, so unlike the primitive fields it can be reassigned to null, and unboxing
     * it then throws NullPointerException.
     */
    public static Boolean falseBoxed = false;
    /**
     * The only final field; because it is a boxed Long, arithmetic on it unboxes each time.
     */
    public static final Long fiveSeconds = 5000L;
    /**
     * An in-memory flag that starts false whenever the class is loaded; on its own it keeps no
     * value across process restarts.
     */
    public static boolean highToggleOn = false;
    public static String highToggleOnKey = "isHighToggleOn";

    public static long threeSeconds = 3000L;
    public static String imagePickerNextBtnHintKey = "IMAGE_PICKER_NEXT_BTN_HINT";
    public static String rateCountKey = "PREF_RATE_COUNT";
    public static String extraOrganicKey = "EXTRA_ORGANIC";
    public static String fastKey = "fast";
    /**
     * Starts and ends with a slash, so appending it to a storage directory gives '<dir>/Image
     * Compressor/'. The extra '/' that ImageFileUtils adds after it is collapsed when java.io.File
     * normalizes the path.
     */
    public static String imageFolderPath = "/Image Compressor/";

    public static String fitToImageKey = "fit_to_image";
    public static String newFeatureKey = "newFeature";

    public static String subscriptionWeekly = "subscription_weekly";

    public static String isTimerStart = "is_timer_start";
    public static String productOffer24Hours = "product_offer_24_hours";
    public static String productAfterOffer = "product_after_offer";
    public static String productBase = "product_base";
    public static String purchaseTimerSound = "purchase_timer_sound";
    public static String initCount="init_count";
    public static String afterSplashPremiumScreenShowCount="after_splash_premium_screen_show_count";
    /**
     * The four Flag_ keys and the four Offer_Subscription_ keys below are separate strings. Each
     * value must match exactly, including case, wherever it is looked up.
     */
    public static String flagLifetime = "Flag_Lifetime";
    public static String flagSixMonth = "Flag_Six_Month";
    public static String flagOneMonth = "Flag_One_Month";
    public static String flagOneWeek = "Flag_One_Week";
    public static String specialOfferStarted = "Is_Special_Offer_Started";
    public static String uniqueIdForSpecialOffer = "Unique_Id_For_Special_Offer";
    public static String lastEndedSpecialOffer = "Last_Ended_Special_Offer";
    public static String offerSubscriptionLifetimeOfferPrice = "Offer_Subscription_Lifetime_Offer_Price";
    public static String offerSubscriptionLifetimeBasePrice = "Offer_Subscription_Lifetime_Base_Price";
    public static String offerSubscriptionSixMonth = "Offer_Subscription_Six_Month";
    public static String offerSubscriptionOneMonth = "Offer_Subscription_One_Month";
    public static String offerSubscriptionOneWeek = "Offer_Subscription_One_Week";

    public static String afterSplashSpecialOfferDialogShowCount = "after_splash_Special_Offer_dialog_show_count";

    public static String specialOfferDuration = "key_Special_Offer_Duration";
    public static String specialOfferTimerStart = "key_Special_Offer_Timer_Start";

    public static String timeOfSpecialOfferDialogSeen ="Time_Of_Special_Offer_Dialog_Seen";
    public static String specialOfferDurationStart = "Special_Offer_Duration_Start";

    public static String specialDiscountPercentage = "key_Special_Discount_percentage";

    public static String showSpecialOfferHome = "Key_Show_Special_Offer_Home";

    public static String offerDialogDiscountText = "Offer_Dialog_Discount_Text";

    public static String offerDialogHeaderText = "Offer_Dialog_Herder_Text";
    public static String offerDialogOtherText = "Offer_Dialog_Other_Text";

    public static String specialOfferStartedSplash="Is_Special_Offer_Started_Splash";

    public static String specialOfferStartedSplash2="Is_Special_Offer_Started_Splash2";

    public static String rateDialogFirstTimeShow = "show_rate_dialog_first_time";

    public static String nextRewardOpenKey = "key_next_reward_open";

    public static String premiumDialogFirstTimeShow = "is_premium_dialog_first_time_show";

    public static String resizeImageKey = "resizeImage";

    public static String compressWithFileSizeKey = "compressWithFileSize";

    public static String duplicateImageKey = "duplicateImage";
    public static String cropImageKey = "cropImage";


    /**
     * True only when AppDataUtils.isPremiumUser, given
     * SetAdData.SHOW_NATIVE_SHARE_ACTIVITY_NO_USER, returns true and AppDataUtils.isOrganicUser
     * returns false. Both are read on every call and nothing is cached.
     */
    public static boolean isNativeShareAllowed(){

        return (AppDataUtils.isPremiumUser(SetAdData.SHOW_NATIVE_SHARE_ACTIVITY_NO_USER) &&
                !AppDataUtils.isOrganicUser());
    }

    public static String privacyPolicyKey = "privacyPolicy";


    public static String termsAndConditionKey = "termsAndCondition";
    public static String compressFileListKey = "compressFileList";
    public static String changeExtensionKey = "changeExtension";
    public static String isFromOutside = "is_from_outside";
    public static String subscriptionNewWeekly = "subscription_new_weekly";

    public static String oneMonthKey = "oneMonth";

    public static String sixMonthKey = "sixMonth";

    public static String oneWeekKey = "oneWeek";

    public static String subscription6Month = "subscription_6_month";

    public static String subscription1Month = "subscription_1_month";

    public static String KEY_PDF_TO_IMAGE_BACK = "KEY_PDF_TO_IMAGE_BACK";
    public static String REMOVE_BACKGROUND_DONE = "REMOVE_BACKGROUND_DONE";
    /**
     * An int, unlike the long threeSeconds, so it can be passed where an int is expected without a
     * cast.
     */
    public static int SCANNING_DELAY = 2000;
    public static String specialOfferDialogTimeShown = "Special_Offer_Dialog_Time_Shown";
    public static String imageToPdfKey = "imageToPdf";
    public static String removeBackgroundKey = "removeBackground";
}
