package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A group's row: a tap expands or collapses the group. */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ParentAdapter listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.toggleGroup(getAdapterPosition());
        }
    }
}
