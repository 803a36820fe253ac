/*
 * Gson target for the account renderer object, read as header.renderer.title,
 * contents.items[].text and the sidebar, which ThumbnailResponse maps. Each nested static class
 * mirrors one level of that nesting and only holds data.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in account in the YouTube account page's "activeAccountHeaderRenderer" JSON: its
 * title (the name), the first item's text (the handle) and the sidebar's thumbnails (the avatar).
 */
public class YoutubeAccountResponse {
    @SerializedName("header")
    public Header header;

    @SerializedName("contents")
    public Contents contents;

    @SerializedName("sidebar")
    public ThumbnailResponse sidebar;

    public Header getHeader() {
        return header;
    }

    public Contents getContents() {
        return contents;
    }

    public ThumbnailResponse getSidebar() {
        return sidebar;
    }

    /**
     * Wraps the renderer under the header key, so the name is reached as header.renderer.title.
     */
    public static class Header {
        @SerializedName("renderer")
        public Renderer renderer;

        public Renderer getRenderer() {
            return renderer;
        }
    }

    public static class Renderer {
        @SerializedName("title")
        public String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * A missing items key leaves the list null, and an empty array gives an empty list, so the
     * first item may be absent.
     */
    public static class Contents {
        @SerializedName("items")
        public List<Item> items;

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item {
        @SerializedName("text")
        public String text;

        public String getText() {
            return text;
        }
    }
}
