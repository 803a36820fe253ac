/*
 * Abstract fragment transaction steps: each step returns a FragmentTransactionOps so calls can be
 * chained, and commit ends with an int result.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransactionOps {

    public abstract FragmentTransactionOps replace(int containerViewId, Fragment fragment);

    public abstract FragmentTransactionOps show(Fragment fragment);

    public abstract FragmentTransactionOps hide(Fragment fragment);

    public abstract int commit();

    public abstract FragmentTransactionOps add(Fragment fragment, String tag);
}
