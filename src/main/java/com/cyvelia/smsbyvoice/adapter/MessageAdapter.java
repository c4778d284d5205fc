package com.cyvelia.smsbyvoice.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.datalayers.model.SmsModel;

import java.util.List;

/**
 * Subclasses handle taps; the holder passes the list, the tapped item and two of its views.
 */
public abstract class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    private List<SmsModel> messages;

    /**
     * rlMain receives the tlMain view and ivImg the user image view of the tapped row.
     */
    protected abstract void onMessageClick(int position, SmsModel message, List<SmsModel> items, RelativeLayout rlMain,
                                           AppCompatImageView ivImg);

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivUserImage)
        AppCompatImageView ivUserImage;
        @BindView(R.id.tvMessageTitle)
        AppCompatTextView tvMessageTitle;
        @BindView(R.id.tvMessageBody)
        AppCompatTextView tvMessageBody;
        @BindView(R.id.rlMessageBox)
        RelativeLayout rlMessageBox;
        @BindView(R.id.tvDate)
        AppCompatTextView tvDate;
        @BindView(R.id.tvTime)
        AppCompatTextView tvTime;
        @BindView(R.id.rlDateTime)
        RelativeLayout rlDateTime;
        @BindView(R.id.rlMainMessage)
        RelativeLayout rlMainMessage;
        @BindView(R.id.tlMain)
        RelativeLayout tlMain;
        /**
         * Holds the adapter whose messages list and callback onClick uses.
         */
        MessageAdapter adapter;

        protected MyViewHolder() {
            super(null);
        }

        @Override
        public void onClick(View view) {
            adapter.onMessageClick(getAdapterPosition(),
                    adapter.messages.get(getAdapterPosition()),
                    adapter.messages, tlMain, ivUserImage);

        }
    }
}
