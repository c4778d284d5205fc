package com.cyvelia.smsbyvoice.datalayers.serverad;

/**
 * Told when the server-ad data has been fetched (true) or could not be (false).
 */
public interface OnAdLoaded {

    void adLoad(boolean isLoad);
}
