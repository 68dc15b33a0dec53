package format;

/**
 * Output formats offered by the format popup. The key is what a screen keeps as its current
 * choice and the label what the popup shows; both are the lower-case extension ("original" for
 * the image's own format).
 */
public enum OutputFormat {
    ORIGINAL("original"), JPG("jpg"), PNG("png"), WEBP("webp"), JPEG("jpeg"), HEIC("heic");

    private final String key;

    OutputFormat(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return key;
    }
}
