/*
 * Covers the FAQ screen both through the app and at adapter level. The tutorial button on the
 * comment screen opens FAQActivity, whose list shows one row per question and, on a tap, expands
 * that question's answer rows beneath it. The second test drives FAQAdapter directly. It checks
 * that flat positions map back to group and child indexes, and that each toggle reports exactly
 * the inserted or removed row range to observers.
 */
package dev.brasano.tubecomment.term;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.term.adapter.FAQAdapter;
import unnamed.ExpandableGroup;
import unnamed.SignedInTest;
import unnamed.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest extends SignedInTest {

    static String rowText(RecyclerView list, int row) {
        // Assumes each row view is itself a TextView.
        return ((TextView) list.getChildAt(row)).getText().toString();
    }

    @Test
    public void tutorialOpensTheFaqAndAQuestionShowsAndHidesItsAnswer() throws Exception {
        server.addCampaign(server.user("owner@example.com"), "vid1", "First video", 2, "1", "2");
        Intent open = new Intent().putExtra("campaignInfo", TestSupport.firstCampaignToEarn()).putExtra("orderBy", "1");
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        comment.tutorialButton.performClick();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, shadowOf(comment).getNextStartedActivity()).setup().get();
        RecyclerView list = faq.findViewById(R.id.recyclerView);
        // Rows are laid out only after the main looper runs, so child counts are read after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        // Three collapsed question rows.
        assertEquals(3, list.getChildCount());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Expanding the first question inserts its single answer at position 1 and pushes the
        // second question down to position 2.
        assertEquals(4, list.getChildCount());
        assertEquals(faq.getResources().getStringArray(R.array.faq_answers)[0], rowText(list, 1));
        assertEquals(faq.getResources().getStringArray(R.array.faq_questions)[1], rowText(list, 2));

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void positionsMapWithTwoGroupsOpenAndACollapseRemovesItsRows() {
        FAQAdapter adapter = new FAQAdapter(Arrays.asList(new ExpandableGroup("A", Arrays.asList("a0", "a1")),
                new ExpandableGroup("B", Arrays.asList("b0")), new ExpandableGroup("C", Arrays.asList("c0", "c1", "c2"))));
        final List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("+" + start + "," + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.add("-" + start + "," + count);
            }
        });
        // toggleGroup takes a flat position: A's header is at 0, and once A is open with its 2
        // children, B sits at 3 and C at 4.
        adapter.toggleGroup(0);
        adapter.toggleGroup(4);
        // 8 rows: A and its 2 children, B, then C and its 3 children. Positions 3 and 4 are
        // headers (type 2), and position 6 is a child (type 1): group 2, child 1.
        assertEquals(8, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(3));
        assertEquals(2, adapter.getItemViewType(4));
        assertEquals(1, adapter.getItemViewType(6));
        assertEquals(2, adapter.groups.getUnflattenedPosition(6).groupPos);
        assertEquals(1, adapter.groups.getUnflattenedPosition(6).childPos);

        adapter.toggleGroup(0);
        // Opening A at 0 inserts 2 rows from 1, opening C at 4 inserts 3 rows from 5, and closing
        // A removes 2 rows from 1. That leaves 6 rows, with C's header moved to position 2.
        assertEquals(Arrays.asList("+1,2", "+5,3", "-1,2"), changes);
        assertEquals(6, adapter.getItemCount());
        assertEquals(2, adapter.groups.getUnflattenedPosition(2).groupPos);
    }
}
