/*
 * Callback with no arguments for reporting that work has finished.
 */
package com.cyvelia.smsbyvoice.callbacks;

public interface OnCompleteListener {

    void onComplete();
}
