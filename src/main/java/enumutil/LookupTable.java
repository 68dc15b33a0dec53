package enumutil;

import java.util.Arrays;
import java.util.List;

/**
 * An enum's constants in declaration order, as built from values().
 */
public final class LookupTable<E extends Enum<E>> {
    private final List<E> values;

    LookupTable(E[] values) {
        this.values = Arrays.asList(values.clone());
    }
}
