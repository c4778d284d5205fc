/*
 * Connects MainActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it on the target.
 * The six tappable views also get a DebouncingOnClickListener that forwards to onViewClicked, and
 * they are kept in this object's own fields. unbind later uses those fields to detach the
 * listeners and clears every target field, so it can succeed only once per binding.
 */
package com.cyvelia.smsbyvoice.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.smsbyvoice.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove click listeners after the target's fields have already been
   * cleared.
   */
  private View rlNewMessage;
  private View rlInbox;
  private View rlOutbox;
  private View ivAddFree;
  private View ivAppCenter;
  private View ivSetting;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given description if the id is absent or the view has
    // another type. A layout change therefore surfaces here, at bind time.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'ivMessage'", AppCompatImageView.class);
    View view;
    // Clickable views are fetched and cast in two steps because the raw View is also needed for
    // the listener and for the field kept for unbind.
    view = Utils.findRequiredView(source, R.id.rlNewMessage, "field 'rlNewMessage' and method 'onViewClicked'");
    target.rlNewMessage = Utils.castView(view, R.id.rlNewMessage, "field 'rlNewMessage'", RelativeLayout.class);
    rlNewMessage = view;
    // The debouncing listener lets a quick double tap reach onViewClicked once, so a tile does not
    // launch its screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivInbox = Utils.findRequiredViewAsType(source, R.id.ivInbox, "field 'ivInbox'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlInbox, "field 'rlInbox' and method 'onViewClicked'");
    target.rlInbox = Utils.castView(view, R.id.rlInbox, "field 'rlInbox'", RelativeLayout.class);
    rlInbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOutbox = Utils.findRequiredViewAsType(source, R.id.ivOutbox, "field 'ivOutbox'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlOutbox, "field 'rlOutbox' and method 'onViewClicked'");
    target.rlOutbox = Utils.castView(view, R.id.rlOutbox, "field 'rlOutbox'", RelativeLayout.class);
    rlOutbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gifSpeaker = Utils.findRequiredViewAsType(source, R.id.ivGifSpeaker, "field 'gifSpeaker'", AppCompatImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAddFree, "field 'ivAddFree' and method 'onViewClicked'");
    target.ivAddFree = Utils.castView(view, R.id.ivAddFree, "field 'ivAddFree'", AppCompatImageView.class);
    ivAddFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
    target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
    ivAppCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", AppCompatImageView.class);
    ivSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Copying target to a local lets this.target be cleared before the fields are nulled. The null
    // check turns a repeated call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAds = null;
    target.ivMessage = null;
    target.rlNewMessage = null;
    target.ivInbox = null;
    target.rlInbox = null;
    target.ivOutbox = null;
    target.rlOutbox = null;
    target.gifSpeaker = null;
    target.llMain = null;
    target.ivAddFree = null;
    target.ivAppCenter = null;
    target.ivSetting = null;

    // Listeners are removed through the held views, since the target's fields were nulled just
    // above.
    rlNewMessage.setOnClickListener(null);
    rlNewMessage = null;
    rlInbox.setOnClickListener(null);
    rlInbox = null;
    rlOutbox.setOnClickListener(null);
    rlOutbox = null;
    ivAddFree.setOnClickListener(null);
    ivAddFree = null;
    ivAppCenter.setOnClickListener(null);
    ivAppCenter = null;
    ivSetting.setOnClickListener(null);
    ivSetting = null;
  }
}
