package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.layout values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class LayoutIds {
    public static int activity_pdf = R.layout.activity_pdf;
    public static int activity_pdf_browse = R.layout.activity_pdf_browse;
    public static int activity_pdf_page_selection = R.layout.activity_pdf_page_selection;
    public static int activity_rearrange_images = R.layout.activity_rearrange_images;
    public static int dialog_image_options = R.layout.dialog_image_options;
    public static int dialog_pdf_options = R.layout.dialog_pdf_options;
    public static int dialog_pdf_password = R.layout.dialog_pdf_password;
    public static int dialog_pdf_progress = R.layout.dialog_pdf_progress;
    public static int dialog_pdf_work_progress = R.layout.dialog_pdf_work_progress;
    public static int dialog_rename = R.layout.dialog_rename;
    public static int dialog_share_offer = R.layout.dialog_share_offer;
    public static int item_pdf_page = R.layout.item_pdf_page;
    public static int item_rearrange_image = R.layout.item_rearrange_image;
    public static int native_ad_progress = R.layout.native_ad_progress;
    public static int popup_page_size = R.layout.popup_page_size;
    public static int share_pdf = R.layout.share_pdf;
    public static int LAYOUT_NATIVE_AD = R.layout.native_ad_progress;
    public static int LAYOUT_RENAME_DIALOG = R.layout.dialog_rename;
    public static int NATIVE_AD_PROGRESS = R.layout.native_ad_progress;
    public static int PDF_OPTIONS_DIALOG = R.layout.dialog_convert_options;
}
