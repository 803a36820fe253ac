package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import dev.brasano.tubecomment.R;

public final class DialogUtils {
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.str_ok, null).show();
    }
}
