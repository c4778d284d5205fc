/*
 * Wires the nine views of a message row holder (the image, title, body, date and time views and
 * four layouts) to views in the inflated message layout, and clears them on unbind. Each lookup
 * throws if the id is absent from the source view or names a view of another type, so the layout
 * must contain every id. Unbind can run once, and it then drops all nine references.
 */
package com.cyvelia.smsbyvoice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.adapter.MessageAdapter.MyViewHolder;

public class MessageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyViewHolder target;

  @UiThread
  public MessageAdapter$MyViewHolder_ViewBinding(MyViewHolder target, View source) {
    // The target is kept so that unbind can later null the same holder's fields.
    this.target = target;

    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", AppCompatImageView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tvMessageTitle, "field 'tvMessageTitle'", AppCompatTextView.class);
    target.tvMessageBody = Utils.findRequiredViewAsType(source, R.id.tvMessageBody, "field 'tvMessageBody'", AppCompatTextView.class);
    target.rlMessageBox = Utils.findRequiredViewAsType(source, R.id.rlMessageBox, "field 'rlMessageBox'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AppCompatTextView.class);
    target.rlDateTime = Utils.findRequiredViewAsType(source, R.id.rlDateTime, "field 'rlDateTime'", RelativeLayout.class);
    target.rlMainMessage = Utils.findRequiredViewAsType(source, R.id.rlMainMessage, "field 'rlMainMessage'", RelativeLayout.class);
    target.tlMain = Utils.findRequiredViewAsType(source, R.id.tlMain, "field 'tlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyViewHolder target = this.target;
    // The target is read into a local and the field is cleared before the view fields, so a
    // repeated call throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserImage = null;
    target.tvMessageTitle = null;
    target.tvMessageBody = null;
    target.rlMessageBox = null;
    target.tvDate = null;
    target.tvTime = null;
    target.rlDateTime = null;
    target.rlMainMessage = null;
    target.tlMain = null;
  }
}
