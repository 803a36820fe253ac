/*
 * A base activity whose subclasses share one lazily created progress dialog and long toasts. The
 * many show, hide and message names all route to the same two primitives, so they behave the same
 * whichever name a caller uses.
 */
package unnamed;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * One progress dialog behind the loading names, and toast messages behind the message names.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first show and reused afterwards, so a later show only updates the message
     * and whether the dialog can be cancelled.
     */
    public ProgressDialog progressDialog;

    public void showLoading(String message, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void hideLoading() {
        // Hiding before any show, or hiding twice, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showLoading(message, cancelable);
    }

    public void dismissProgressDialog() {
        hideLoading();
    }

    public void hideProgressDialog() {
        hideLoading();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showMessage(int resId) {
        // Resolves the string resource, then shows the text as a long toast like any other
        // message.
        showMessage(getString(resId));
    }

    public void showMessageResource(int resId) {
        showMessage(resId);
    }

    public void showErrorMessage(String message) {
        showMessage(message);
    }
}
