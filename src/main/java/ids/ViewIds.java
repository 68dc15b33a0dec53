package ids;

import com.cynenix.imagecompressor.R;

// Copies of R values, in the style of com.jaltanix.customadstimer.ViewIds: only the names used.
public abstract class ViewIds {
    public static int retryButton = R.id.retryButton;
    public static int closeButton = R.id.closeButton;
    public static int divider = R.id.divider;
    public static int progressBar = R.id.progressBar;
    // the resize screen (detail_screen): its views under the names NewResizerActivity uses
    public static int sizeTab = R.id.row2_layout;
    public static int percentTab = R.id.row4_layout;
    public static int presetTab = R.id.row5_layout;
    public static int aspectTab = R.id.row6_layout;
    public static int widthInput = R.id.name_input;
    public static int heightInput = R.id.comment_input;
    public static int lockIcon = R.id.arrow_image;
    public static int toggleButton = R.id.logo_image;
    public static int resizeContainer = R.id.card_layout;
    public static int imageList = R.id.recycler_view;
    public static int percentText = R.id.detail_subtitle_text;
    public static int percentSeekBar = R.id.seek_bar;
    public static int sizePanel = R.id.row7_layout;
    public static int percentPanel = R.id.row8_layout;
    public static int sizeTabLabel = R.id.label_one;
    public static int percentTabLabel = R.id.label_two;
    public static int backButton = R.id.avatar_image;
    public static int resetButton = R.id.cover_image;
    public static int resizeText = R.id.label_three;
    public static int listProgress = R.id.loading_bar;
    public static int photoView = R.id.photoView;
    public static int thumbnail = R.id.thumbnail;
    public static int check_icon = R.id.check_icon;
    public static int size_text = R.id.size_text;
    public static int dimension_text = R.id.dimension_text;
    public static int selection_overlay = R.id.selection_overlay;
    public static int item_container = R.id.item_container;
    public static int cancel_button = R.id.cancel_button;
    public static int delete_button = R.id.delete_button;
    public static int pngText = R.id.pngText;
    public static int jpgText = R.id.jpgText;
    public static int jpegText = R.id.jpegText;
    public static int webpText = R.id.webpText;
    public static int heicText = R.id.heicText;
    public static int compressorImage = R.id.compressorImage;
    public static int checkView = R.id.checkView;
    public static int compressorMoreButton = R.id.compressorMoreButton;
    public static int nameText = R.id.nameText;
    public static int sizeText = R.id.sizeText;
    public static int itemLayout = R.id.itemLayout;
    public static int adContainer = R.id.adContainer;
    public static int adHeaderLayout = R.id.adHeaderLayout;
    public static int shimmerLayout = R.id.shimmerLayout;
    public static int compressedDimensionsText = R.id.compressedDimensionsText;
    public static int compressedInfoLayout = R.id.compressedInfoLayout;
    public static int compressedSizeText = R.id.compressedSizeText;
    public static int originalDimensionsText = R.id.originalDimensionsText;
    public static int originalSizeText = R.id.originalSizeText;
    public static int placeholderView = R.id.placeholderView;
    public static int resultImage = R.id.resultImage;
    public static int resultMoreButton = R.id.resultMoreButton;
    public static int resultSubtitle = R.id.resultSubtitle;
    public static int resultTitle = R.id.resultTitle;
    public static int listItemText = R.id.listItemText;
}
