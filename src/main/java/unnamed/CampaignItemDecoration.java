/*
 * Adds a fixed gap under every row of a RecyclerView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Space below each campaign row. */
public class CampaignItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public CampaignItemDecoration(Context context) {
        // 8 dp converted to pixels: density 2.0 gives 16 px, and density 2.625 gives 21.
        space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
