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
    public static int appUpdateDialog = R.layout.app_update_dialog;
    public static int nativeAdLayout = R.layout.native_ad_layout;
    public static int activity_remove_background = R.layout.activity_remove_background;
    public static int activity_eraser_bg = R.layout.activity_eraser_bg;
    public static int action_bar = R.layout.action_bar;
    public static int animated_loader = R.layout.animated_loader;
    public static int checkableItem = R.layout.checkable_item;
    public static int container = R.layout.container;
    public static int linearDetail = R.layout.linear_detail;
    public static int listItem = R.layout.list_item;
    public static int recycler = R.layout.recycler;
    public static int selection_list = R.layout.selection_list;
    public static int i0 = R.layout.i0;
    public static int photo_view = R.layout.photo_view;
    public static int k = R.layout.k;
    public static int premiumItem = R.layout.premium_item;
    public static int lottieOptions = R.layout.lottie_options;
    public static int j = R.layout.j;
    public static int detail_screen = R.layout.detail_screen;
    public static int itemPhotoView = R.layout.item_photo_view;
    public static int fullImage = R.layout.full_image;
    public static int photo_pager = R.layout.photo_pager;
    public static int tabbedPager = R.layout.tabbed_pager;
    public static int gallery = R.layout.gallery;
    public static int simpleRoot = R.layout.simple_root;
    public static int delete_dialog = R.layout.delete_dialog;
    public static int image_list_item = R.layout.image_list_item;
    public static int relativeText = R.layout.relative_text;
    public static int compress_size_row = R.layout.compress_size_row;
    public static int fast_compressor = R.layout.fast_compressor;
    public static int itemFastCompressor = R.layout.item_fast_compressor;
    public static int itemNativeAdContainer = R.layout.item_native_ad_container;
}
