package app.ids;

import com.cynenix.imagecompressor.R;

// Copies of R.layout values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class LayoutIds {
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
    public static int home_screen = R.layout.home_screen;
    public static int imagePicker = R.layout.image_picker;
    public static int itemImage = R.layout.item_image;
    public static int itemFolder = R.layout.item_folder;
    public static int itemPreview = R.layout.item_preview;
    public static int itemNativeAdPlaceholder = R.layout.item_native_ad_placeholder;
    public static int fragmentImagePicker = R.layout.fragment_image_picker;
    public static int dialogPermission = R.layout.dialog_permission;
    public static int dialogSelectionLimit = R.layout.dialog_selection_limit;
    public static int dialogUnsupportedFormat = R.layout.dialog_unsupported_format;
    public static int compress_size_row = R.layout.compress_size_row;
    public static int fast_compressor = R.layout.fast_compressor;
    public static int itemFastCompressor = R.layout.item_fast_compressor;
    public static int itemNativeAdContainer = R.layout.item_native_ad_container;
}
