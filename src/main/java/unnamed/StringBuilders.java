package unnamed;

public final class StringBuilders {
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
