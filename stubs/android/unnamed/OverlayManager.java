/*
 * Stand-in for a floating-overlay library that no reachable registry serves: it holds the overlay
 * windows (the items, the close panel and the anchor) and reports to its ViewStateListener. An
 * item dropped on the close panel closes the overlay (onRefreshed).
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager implements ViewStateListener {
    public final Context mContext;
    public final ViewStateListener listener;
    public final WindowManager windowManager;
    public final List<OverlayItem> items = new ArrayList<>();
    public final OverlayPanel funcPanel;
    public final OverlayAnchor anchor;
    public OverlayItem primaryItem;
    /** 2 hides the items always. */
    public int displayMode = 0;

    public OverlayManager(Context context, ViewStateListener listener) {
        mContext = context;
        this.listener = listener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        funcPanel = new OverlayPanel(context);
        anchor = new OverlayAnchor(this);
    }

    /** An item was let go: on the close panel it closes the overlay. */
    public void onItemDropped(OverlayItem item) {
        Rect panel = new Rect();
        Rect dropped = new Rect();
        funcPanel.getGlobalVisibleRect(panel);
        item.getGlobalVisibleRect(dropped);
        dropped.offsetTo(item.layoutParams.x, item.layoutParams.y);
        if (Rect.intersects(panel, dropped)) {
            onRefreshed();
        }
    }

    @Override
    public void onSizeChanged(boolean changed, int width, int height) {
        listener.onSizeChanged(changed, width, height);
    }

    @Override
    public void onRefreshed() {
        listener.onRefreshed();
    }
}
