/*
 * Builds the FAQ from two string arrays. Each question is paired with the answer at the same index
 * to form one expandable group with a single child.
 */
package dev.brasano.tubecomment.term;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.term.adapter.FAQAdapter;
import unnamed.BaseActivity;
import unnamed.ExpandableGroup;

/** The app's help: how it is used, as questions that expand to their answers. */
public class FAQActivity extends BaseActivity {

    public FAQAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        String[] questions = getResources().getStringArray(R.array.faq_questions);
        String[] answers = getResources().getStringArray(R.array.faq_answers);
        List<ExpandableGroup> groups = new ArrayList<>();
        // Loops over the questions, so the answers array must have at least as many entries or
        // answers[i] throws.
        for (int i = 0; i < questions.length; i++) {
            groups.add(new ExpandableGroup(questions[i], Collections.singletonList(answers[i])));
        }
        // The adapter receives every group at once; expanding and collapsing are left to it.
        adapter = new FAQAdapter(groups);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
