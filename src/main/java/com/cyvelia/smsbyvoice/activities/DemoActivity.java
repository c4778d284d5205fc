/*
 * Shows the ChangeStatus block of the stored server-ad data: its description, button text and
 * logo, with the button opening its store URL. readChangeStatus parses that block once in
 * onCreate. When parsing fails, the screen shows whatever ChangeStatus's no-argument constructor
 * leaves.
 */
package com.cyvelia.smsbyvoice.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;
import com.cyvelia.smsbyvoice.datalayers.model.ChangeStatus;
import com.cyvelia.smsbyvoice.utils.CommonUtils;
import com.cyvelia.smsbyvoice.utils.FileHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shown instead of the app once the server data says its status changed: the ChangeStatus kept in
 * the data file, with a button to its store URL.
 */
public class DemoActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected OnCompleteListener getActivityCallback() {
        // Null keeps this screen out of the consent flow.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; the click listener captures this same object.
        ChangeStatus changeStatus = readChangeStatus();
        ((TextView) findViewById(R.id.tvDescription)).setText(changeStatus.getDescription());
        TextView button = findViewById(R.id.tvButton);
        button.setText(changeStatus.getButtonText());
        button.setOnClickListener(view -> {
            // optString gives "" for a missing key, so with no URL the button does nothing.
            if (!TextUtils.isEmpty(changeStatus.getPlayStoreUrl())) {
                CommonUtils.openUrl(this, changeStatus.getPlayStoreUrl());
            }
        });
        // Glide loads the logo in the background and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(changeStatus.getAppLogo()).into((ImageView) findViewById(R.id.ivLogo));
    }

    /**
     * An empty ChangeStatus when the data file is missing or unreadable.
     */
    private ChangeStatus readChangeStatus() {
        ChangeStatus changeStatus = new ChangeStatus();
        try {
            // getJSONObject throws when ChangeStatus is absent, leaving every field as
            // constructed. Inside the block, each missing key gives "" or false instead of
            // throwing.
            JSONObject json = new JSONObject(FileHelper.readDataFile(this)).getJSONObject("ChangeStatus");
            changeStatus.setDescription(json.optString("description"));
            changeStatus.setButtonText(json.optString("buttonText"));
            changeStatus.setPlayStoreUrl(json.optString("playStoreUrl"));
            changeStatus.setAppLogo(json.optString("appLogo"));
            changeStatus.setIsStatusChanged(json.optBoolean("isStatusChanged"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return changeStatus;
    }
}
