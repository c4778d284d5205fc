/*
 * Lists SMS messages as rows showing a title, body, date and time, and hands a tapped row to the
 * subclass through onMessageClick. The holder binds its views through ButterKnife, registers
 * itself as the row's click listener, and keeps a reference to its adapter, whose message list it
 * reads when tapped. The list is shared with the caller, never copied, and is read again on each
 * bind and click.
 */
package com.cyvelia.smsbyvoice.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.datalayers.model.SmsModel;

import java.util.List;

public abstract class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    private List<SmsModel> messages;

    /**
     * Gets the position, its message, the whole list, and the row's tlMain layout and user image
     * view, which the subclass can use as it needs.
     */
    protected abstract void onMessageClick(int position, SmsModel message, List<SmsModel> items, RelativeLayout rlMain,
                                           AppCompatImageView ivImg);

    protected MessageAdapter(List<SmsModel> messages) {
        this.messages = messages;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message_view, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * The title is the contact name, or the number when no name is saved.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SmsModel message = messages.get(position);
        // getName must not return null, or equals throws before any text is set.
        holder.tvMessageTitle.setText(message.getName().equals("") ? message.getContactNumber() : message.getName());
        holder.tvMessageBody.setText(message.getMsg());
        holder.tvDate.setText(message.getDate());
        holder.tvTime.setText(message.getTime());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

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
         * Holds the enclosing adapter so that onClick can reach its private list and callback.
         */
        MessageAdapter adapter;

        protected MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            adapter = MessageAdapter.this;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the adapter position at tap time rather than at bind time, so it follows later
            // inserts and removals.
            adapter.onMessageClick(getAdapterPosition(),
                    adapter.messages.get(getAdapterPosition()),
                    adapter.messages, tlMain, ivUserImage);

        }
    }
}
