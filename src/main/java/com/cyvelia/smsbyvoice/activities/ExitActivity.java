/*
 * Confirms leaving. Yes calls finishAffinity, which finishes this activity and those below it in
 * the task with the same affinity. No finishes only this screen, returning to the one that opened
 * it.
 */
package com.cyvelia.smsbyvoice.activities;

import android.os.Bundle;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;

/**
 * Asks before leaving: yes closes the app, no goes back.
 */
public class ExitActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected OnCompleteListener getActivityCallback() {
        // Null keeps this screen out of the consent flow.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tvYes).setOnClickListener(view -> finishAffinity());
        findViewById(R.id.tvNo).setOnClickListener(view -> finish());
    }
}
