package lb;

/**
 * Output formats offered for converted PDF pages; the label is what nb.OptionPopup lists and what
 * PdfPageSelectionActivity keeps as the current choice.
 */
public enum ImageFormat {
    JPG("jpg"), PNG("png"), WEBP("webp"), JPEG("jpeg"), HEIC("heic");

    private final String label;

    ImageFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
