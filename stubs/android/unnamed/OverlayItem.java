/*
 * Stand-in for a floating-overlay library that no reachable registry serves: a window that holds
 * one floating view and can be dragged; a tap reaches the view inside.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class OverlayItem extends FrameLayout {
    public final WindowManager.LayoutParams layoutParams;
    public OverlayManager manager;
    /** Integer.MIN_VALUE keeps the default position. */
    public int initX = Integer.MIN_VALUE;
    public int initY = Integer.MIN_VALUE;
    public float scale = 1.0F;
    public int margin;
    public int mode;
    public boolean animateIn;
    private float downX, downY;
    private int startX, startY;
    private boolean dragging;

    public OverlayItem(Context context) {
        super(context);
        layoutParams = OverlayPanel.overlayParams(Gravity.TOP | Gravity.LEFT);
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = layoutParams.x;
                startY = layoutParams.y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging || Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop) {
                    dragging = true;
                    layoutParams.x = startX + (int) (event.getRawX() - downX);
                    layoutParams.y = startY + (int) (event.getRawY() - downY);
                    manager.windowManager.updateViewLayout(this, layoutParams);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    manager.onItemDropped(this);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
