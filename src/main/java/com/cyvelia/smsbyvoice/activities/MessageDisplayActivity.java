/*
 * Shows one SMS passed in the launch intent and offers reply or forward, share and delete.
 * readIntentExtras must run before the header, body and icon are filled, since those steps read
 * smsModel and smsType. Delete and reply/forward report back through result codes. Delete sets
 * result 22 with the message id, and a matching result from MessageWriteActivity sets result 133.
 */
package com.cyvelia.smsbyvoice.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.callbacks.OnCompleteListener;
import com.cyvelia.smsbyvoice.datalayers.model.SmsModel;
import com.cyvelia.smsbyvoice.utils.AdManager;
import com.cyvelia.smsbyvoice.utils.AppState;
import com.cyvelia.smsbyvoice.utils.DialogUtils;

public class MessageDisplayActivity extends BaseActivity implements OnCompleteListener {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarHeader)
    AppCompatTextView tvToolbarHeader;
    @BindView(R.id.ivReplyForward)
    AppCompatImageView ivReplyForward;
    @BindView(R.id.ivShare)
    AppCompatImageView ivShare;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tvMessageBody)
    AppCompatTextView tvMessageBody;
    @BindView(R.id.llIcons)
    LinearLayout llIcons;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Filled only when the intent carries the smsModel extra. Later steps call its getters without
     * a null check, so the launching intent must supply it.
     */
    private SmsModel smsModel;
    /**
     * Read from the intent with 0 as the default when the extra is missing. It also serves as the
     * request code when MessageWriteActivity is opened.
     */
    private int smsType;
    Intent resultIntent;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_message_display;
    }

    @Override
    protected OnCompleteListener getActivityCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        AdManager.loadBanner(rlAds,this);
        readIntentExtras();
        showHeaderAndBody();
        updateReplyForwardIcon(smsType);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra(getResources().getString(R.string.smsModel))) {
            smsModel = (SmsModel) intent.getSerializableExtra(getString(R.string.smsModel));
            smsType = intent.getIntExtra(getString(R.string.smsType), 0);
        }
    }

    private void updateReplyForwardIcon(int smsType) {
        // An empty contact number hides the button. Otherwise type 1 shows the reply icon and type
        // 2 the forward icon, and any other type leaves the layout's image.
        if (!smsModel.getContactNumber().equals("")) {
            if (smsType == 1) {
                ivReplyForward.setImageResource(R.drawable.ic_reply);
            } else if (smsType == 2) {
                ivReplyForward.setImageResource(R.drawable.ic_forward);
            }
        } else {
            ivReplyForward.setVisibility(View.GONE);
        }
    }

    private void showHeaderAndBody() {
        // Falls back to the number when the contact name is empty.
        if(smsModel.getName().equals("")){
            tvToolbarHeader.setText(smsModel.getContactNumber());
        } else {
            tvToolbarHeader.setText(smsModel.getName());
        }
        tvMessageBody.setText(smsModel.getMsg());
    }

    @OnClick({R.id.ivBack, R.id.ivReplyForward, R.id.ivShare, R.id.ivDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivDelete:
                DialogUtils.showConfirmDialog(this, v -> {
                    resultIntent = new Intent();
                    resultIntent.putExtra(getString(R.string.shard_delete), smsModel.getId());
                    // setResult comes before onBackPressed so the caller receives code 22 and the
                    // id under the shard_delete key when this screen closes.
                    setResult(22, resultIntent);
                    onBackPressed();
                });
                break;
            case R.id.ivShare:
                shareMessage();
                break;

            case R.id.ivReplyForward:
                openReplyForward();
                break;
        }
    }

    private void openReplyForward() {
        // Sets the shared static AppState.openedFromDisplay flag before launch. The model and a
        // display flag travel as extras, and smsType doubles as the request code.
        AppState.openedFromDisplay = true;
        Intent launchNextActivity = new Intent(this, MessageWriteActivity.class);
        launchNextActivity.putExtra(getString(R.string.smsModel), smsModel);
        launchNextActivity.putExtra(getString(R.string.display), true);
        startActivityForResult(launchNextActivity, smsType);
    }

    private void shareMessage() {
        // Tests the shown text but shares smsModel.getMsg(); both hold the same value, set in
        // showHeaderAndBody.
        if (!tvMessageBody.getText().toString().equals("")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, smsModel.getMsg());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else {
            showToast(getString(R.string.no_text_to_share), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares resultCode, not requestCode, with smsType. For smsType 2, a returned code of 2
        // sets result 133 here, and any other code leaves this screen's result untouched.
        if (smsType == resultCode) {
            setResult(133);
        }
    }

    @Override
    public void onComplete() {
        // Reloads the banner each time the completion callback fires.
        AdManager.loadBanner(rlAds,this);
    }
}
