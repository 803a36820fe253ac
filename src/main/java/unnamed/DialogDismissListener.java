/*
 * Dialog click listener that ignores every click; the activity passed to the constructor is not
 * stored.
 */
package unnamed;

import android.content.DialogInterface;

import dev.brasano.tubecomment.earncoin.MainActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
public DialogDismissListener(MainActivity mainActivity) {
		}

@Override
public void onClick(DialogInterface dialogInterface, int i) {
		// do nothing
		}
}
