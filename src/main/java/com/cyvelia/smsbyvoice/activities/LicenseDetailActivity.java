/*
 * Shows the licence text from its layout, with a back arrow that acts like the system back button.
 * Its null callback keeps it out of the consent flow.
 */
package com.cyvelia.smsbyvoice.activities;

import android.os.Bundle;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;

/**
 * Shows the licences of the libraries the app uses (R.string.license_text).
 */
public class LicenseDetailActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_license_detail;
    }

    @Override
    protected OnCompleteListener getActivityCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
    }
}
