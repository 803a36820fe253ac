package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener2
        implements DialogInterface.OnClickListener {

    public final DialogHelper.DialogCallback userCallback;

    public DialogDismissListener2(final DialogHelper.DialogCallback callback) {
        userCallback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        userCallback.onConfirm(true);
        dialog.dismiss();
    }
}
