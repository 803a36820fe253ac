package unnamed;

/** Receives the account page's HTML from the page's script. */
public interface HtmlCallback {
    void processHTML(String html);
}
