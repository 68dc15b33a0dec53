/*
 * Holds a flat set of string keys named after ad formats and app screens, read by other code
 * through the static fields; nothing here loads, shows or checks an ad. In every entry the field
 * prefix matches the value prefix: SHOW_NATIVE gives Native_, SHOW_BANNER gives Banner_,
 * SHOW_INTER gives Interstitial_, SHOW_REWARD gives Reward_ and SHOW_APP_OPEN gives App_Open.
 * There are no methods and no instance state, so there is no call order to keep.
 */
package com.cynenix.imagecompressor.adutils;

/**
 * Every field is public static but not final, so any class can reassign a key at runtime and every
 * later read in the process sees the new value. Because they are not constants, reads are also not
 * inlined into callers at compile time.
 */
public class SetAdData
{
    // Home Activity
    public static String SHOW_NATIVE_HOME_ACTIVITY = "Native_Home_Screen";
    public static String SHOW_BANNER_HOME_ACTIVITY = "Banner_Home_Activity";
    /**
     * The home screen has one interstitial key for each tapped entry point (file list, image crop,
     * image resizer, advance compress, other tools) instead of one shared key. A new entry point
     * needs its own field and value here.
     */
    public static String SHOW_INTER_HOME_ACTIVITY_FILE_LIST_CLICK = "Interstitial_Home_Screen_File_List_Click";
    public static String SHOW_INTER_HOME_ACTIVITY_IMAGE_CROP_CLICK = "Interstitial_Home_Screen_Image_Crop_Click";
    public static String SHOW_INTER_HOME_ACTIVITY_IMAGE_RESIZER_CLICK = "Interstitial_Home_Screen_Image_Resizer_Click";
    public static String SHOW_INTER_HOME_ACTIVITY_ADVANCE_COMPRESS_CLICK = "Interstitial_Home_Screen_Advance_Compress_Click";
    public static String SHOW_INTER_HOME_OTHER_TOOLS_CLICK = "Interstitial_Home_Other_Tools_Click";

    // ExitDialog Exit App
    public static String SHOW_NATIVE_EXIT_DIALOG = "Native_Exit_Dialog";

    // Select Image Activity
    public static String SHOW_NATIVE_IMAGE_COMPRESSOR_LIST = "Native_Image_Compressor_List";
    public static String SHOW_INTER_IMAGE_PICKER_ACTIVITY = "Interstitial_Imagepicker_Screen";
    public static String SHOW_INTER_BACK_OF_SELECT_IMAGE_ACTIVITY = "Interstitial_Back_of_Select_Image_Activity";
    public static String SHOW_BANNER_MY_CREATION_ACTIVITY = "Banner_My_Creation_Activity";
    public static String SHOW_INTER_BACK_MY_CREATION_ACTIVITY = "Interstitial_Back_My_Creation_Activity";

    // Crop Image Activity
    public static String SHOW_NATIVE_FAST_COMPRESSOR_LIST = "Native_Fast_Compressor_List";
    public static String SHOW_INTER_IMAGE_CROP_ACTIVITY = "Interstitial_Image_Crop_Screen";
    public static String SHOW_INTER_BACK_OF_CROP_ACTIVITY = "Interstitial_Back_of_Crop_Activity";
    public static String SHOW_BANNER_CROP_ACTIVITY = "Banner_Crop_Activity";

    // Resizer Activity
    public static String SHOW_NATIVE_IMAGE_RESIZER_LIST = "Native_Image_Resizer_List";
    public static String SHOW_INTER_RESIZER_ACTIVITY = "Interstitial_Resizer_Activity";
    public static String SHOW_INTER_BACK_OF_RESIZER_ACTIVITY = "Interstitial_Back_of_Resizer_Activity";

    // Compressor Activity
    public static String SHOW_NATIVE_COMPRESSOR_ACTIVITY = "Native_Compressor_Activity";
    /**
     * The compressor flow has two native keys, one for the screen and one for its image list, and
     * each has its own interstitial key below with the matching stem.
     */
    public static String SHOW_NATIVE_COMPRESS_IMAGE_LIST_ACTIVITY = "Native_CompressImageList_Screen";
    public static String SHOW_INTER_COMPRESS_IMAGE_LIST_ACTIVITY = "Interstitial_CompressImageList_Screen";
    public static String SHOW_INTER_COMPRESSOR_ACTIVITY = "Interstitial_Compressor_Screen";

    // image picker Activity
    public static String SHOW_NATIVE_IMAGE_PICKER_ACTIVITY = "Native_Image_Picker_Activity";
    public static String SHOW_NATIVE_IMAGE_PICKER_LIST = "Native_Image_Picker_List";
    /**
     * This reward key and the interstitial key below it form a pair whose second value ends in
     * Reward_Fail. The same pairing appears for the duplicate remover, fit to size, fast compress
     * and high compressor keys, so a new rewarded key that follows the pattern comes with both
     * fields.
     */
    public static String SHOW_REWARD_IMAGE_PICKER_ACTIVITY = "Reward_Image_Picker_Activity";
    public static String SHOW_INTER_IMAGE_PICKER_ACTIVITY_REWARD_FAIL = "Interstitial_Image_Picker_Activity_Reward_Fail";

    // full image view Activity
    public static String SHOW_NATIVE_FULL_IMAGE_VIEW_ACTIVITY = "Native_Full_Image_View_Activity";
    public static String SHOW_INTER_BACK_OF_FULL_SCREEN_IMAGE_ACTIVITY = "Interstitial_Back_of_Full_Screen_Activity";

    //Native Resizer Activity
    public static String SHOW_NATIVE_RESIZER_ACTIVITY = "Native_Resizer_Activity";

    // Edit Image Activity
    public static String SHOW_INTER_FULL_SCREEN_IMAGE_ACTIVITY = "Interstitial_Full_Screen_Image_Activity";
    public static String SHOW_NATIVE_EDIT_ACTIVITY = "Native_Edit_Activity";
    public static String SHOW_INTER_BACK_OF_EDIT_IMAGE_ACTIVITY = "Interstitial_Back_of_Edit_Image_Activity";
    public static String SHOW_INTER_EDIT_ACTIVITY_DONE_CLICK = "Interstitial_Edit_Activity_Done_Click";

    //Share Activity
    public static String SHOW_NATIVE_DELETE_SUCCESS = "Native_Delete_Success";
    public static String SHOW_NATIVE_PROGRESS_DIALOG = "Native_Progress_Dialog";

    //Share After Show Ad Activity
    public static String SHOW_NATIVE_SHARE_ACTIVITY = "Native_Share_Screen";
    /**
     * Differs from the key above only by the _NO_User suffix, which keeps an uppercase NO, so an
     * exact string comparison must match that case.
     */
    public static String SHOW_NATIVE_SHARE_ACTIVITY_NO_USER = "Native_Share_Screen_NO_User";
    public static String SHOW_INTER_BACK_OF_SHARE_ACTIVITY = "Interstitial_Back_of_Share_Activity";

    //Native Duplicate
    public static String SHOW_NATIVE_DUPLICATE = "Native_Duplicate";
    public static String SHOW_NATIVE_DUPLICATE_IMG_NO_DATA = "Native_Duplicate_Img_No_Data";
    public static String SHOW_INTER_DUPLICATE_IMG_NO_DATA_BACK_CLICK = "Interstitial_Duplicate_Img_No_Data_Back_Click";
    public static String SHOW_NATIVE_DUPLICATE_SCAN = "Native_Duplicate_Scan";
    public static String SHOW_NATIVE_DUPLICATE_LIST_BOTTOM = "Native_Duplicate_List_Bottom";
    public static String SHOW_INTER_DUPLICATE_SCAN_MORE_CLICK = "Interstitial_Duplicate_Scan_More_Click";
    public static String SHOW_INTER_DUPLICATE_SCAN_COMPLETE = "Interstitial_Duplicate_Scan_Complete";
    /**
     * The value of this banner key repeats the stem of Native_Duplicate_Scan with a Native_Fail
     * suffix, the same pattern as the Banner_Native_Fail group further down.
     */
    public static String SHOW_BANNER_DUPLICATE_SCAN_NATIVE_FAIL = "Banner_Duplicate_Scan_Native_Fail";
    public static String SHOW_INTER_DUPLICATE_SCAN_BACK_CLICK = "Interstitial_Duplicate_Scan_Back_Click";
    public static String SHOW_INTER_DUPLICATE_IMG_CLICK = "Interstitial_Duplicate_Img_Click";
    public static String SHOW_INTER_DUPLICATE_DLT_CLICK = "Interstitial_Duplicate_Dlt_Click";
    public static String SHOW_INTER_DELETE_SUCCESS_BACK_CLICK = "Interstitial_Delete_Success_Back_Click";
    public static String SHOW_REWARD_DUPLICATE_REMOVER = "Reward_Duplicate_Remover";
    public static String SHOW_INTER_DUPLICATE_REMOVER_REWARD_FAIL = "Interstitial_Duplicate_Remover_Reward_Fail";

    // full Screen image Activity
    public static String SHOW_INTER_BACK_FULL_IMAGE_VIEW_ACTIVITY = "Interstitial_Back_full_Image_View_Activity";
    /**
     * Differs from Native_Full_Image_View_Activity in the full image view group above only in its
     * last word, so the two keys are easy to swap by mistake.
     */
    public static String SHOW_NATIVE_FULL_IMAGE_VIEW_SCREEN = "Native_Full_Image_View_Screen";

    // Compress By Size Activity
    public static String SHOW_NATIVE_COMPRESS_BY_SIZE_ACTIVITY = "Native_Compress_By_Size_Activity";
    public static String SHOW_INTER_COMPRESS_BY_SIZE_ACTIVITY = "Interstitial_Compress_By_Size_Activity";
    public static String SHOW_REWARD_FIT_TO_SIZE = "Reward_Fit_To_Size";
    public static String SHOW_INTER_FIT_TO_SIZE_REWARD_FAIL = "Interstitial_Fit_To_Size_Reward_Fail";


    // Fast Compress Activity
    public static String SHOW_NATIVE_FAST_COMPRESSOR_ACTIVITY = "Native_Fast_Compressor_Activity";
    public static String SHOW_REWARD_FAST_COMPRESS = "Reward_Fast_Compress";
    public static String SHOW_INTER_FAST_COMPRESS_REWARD_FAIL = "Interstitial_Fast_Compress_Reward_Fail";
    public static String SHOW_INTER_FAST_COMPRESSOR_BACK = "Interstitial_Fast_Compressor_Back";
    /**
     * Fast compress has both a Back and a Next interstitial key, and it is the only group with a
     * Next key.
     */
    public static String SHOW_INTER_FAST_COMPRESSOR_NEXT = "Interstitial_Fast_Compressor_Next";

    // advance compress activity
    public static String SHOW_REWARD_HIGH_COMPRESSOR = "Reward_High_Compressor";
    public static String SHOW_INTER_HIGH_COMPRESSOR_REWARD_FAIL = "Interstitial_High_Compressor_Reward_Fail";
    public static String SHOW_INTER_BACK_OF_ADVANCE_COMPRESS_ACTIVITY = "Interstitial_Back_of_Advance_Compress_Activity";

    // Premium Activity
    public static String SHOW_INTER_PREMIUM_ACTIVITY = "Interstitial_Premium_Activity";

//    Select Language Activity
    public static String SHOW_NATIVE_LANGUAGE_SELECT_ACTIVITY = "Native_Language_Select_Activity";
    public static String SHOW_INTER_LANGUAGE_ACTIVITY = "Interstitial_Language_Activity";
    public static String SHOW_NATIVE_WELCOME_ACTIVITY = "Native_Welcome_Activity";
    public static String SHOW_INTER_BACK_SELECT_LANGUAGE_ACTIVITY = "Interstitial_Back_Select_Language_Activity";
    public static String SHOW_INTER_WELCOME_ACTIVITY = "Interstitial_Welcome_Activity";

    public static String SHOW_INTER_SPECIAL_OFFER_ACTIVITY = "Interstitial_Special_Offer_Activity";

    // Splash ACTIVITY
    public static String SHOW_INTER_SPLASH_ACTIVITY = "Interstitial_Splash_Screen";
    public static String SHOW_APP_OPEN_SPLASH = "App_Open_Splash";
    /**
     * App_Open is a prefix of App_Open_Splash, so the two keys are told apart only by an exact
     * comparison, not a prefix match.
     */
    public static String SHOW_APP_OPEN  = "App_Open";

    // Native failed ads

    public static String SHOW_BANNER_NATIVE_FAIL_HOME_ACTIVITY = "Banner_Native_Fail_Home_Screen";

//    Share Screen with no user
    public static String SHOW_BANNER_NATIVE_FAIL_SHARE_ACTIVITY = "Banner_Native_Fail_Share_Screen";
    /**
     * Each Banner_Native_Fail value ends with the same tail as a native key above: Home_Screen,
     * Share_Screen, Share_Screen_NO_User, Exit_Dialog, Delete_Success, Progress_Dialog or
     * Edit_Activity. Renaming one native value without its banner partner breaks that textual
     * match.
     */
    public static String SHOW_BANNER_NATIVE_FAIL_SHARE_ACTIVITY_NO_USER = "Banner_Native_Fail_Share_Screen_NO_User";
    public static String SHOW_BANNER_NATIVE_FAIL_EXIT_DIALOG = "Banner_Native_Fail_Exit_Dialog";
    public static String SHOW_BANNER_NATIVE_FAIL_DELETE_SUCCESS = "Banner_Native_Fail_Delete_Success";
    public static String SHOW_BANNER_NATIVE_FAIL_PROGRESS_DIALOG = "Banner_Native_Fail_Progress_Dialog";
    public static String SHOW_BANNER_NATIVE_FAIL_EDIT_ACTIVITY = "Banner_Native_Fail_Edit_Activity";

    // PDF, background-removal and eraser screens
    public static String SHOW_BANNER_BROWSE_PDF_ACTIVITY = "Banner_Browse_Pdf_Activity";
    /**
     * These banner keys have no native partner with the same tail, unlike the Banner_Native_Fail
     * set above.
     */
    public static String SHOW_BANNER_SELECT_IMAGE_ACTIVITY = "Banner_Select_Image_Activity";
    public static String SHOW_BANNER_REARRANGE_IMAGES_ACTIVITY = "Banner_Rearrange_Images_Activity";
    public static String SHOW_BANNER_REMOVE_BACKGROUND_ACTIVITY = "Banner_Remove_Background_Activity";
    public static String SHOW_BANNER_ERASER_BG_ACTIVITY = "Banner_Eraser_Bg_Activity";
    /**
     * From here the interstitial values mix keys that contain Back with plain keys for the same
     * screens. Forward and back keys do not always share a stem: the rearrange screen has
     * Rearrange_Images and Back_Rearrange.
     */
    public static String SHOW_INTER_BACK_TO_HOME_ACTIVITY = "Interstitial_Back_To_Home_Activity";
    public static String SHOW_INTER_SHARE_ACTIVITY = "Interstitial_Share_Activity";
    public static String SHOW_INTER_BACK_VIEW_PDF_ACTIVITY = "Interstitial_Back_View_Pdf_Activity";
    public static String SHOW_INTER_BACK_PDF_TO_IMAGE_ACTIVITY = "Interstitial_Back_Pdf_To_Image_Activity";
    public static String SHOW_INTER_BACK_PAGE_SELECTION_ACTIVITY = "Interstitial_Back_Page_Selection_Activity";
    public static String SHOW_INTER_PDF_TO_IMAGE_ACTIVITY = "Interstitial_Pdf_To_Image_Activity";
    public static String SHOW_INTER_REARRANGE_IMAGES_ACTIVITY = "Interstitial_Rearrange_Images_Activity";
    public static String SHOW_INTER_BACK_REARRANGE_ACTIVITY = "Interstitial_Back_Rearrange_Activity";
    public static String SHOW_INTER_REMOVE_BACKGROUND_ACTIVITY = "Interstitial_Remove_Background_Activity";
    public static String SHOW_INTER_BACK_REMOVE_BACKGROUND_ACTIVITY = "Interstitial_Back_Remove_Background_Activity";
    public static String SHOW_INTER_ERASER_ACTIVITY = "Interstitial_Eraser_Activity";
    public static String SHOW_INTER_BACK_ERASER_ACTIVITY = "Interstitial_Back_Eraser_Activity";
}
