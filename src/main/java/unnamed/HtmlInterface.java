package unnamed;

/** Receives a page's HTML from the page's script. */
public interface HtmlInterface {
    void processHTML(String html);
}
