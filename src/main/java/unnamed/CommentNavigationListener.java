/*
 * Finishes the comment activity when the toolbar's navigation icon is tapped.
 */
package unnamed;

import android.view.View;

import dev.brasano.tubecomment.earncoin.CommentActivity;

/** The toolbar's up button leaves the comment screen. */
public class CommentNavigationListener implements View.OnClickListener {
    public final CommentActivity activity;

    public CommentNavigationListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
