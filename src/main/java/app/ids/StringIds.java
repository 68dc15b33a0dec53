package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.string values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class StringIds {
    public static int progress_loading = R.string.progress_loading;
    public static int progress_applying = R.string.progress_applying;
    public static int error_saving_image = R.string.error_saving_image;
    public static int please_wait = R.string.please_wait;
    public static int some_error = R.string.some_error;
    public static int load_image = R.string.load_image;
    public static int tool_erase = R.string.tool_erase;
    public static int tool_brush_size = R.string.tool_brush_size;
    public static int tool_auto = R.string.tool_auto;
    public static int tool_restore = R.string.tool_restore;
    public static int tool_zoom = R.string.tool_zoom;
    public static int allFiles = R.string.all_files;
    public static int jpg = R.string.jpg;
    public static int jpeg = R.string.jpeg;
    public static int png = R.string.png;
    public static int bmp = R.string.bmp;
    public static int gif = R.string.gif;
    public static int svg = R.string.svg;
    public static int tif = R.string.tif;
    public static int tiff = R.string.tiff;
    public static int groupTitle = R.string.group_title;
    public static int deleteCountFormat = R.string.delete_count_format;
    public static int totalSizeFormat = R.string.total_size_format;
    public static int deleteDialogTitle = R.string.delete_dialog_title;
    public static int deleteDialogMessage = R.string.delete_dialog_message;
    public static int deleteFailed = R.string.delete_failed;
    public static int deleteLabel = R.string.delete_label;
    public static int deleteRequestUnavailable = R.string.delete_request_unavailable;
    public static int deleteSuccess = R.string.delete_success;
    public static int noItemSelected = R.string.no_item_selected;
    public static int no_data_found = R.string.no_data_found;
    public static int ok = R.string.ok;
    public static int sdCardNotSelected = R.string.sd_card_not_selected;
    public static int your_no_internet_connection_try_again = R.string.your_no_internet_connection_try_again;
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
