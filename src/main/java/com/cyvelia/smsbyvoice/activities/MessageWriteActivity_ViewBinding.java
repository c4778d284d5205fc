/*
 * Connects MessageWriteActivity's view fields to the views in its inflated layout and sends clicks
 * on ten of those views to the activity's single onClick(View) handler. The constructor looks up
 * each required id in source, casts it to the field's declared type and stores it on the target.
 * For each clickable view it also keeps the view in a private field, so that unbind can later
 * detach the listener. unbind must run at most once after construction: it clears the target's
 * view fields, removes every click listener added here and drops its own references.
 */
package com.cyvelia.smsbyvoice.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.smsbyvoice.R;
import com.cyvelia.smsbyvoice.utils.view.CustomRecyclerView;

public class MessageWriteActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MessageWriteActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; the nine View fields
   * below serve the same purpose for their own views.
   */
  private View edtContactNameView;

  private View ivSearchContactView;

  private View ivDeleteView;

  private View ivShareMessageView;

  private View ivSpeakSmsView;

  private View ivSendSmsView;

  private View ivSettingView;

  private View ivClearTextView;

  private View ivAddFreeView;

  private View ivAppCenterView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is missing from source or the
   * view has the wrong class, and the message names the field and method. A layout that drops or
   * retypes one of these ids therefore fails here rather than leaving a null field.
   */
  @UiThread
  public MessageWriteActivity_ViewBinding(final MessageWriteActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the uncast View so the same object can be cast for
    // the field and also given a listener.
    View view;
    target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rvContactList, "field 'rvContactList'", CustomRecyclerView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the plain
    // View is still needed for setOnClickListener and for edtContactNameView.
    view = Utils.findRequiredView(source, R.id.edtContactName, "field 'edtContactName' and method 'onClick'");
    target.edtContactName = Utils.castView(view, R.id.edtContactName, "field 'edtContactName'", AppCompatEditText.class);
    edtContactNameView = view;
    // Butter Knife's debouncing listener drops a click that arrives while a previous click is
    // still being let through, then passes the clicked view to target.onClick. Because all ten
    // views share that handler, it must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same find, cast, store and listen sequence repeats for each remaining clickable view;
    // only the id, the target field and the stored-view field change.
    view = Utils.findRequiredView(source, R.id.ivSearchContact, "field 'ivSearchContact' and method 'onClick'");
    target.ivSearchContact = Utils.castView(view, R.id.ivSearchContact, "field 'ivSearchContact'", AppCompatImageView.class);
    ivSearchContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in one call and are not kept in this
    // class.
    target.llSpeakBar = Utils.findRequiredViewAsType(source, R.id.llSpeakBar, "field 'llSpeakBar'", RelativeLayout.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareMessage, "field 'ivShareMessage' and method 'onClick'");
    target.ivShareMessage = Utils.castView(view, R.id.ivShareMessage, "field 'ivShareMessage'", AppCompatImageView.class);
    ivShareMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlMessageText = Utils.findRequiredViewAsType(source, R.id.rlMessageText, "field 'rlMessageText'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSpeakSms, "field 'ivSpeakSms' and method 'onClick'");
    target.ivSpeakSms = Utils.castView(view, R.id.ivSpeakSms, "field 'ivSpeakSms'", AppCompatImageView.class);
    ivSpeakSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSendSms, "field 'ivSendSms' and method 'onClick'");
    target.ivSendSms = Utils.castView(view, R.id.ivSendSms, "field 'ivSendSms'", AppCompatImageView.class);
    ivSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarHeader = Utils.findRequiredViewAsType(source, R.id.tvToolbarHeader, "field 'tvToolbarHeader'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", AppCompatImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClearText, "field 'ivClearText' and method 'onClick'");
    target.ivClearText = Utils.castView(view, R.id.ivClearText, "field 'ivClearText'", AppCompatImageView.class);
    ivClearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContact = Utils.findRequiredViewAsType(source, R.id.llContact, "field 'llContact'", LinearLayout.class);
    target.rlEditTextButton = Utils.findRequiredViewAsType(source, R.id.rlEditTextButton, "field 'rlEditTextButton'", RelativeLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAddFree, "field 'ivAddFree' and method 'onClick'");
    target.ivAddFree = Utils.castView(view, R.id.ivAddFree, "field 'ivAddFree'", AppCompatImageView.class);
    ivAddFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onClick'");
    target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
    ivAppCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field is cleared before anything else, so a repeated
    // call throws IllegalStateException instead of touching the views twice.
    MessageWriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets its views be released even if the activity object lives
    // on; the activity must not use these fields after unbind.
    target.rvContactList = null;
    target.rlToolbar = null;
    target.edtContactName = null;
    target.ivSearchContact = null;
    target.llSpeakBar = null;
    target.edtMessage = null;
    target.ivDelete = null;
    target.ivShareMessage = null;
    target.rlMessageText = null;
    target.ivSpeakSms = null;
    target.ivSendSms = null;
    target.tvToolbarHeader = null;
    target.ivSetting = null;
    target.ivClearText = null;
    target.llContact = null;
    target.rlEditTextButton = null;
    target.rlAds = null;
    target.ivAddFree = null;
    target.ivAppCenter = null;

    // Each listener is removed before its reference is dropped because the anonymous listeners
    // capture target. A view that stayed reachable would otherwise keep the activity reachable.
    edtContactNameView.setOnClickListener(null);
    edtContactNameView = null;
    ivSearchContactView.setOnClickListener(null);
    ivSearchContactView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivShareMessageView.setOnClickListener(null);
    ivShareMessageView = null;
    ivSpeakSmsView.setOnClickListener(null);
    ivSpeakSmsView = null;
    ivSendSmsView.setOnClickListener(null);
    ivSendSmsView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivClearTextView.setOnClickListener(null);
    ivClearTextView = null;
    ivAddFreeView.setOnClickListener(null);
    ivAddFreeView = null;
    ivAppCenterView.setOnClickListener(null);
    ivAppCenterView = null;
  }
}
