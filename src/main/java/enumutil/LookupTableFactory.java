package enumutil;

public final class LookupTableFactory {
    private LookupTableFactory() {
    }

    public static <E extends Enum<E>> LookupTable<E> of(E[] values) {
        return new LookupTable<>(values);
    }
}
