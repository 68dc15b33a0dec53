package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.string values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class StringIds {
    public static int creating_pdf = R.string.creating_pdf;
    public static int crop_image = R.string.crop_image;
    public static int enter_file_name = R.string.enter_file_name;
    public static int enter_password = R.string.enter_password;
    public static int error_loading_pdf = R.string.error_loading_pdf;
    public static int file_already_exists = R.string.file_already_exists;
    public static int file_not_found = R.string.file_not_found;
    public static int file_renamed = R.string.file_renamed;
    public static int landscape = R.string.landscape;
    public static int no_pages_converted = R.string.no_pages_converted;
    public static int other_page_size = R.string.other_page_size;
    public static int pdf_created = R.string.pdf_created;
    public static int portrait = R.string.portrait;
    public static int something_went_wrong = R.string.something_went_wrong;
    public static int special_characters_not_allowed = R.string.special_characters_not_allowed;
    public static int unable_to_open_file = R.string.unable_to_open_file;
    public static int unable_to_read_file = R.string.unable_to_read_file;
    public static int wrong_password = R.string.wrong_password;
    public static int CONVERTING = R.string.converting;
    public static int NO_PAGE_SELECTED = R.string.no_page_selected;
    public static int STRING_APP_NOT_INSTALLED = R.string.app_not_installed;
    public static int STRING_RENAME_FAILED = R.string.rename_failed;
    public static int STRING_RENAME_SUCCESS = R.string.file_renamed;
    public static int STRING_SHARE_ERROR = R.string.share_error;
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
}
