/*
 * Lists the apps from the stored server-ad data and opens a tapped app's store URL. onCreate wires
 * the back arrow, then builds the adapter from readAds. readAds parses the "AdsOfThisCategory"
 * array of the data file that BaseActivity.loadServerAd writes, so the list shows what the last
 * successful fetch saved.
 */
package com.cyvelia.smsbyvoice.activities;

import android.os.Bundle;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.adapter.AdsAdapter;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;
import com.cyvelia.smsbyvoice.datalayers.model.AdsOfThisCategory;
import com.cyvelia.smsbyvoice.utils.CommonUtils;
import com.cyvelia.smsbyvoice.utils.FileHelper;
import com.cyvelia.smsbyvoice.utils.view.CustomRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app center: the server ads kept in the data file; download opens that app's store page.
 */
public class AdvertisementActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected OnCompleteListener getActivityCallback() {
        // Returning null keeps BaseActivity.onCreate from fetching the app config or asking for
        // consent on this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        CustomRecyclerView rvAds = findViewById(R.id.rvAds);
        // readAds runs once here, so the list does not change while this screen lives.
        rvAds.setAdapter(new AdsAdapter(this, readAds()) {
            @Override
            public void onAdClick(int position, AdsOfThisCategory ad) {
                CommonUtils.openUrl(activity, ad.getPlayStoreUrl());
            }
        });
    }

    /**
     * An empty list when the data file is missing or unreadable.
     */
    private List<AdsOfThisCategory> readAds() {
        List<AdsOfThisCategory> ads = new ArrayList<>();
        try {
            // A missing key or a file that is not a JSON object throws before the loop. If an
            // element inside the loop is not an object, the entries added before it stay in the
            // list.
            JSONArray array = new JSONObject(FileHelper.readDataFile(this)).getJSONArray("AdsOfThisCategory");
            for (int i = 0; i < array.length(); i++) {
                ads.add(new AdsOfThisCategory(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ads;
    }
}
