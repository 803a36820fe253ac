/*
 * Adapter for the FAQ groups that holds the question and answer views; grouping and expanding come
 * from ExpandableAdapter.
 */
package dev.brasano.tubecomment.term.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import dev.brasano.tubecomment.R;
import unnamed.ChildViewHolder;
import unnamed.ExpandableAdapter;
import unnamed.ExpandableGroup;
import unnamed.GroupViewHolder;

/** The FAQ: questions that expand to their answers. */
public class FAQAdapter extends ExpandableAdapter<FAQAdapter.QuestionViewHolder, FAQAdapter.AnswerViewHolder> {

    /**
     * The groups are passed straight to ExpandableAdapter.
     */
    public FAQAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    /**
     * Group row: keeps the question's text view.
     */
    public class QuestionViewHolder extends GroupViewHolder {
        public final TextView tvQuestion;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
        }
    }

    /**
     * Child row: keeps the answer's text view.
     */
    public class AnswerViewHolder extends ChildViewHolder {
        public final TextView tvAnswer;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }
}
