/*
 * Three layout modes, with a lookup table built from values() when the enum loads.
 */
package app.util;

public enum LayoutMode {
    LINEAR_VERTICAL,
    LINEAR_HORIZONTAL,
    GRID;

    private static final enumutil.LookupTable lookup =
            enumutil.LookupTableFactory.of(values());


}
