/*
 * Replaces a library internal that cannot be had: what a confirm dialog tells its caller.
 */
package unnamed;

public final class DialogHelper {

    public interface DialogCallback {
        void onConfirm(boolean confirmed);
    }
}
