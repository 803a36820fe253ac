/*
 * Stand-in for a floating-overlay library that no reachable registry serves: an invisible
 * full-screen window that reports the screen's size changes (such as entering full screen) to
 * the manager.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

public class OverlayAnchor extends View {
    public final WindowManager.LayoutParams layoutParams;
    private final OverlayManager manager;

    public OverlayAnchor(OverlayManager manager) {
        super(manager.mContext);
        this.manager = manager;
        layoutParams = OverlayPanel.overlayParams(0);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        manager.onSizeChanged(true, w, h);
    }
}
