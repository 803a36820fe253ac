package dev.brasano.tubecomment.apputils;

import unnamed.BillingResult;

/**
 * Checked exception that keeps the BillingResult behind a billing failure. Its message comes from
 * that result.
 */
public class IabException extends Exception {

    public BillingResult mResult;

    public IabException(BillingResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public IabException(BillingResult r, Exception cause) {
        super(r.message, cause);
        mResult = r;
    }

    /**
     * The stored result and the message come from two BillingResult objects built from the same
     * arguments.
     */
    public IabException(int response, String message, Exception cause) {
        super(new BillingResult(response, message).getMessage(), cause);
        mResult = new BillingResult(response, message);
    }

    public BillingResult getResult() {
        return mResult;
    }
}
