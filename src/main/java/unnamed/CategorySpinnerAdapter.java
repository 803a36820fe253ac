/*
 * A spinner adapter for filter entries that uses the stock drop-down row and shows the entry whose
 * enabled flag is set in bold.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** A filter's entries; the selected one is shown in bold in the drop-down. */
public class CategorySpinnerAdapter extends ArrayAdapter<CategoryItem> {

    public CategorySpinnerAdapter(Context context, int resource, List<CategoryItem> items) {
        super(context, resource, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the drop-down row being a TextView, as simple_spinner_dropdown_item
        // is. The typeface is set both ways because recycled rows keep their previous style.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(null, getItem(position).enabled ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
