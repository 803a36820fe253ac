package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.term.adapter.FAQAdapter;

import java.util.List;

/**
 * RecyclerView Adapter for Parent & Children Expandable List
 *
 */
public abstract class ExpandableAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder> extends RecyclerView.Adapter implements ExpandListener, ParentAdapter {

  public ParentAdapter parent;
  public GroupList groups;
  /**
   * Shares this adapter's group list and reports to this adapter as its listener.
   */
  public ExpandController expander;

  public ExpandableAdapter(List<? extends ExpandableGroup> groups) {
    this.groups = new GroupList(groups);
    this.expander = new ExpandController(this.groups, this);
  }

  // Called when a group collapses: its child rows leave the list.
  public void notifyChildRemoved(int startIndex, int itemCount)
  {
    if (itemCount > 0) { // do nothing if itemCount is 0
      notifyItemRangeRemoved(startIndex, itemCount);
    }
  }

  // Called when a group expands: its child rows enter the list.
  public void notifyChildInserted(int startIndex, int itemCount)
  {
    if (itemCount > 0) { // do nothing if itemCount is 0
      notifyItemRangeInserted(startIndex, itemCount);
    }
  }

  // view type 2 is a group (question), 1 is a child (answer)
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType != 1) {
      if (viewType != 2) {
        throw new IllegalArgumentException("viewType is not valid");
      }
      // Both view types cast this adapter to FAQAdapter, which throws ClassCastException for any
      // other subclass.
      FAQAdapter adapter = (FAQAdapter) this;
      View view = Helpers.inflate(parent, R.layout.item_faq_question, parent, false);
      GroupViewHolder vh = adapter.new QuestionViewHolder(view);
      // Only question holders get this adapter as listener; answer holders get none.
      vh.listener = this;
      return vh;
    }
    FAQAdapter adapter = (FAQAdapter) this;
    View view = Helpers.inflate(parent, R.layout.item_faq_answer, parent, false);
    return adapter.new AnswerViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // Recomputed on every call, summing the visible rows of each group.
    int count = 0;
    for (int i = 0; i < groups.groups.size(); i++) {
      count += groups.numberOfVisibleItemsInGroup(i);
    }
    return count;
  }

  @Override
  public int getItemViewType(int position) {
    return groups.getUnflattenedPosition(position).type;
  }

  /**
   * Expands or collapses the group at the given adapter position.
   *
   * @param flatPos The group's adapter position.
   * @return true if the group was expanded before the toggle, false otherwise.
   */
  public boolean toggleGroup(int flatPos) {
    // When a parent adapter is set, it is toggled first and its result is ignored.
    if(parent != null){
      parent.toggleGroup(flatPos);
    }
    ExpandableListPosition pos = expander.groupList.getUnflattenedPosition(flatPos);
    GroupList groupList = expander.groupList;
    boolean[] expanded = groupList.expandedGroupIndexes;
    int groupPos = pos.groupPos;
    boolean wasExpanded = expanded[groupPos];
    if (wasExpanded) {
      expanded[groupPos] = false;
      ExpandListener listener = expander.listener;
      if (listener != null) {
        // The group's flattened row plus one is the first child row. The count covers all of the
        // group's children.
        int startIndex = groupList.getFlattenedGroupIndex(pos) + 1;
        int itemCount = expander.groupList.groups.get(pos.groupPos).getItemCount();
        listener.notifyChildRemoved(startIndex, itemCount);
      }
    } else {
      expanded[groupPos] = true;
      ExpandListener listener = expander.listener;
      if (listener != null) {
        int startIndex = groupList.getFlattenedGroupIndex(pos) + 1;
        int itemCount = expander.groupList.groups.get(pos.groupPos).getItemCount();
        listener.notifyChildInserted(startIndex, itemCount);
      }
    }
    return wasExpanded;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
    ExpandableListPosition pos = groups.getUnflattenedPosition(flatPosition);
    ExpandableGroup group = groups.groups.get(pos.groupPos);
    int type = pos.type;

    // Types other than 1 and 2 bind nothing.
    if (type != 1) {
      if (type == 2) {
        ((FAQAdapter.QuestionViewHolder) holder).tvQuestion.setText(group.title);
      }
    } else {
      int childPos = pos.childPos;
      FAQAdapter.AnswerViewHolder answerHolder = (FAQAdapter.AnswerViewHolder) holder;
      // Group items must be Strings, or this cast fails.
      String answer = (String) group.items.get(childPos);
      answerHolder.tvAnswer.setText(answer);
    }
  }

}
