/*
 * Connects SettingActivity's layout to its fields and click handler through ButterKnife's
 * Unbinder. The constructor looks up each view by id and stores it on the target. For the eight
 * clickable views, it also keeps a private reference and sets a DebouncingOnClickListener that
 * forwards to target.onViewClicked. rlAds, swRepetitionSwitch and rlToolBar are only assigned.
 * unbind clears the target's fields and removes the listeners, and may run once.
 */
package com.cyvelia.smsbyvoice.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.smsbyvoice.R;

/**
 * Binds SettingActivity's views and sends its eight rows and buttons to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private SettingActivity target;
  /**
   * These private copies of the clickable views let unbind remove their listeners after the
   * target's fields are cleared.
   */
  private View ivBack;
  private View rlShareApp;
  private View rlRateApp;
  private View rlLicense;
  private View rlPrivacyPolicy;
  private View rlInApp;
  private View rlCheckUpdate;
  private View rlConsent;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method, when the id is absent from the
    // layout, so a missing view fails at bind time instead of on first use.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // castView fails with the field name if the view found is not an AppCompatImageView.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBack = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the first, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight views share this handler, which gets the clicked view as its only argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShareApp, "field 'rlShareApp' and method 'onViewClicked'");
    target.rlShareApp = Utils.castView(view, R.id.rlShareApp, "field 'rlShareApp'", RelativeLayout.class);
    rlShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRateApp, "field 'rlRateApp' and method 'onViewClicked'");
    target.rlRateApp = Utils.castView(view, R.id.rlRateApp, "field 'rlRateApp'", RelativeLayout.class);
    rlRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLicense, "field 'rlLicense' and method 'onViewClicked'");
    target.rlLicense = Utils.castView(view, R.id.rlLicense, "field 'rlLicense'", RelativeLayout.class);
    rlLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener, like swRepetitionSwitch and rlToolBar below.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy' and method 'onViewClicked'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    rlPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch gets no listener here; any toggle handling has to be set by the activity.
    target.swRepetitionSwitch = Utils.findRequiredViewAsType(source, R.id.swRepetitionSwitch, "field 'swRepetitionSwitch'", SwitchCompat.class);
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlInApp, "field 'rlInApp' and method 'onViewClicked'");
    target.rlInApp = Utils.castView(view, R.id.rlInApp, "field 'rlInApp'", RelativeLayout.class);
    rlInApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCheckUpdate, "field 'rlCheckUpdate' and method 'onViewClicked'");
    target.rlCheckUpdate = Utils.castView(view, R.id.rlCheckUpdate, "field 'rlCheckUpdate'", RelativeLayout.class);
    rlCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlConsent, "field 'rlConsent' and method 'onViewClicked'");
    target.rlConsent = Utils.castView(view, R.id.rlConsent, "field 'rlConsent'", RelativeLayout.class);
    rlConsent = view;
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
    SettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call hits the check above.
    this.target = null;

    target.ivBack = null;
    target.rlShareApp = null;
    target.rlRateApp = null;
    target.rlLicense = null;
    target.rlAds = null;
    target.rlPrivacyPolicy = null;
    target.swRepetitionSwitch = null;
    target.rlToolBar = null;
    target.rlInApp = null;
    target.rlCheckUpdate = null;
    target.rlConsent = null;

    // Listeners are removed through the binding's own references, since the target's fields are
    // already null.
    ivBack.setOnClickListener(null);
    ivBack = null;
    rlShareApp.setOnClickListener(null);
    rlShareApp = null;
    rlRateApp.setOnClickListener(null);
    rlRateApp = null;
    rlLicense.setOnClickListener(null);
    rlLicense = null;
    rlPrivacyPolicy.setOnClickListener(null);
    rlPrivacyPolicy = null;
    rlInApp.setOnClickListener(null);
    rlInApp = null;
    rlCheckUpdate.setOnClickListener(null);
    rlCheckUpdate = null;
    rlConsent.setOnClickListener(null);
    rlConsent = null;
  }
}
