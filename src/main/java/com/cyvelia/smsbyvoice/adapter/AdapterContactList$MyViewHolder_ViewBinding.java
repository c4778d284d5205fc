/*
 * Wires the name and number text views of a contact row holder to views in its inflated layout,
 * and clears them again. The constructor looks up each id in the source view and throws if the
 * view is absent or is not a text view; unbind nulls both fields.
 */
package com.cyvelia.smsbyvoice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.adapter.AdapterContactList.MyViewHolder;

public class AdapterContactList$MyViewHolder_ViewBinding implements Unbinder {
  private MyViewHolder target;

  @UiThread
  public AdapterContactList$MyViewHolder_ViewBinding(MyViewHolder target, View source) {
    this.target = target;

    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", AppCompatTextView.class);
    target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tvContactNumber, "field 'tvContactNumber'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.tvContactNumber = null;
  }
}
