/*
 * A bare RecyclerView holder that wraps the given row view.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A child's row of an expandable list. */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
