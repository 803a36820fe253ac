/*
 * Stand-in for a floating-overlay library that no reachable registry serves: the close panel at
 * the bottom of the screen; its close button, or an item dropped on it, closes the overlay.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class OverlayPanel extends LinearLayout implements View.OnClickListener {
    public final ImageView closeButton;
    public final ImageView thumbView;
    public final WindowManager.LayoutParams layoutParams;
    public int thumbWidth, thumbHeight;
    public ViewStateListener listener;

    public OverlayPanel(Context context) {
        super(context);
        closeButton = new ImageView(context);
        thumbView = new ImageView(context);
        addView(thumbView);
        addView(closeButton);
        closeButton.setOnClickListener(this);
        layoutParams = overlayParams(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View v) {
        listener.onRefreshed();
    }

    /** A window above other apps that does not take the keyboard. */
    static WindowManager.LayoutParams overlayParams(int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }
}
