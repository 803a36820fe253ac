package unnamed;

public final class Helpers {
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }
}
