/*
 * Shows promoted apps as rows with an icon, a name and a download button, and passes a button tap,
 * with its position and ad, to the subclass's onAdClick. onCreateViewHolder and onBindViewHolder
 * only forward to createAdViewHolder and bindAdViewHolder. The stored activity is handed to
 * FileHelper when a row's image and name are filled in.
 */
package com.cyvelia.smsbyvoice.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.datalayers.model.AdsOfThisCategory;
import com.cyvelia.smsbyvoice.utils.FileHelper;

import java.util.List;

public abstract class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {
    protected Activity activity;
    /**
     * Package-private and not copied; setAds swaps it and redraws all rows.
     */
    List<AdsOfThisCategory> ads;

    /**
     * Receives the bound position and the ad read at bind time, so the ad object matches what the
     * row shows.
     */
    public abstract void onAdClick(int position, AdsOfThisCategory ad);

    public class AdViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView icon;
        AppCompatTextView appName;
        AppCompatTextView downloadButton;


        public AdViewHolder(View view) {
            super(view);
            // Throws if the layout uses another view type; a missing id leaves the field null.
            icon = view.findViewById(R.id.ivAdvAppIcon);
            appName = view.findViewById(R.id.tvAdvAppName);
            downloadButton = view.findViewById(R.id.tvBtnDownLoad);

        }
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        bindAdViewHolder(holder, position);
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAdViewHolder(parent, viewType);

    }

    public AdsAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;

        this.ads = ads;

    }

    public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_view, parent, false);
        return new AdViewHolder(v);
    }

    public void bindAdViewHolder(AdViewHolder holder, final int position) {
        AdsOfThisCategory ad = ads.get(position);

        // Image and name display are left to FileHelper, which gets both views, the ad's logo and
        // name, and the activity.
        FileHelper.displayImage(holder.icon, ad.getAppLogo(), ad.getAppName(), holder.appName, activity);

        // Only the download button gets a listener.
        holder.downloadButton.setOnClickListener(view -> onAdClick(position, ad));

    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void setAds(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }


}
