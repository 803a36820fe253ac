/*
 * Inherits all selection handling unchanged; only the type differs, for use on the country
 * spinner.
 */
package unnamed;

/** The country filter chosen: as the category filter. */
public class CountrySelectedListener extends CategorySelectedListener {
    public CountrySelectedListener(LikeCampaignsFragment fragment, CategorySpinnerAdapter adapter) {
        super(fragment, adapter);
    }
}
