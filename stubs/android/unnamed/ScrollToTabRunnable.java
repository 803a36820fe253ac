/*
 * Replaces an AppCompat library internal that cannot be had: scrolls the tab row so the tab is
 * centred, then clears the pending scroll.
 */
package unnamed;

import android.view.View;

public class ScrollToTabRunnable implements Runnable {
    public final ScrollingTabContainer container;
    public final View tabView;

    public ScrollToTabRunnable(ScrollingTabContainer container, View tabView) {
        this.container = container;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        container.smoothScrollTo(tabView.getLeft() - (container.getWidth() - tabView.getWidth()) / 2, 0);
        container.mPendingScroll = null;
    }
}
