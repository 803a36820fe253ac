package unnamed;

import android.content.DialogInterface;

public final class DialogConfirmListener
        implements DialogInterface.OnClickListener {

    public final DialogHelper.DialogCallback userCallback;

    public DialogConfirmListener(final DialogHelper.DialogCallback callback) {
        userCallback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        userCallback.onConfirm(true);
        dialog.dismiss();
    }
}
