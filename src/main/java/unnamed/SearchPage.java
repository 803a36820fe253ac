package unnamed;

/** Where the next page of a search starts; empty at the last page. */
public class SearchPage {
    public String nextPageToken;

    public SearchPage(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
