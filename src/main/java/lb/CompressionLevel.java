package lb;

/**
 * Quality levels offered for converted PDF pages; PdfPageSelectionActivity maps them to 25, 50,
 * 75 and 100. The label is what nb.OptionPopup lists.
 */
public enum CompressionLevel {
    LOW("Low (25%)"), MEDIUM("Medium (50%)"), HIGH("High (75%)"), ORIGINAL("Original (100%)");

    private final String label;

    CompressionLevel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
