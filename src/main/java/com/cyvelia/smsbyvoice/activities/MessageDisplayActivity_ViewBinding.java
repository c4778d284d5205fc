/*
 * Connects MessageDisplayActivity's annotated fields and onClick handler to its layout. The
 * constructor resolves every id and casts each view to its field's type. The four buttons (back,
 * reply/forward, share and delete) also get a DebouncingOnClickListener forwarding to onClick and
 * are kept in this object's own fields. unbind clears the target's fields and detaches those
 * listeners, and throws if called a second time.
 */
package com.cyvelia.smsbyvoice.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.smsbyvoice.R;

public class MessageDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind to mark the binding as spent.
   */
  private MessageDisplayActivity target;

  /**
   * Kept so unbind can detach the listeners after the target's fields are nulled.
   */
  private View ivBack;
  private View ivReplyForward;
  private View ivShare;
  private View ivDelete;

  @UiThread
  public MessageDisplayActivity_ViewBinding(MessageDisplayActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, and it is the text of the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBack = view;
    // Debounced, so a quick double tap on a button yields a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbarHeader = Utils.findRequiredViewAsType(source, R.id.tvToolbarHeader, "field 'tvToolbarHeader'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivReplyForward, "field 'ivReplyForward' and method 'onClick'");
    target.ivReplyForward = Utils.castView(view, R.id.ivReplyForward, "field 'ivReplyForward'", AppCompatImageView.class);
    ivReplyForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", AppCompatImageView.class);
    ivShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    ivDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no handler are only looked up and cast; a missing id or wrong type fails at this
    // point.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvMessageBody = Utils.findRequiredViewAsType(source, R.id.tvMessageBody, "field 'tvMessageBody'", AppCompatTextView.class);
    target.llIcons = Utils.findRequiredViewAsType(source, R.id.llIcons, "field 'llIcons'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDisplayActivity target = this.target;
    // Makes a second unbind throw instead of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarHeader = null;
    target.ivReplyForward = null;
    target.ivShare = null;
    target.ivDelete = null;
    target.rlToolbar = null;
    target.tvMessageBody = null;
    target.llIcons = null;
    target.rlAds = null;

    // Listeners are removed through the held views, because the target's fields were just set to
    // null.
    ivBack.setOnClickListener(null);
    ivBack = null;
    ivReplyForward.setOnClickListener(null);
    ivReplyForward = null;
    ivShare.setOnClickListener(null);
    ivShare = null;
    ivDelete.setOnClickListener(null);
    ivDelete = null;
  }
}
