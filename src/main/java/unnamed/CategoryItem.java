/*
 * Category label with an enabled flag; toString returns only the label, which is what list widgets
 * that rely on toString display.
 */
package unnamed;

public class CategoryItem {

    public String category = "";
    public boolean enabled = false;

    public CategoryItem(String category, boolean enabled) {

        this.category = category;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return category;
    }
}
