/*
 * Shows a web page in a WebView with side margins, taking the address from the launching Intent's
 * "url" extra. The toolbar is given a back icon and a title, then hidden. onCreate runs window
 * setup, toolbar setup and page loading in turn. setupWindow itself also calls setupToolbar and
 * loadPolicyPage, so both of those run twice each time the activity is created.
 */
package com.cyvelia.smsbyvoice.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;

/*
This activity is used to show privacy policy of application
 */

@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.wvAll)
    WebView wvAll;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    /**
     * Gives the base class no completion listener.
     */
    @Override
    protected OnCompleteListener getActivityCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setupToolbar();
        loadPolicyPage();

    }

    private void setupWindow() {
        setupToolbar();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        // The cast requires wvAll's parent to supply margin-capable layout params; setMargins
        // takes raw pixels, so the 20 here is not density-scaled.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        lp.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(lp);
        loadPolicyPage();
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        // The toolbar is installed as the action bar and then hidden; the title and up-button
        // settings below still apply to it.
        tbMain.setVisibility(View.GONE);
        tvToolbarTitle.setText(getString(R.string.ad_privacy_policy));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    private void loadPolicyPage() {
        if (getIntent() == null) {
            finish();
        }
        // The cache is cleared, disk files included, before loading. Initial scale 1, overview
        // mode and a wide viewport make the page open zoomed out to fit its width, and the
        // built-in zoom controls let the user enlarge it.
        wvAll.clearCache(true);
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }


    /**
     * The up arrow goes back through the base onBackPressed; the item is then still handed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
