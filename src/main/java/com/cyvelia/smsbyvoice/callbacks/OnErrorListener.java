/*
 * Callback with no arguments for reporting that work has failed.
 */
package com.cyvelia.smsbyvoice.callbacks;

public interface OnErrorListener {

    void onError();
}
