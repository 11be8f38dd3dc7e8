/*
 * Holds typed references to the child views of the R.layout.fragment_settings layout, so callers
 * reach them through fields instead of repeated id lookups. Both inflate methods build the view
 * tree and pass its root to bind. Bind resolves every required child by id, then either builds the
 * holder or throws, naming the first id it could not find. Each field is assigned once in the
 * private constructor and refers to a view inside the tree that getRoot returns. Callers that
 * already have the inflated tree can skip inflate and call bind directly.
 */
package com.quanotec.axshield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotec.axshield.R;

/**
 * Implements ViewBinding, so code written against that interface can get the root view through
 * getRoot without knowing this concrete layout type.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alternative;

  @NonNull
  public final TextView androidNat;

  @NonNull
  public final TextView disablesIn;

  /**
   * Guideline fields are checked for presence in bind just like visible views, so removing any of
   * them from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineSettingsBottom;

  @NonNull
  public final Guideline guidelineSettingsKillswitch;

  @NonNull
  public final Guideline guidelineSettingsLine;

  @NonNull
  public final Guideline guidelineSettingsListview;

  @NonNull
  public final Guideline guidelineSettingsQuickconnect;

  @NonNull
  public final Guideline guidelineSettingsTitle;

  @NonNull
  public final Guideline guidelineSettingsTopBar;

  /**
   * A field typed as plain View accepts any widget class at its id. A field typed TextView,
   * SwitchCompat or Guideline needs a view of that type at its id, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final View killswitchBackground;

  @NonNull
  public final SwitchCompat killswitchSettings;

  @NonNull
  public final View line4;

  @NonNull
  public final SwitchCompat settingCloseswitch;

  @NonNull
  public final TextView settingsClosestText;

  @NonNull
  public final View settingsCloseswitchBackground;

  @NonNull
  public final View settingsContact;

  @NonNull
  public final View settingsKilltunnel;

  @NonNull
  public final View settingsNativeKillswitch;

  @NonNull
  public final View settingsPrivacyPolicy;

  @NonNull
  public final View settingsSplitTunneling;

  @NonNull
  public final View settingsTos;

  @NonNull
  public final TextView versionNumber;

  @NonNull
  public final TextView vpnKillSw;

  /**
   * Being private, the constructor is reached only through bind, which has already checked every
   * argument for null. Arguments must keep this exact order, because many parameters share a type
   * and a swapped pair would still compile.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alternative,
      @NonNull TextView androidNat, @NonNull TextView disablesIn,
      @NonNull Guideline guidelineSettingsBottom, @NonNull Guideline guidelineSettingsKillswitch,
      @NonNull Guideline guidelineSettingsLine, @NonNull Guideline guidelineSettingsListview,
      @NonNull Guideline guidelineSettingsQuickconnect, @NonNull Guideline guidelineSettingsTitle,
      @NonNull Guideline guidelineSettingsTopBar, @NonNull View killswitchBackground,
      @NonNull SwitchCompat killswitchSettings, @NonNull View line4,
      @NonNull SwitchCompat settingCloseswitch, @NonNull TextView settingsClosestText,
      @NonNull View settingsCloseswitchBackground, @NonNull View settingsContact,
      @NonNull View settingsKilltunnel, @NonNull View settingsNativeKillswitch,
      @NonNull View settingsPrivacyPolicy, @NonNull View settingsSplitTunneling,
      @NonNull View settingsTos, @NonNull TextView versionNumber, @NonNull TextView vpnKillSw) {
    this.rootView = rootView;
    this.alternative = alternative;
    this.androidNat = androidNat;
    this.disablesIn = disablesIn;
    this.guidelineSettingsBottom = guidelineSettingsBottom;
    this.guidelineSettingsKillswitch = guidelineSettingsKillswitch;
    this.guidelineSettingsLine = guidelineSettingsLine;
    this.guidelineSettingsListview = guidelineSettingsListview;
    this.guidelineSettingsQuickconnect = guidelineSettingsQuickconnect;
    this.guidelineSettingsTitle = guidelineSettingsTitle;
    this.guidelineSettingsTopBar = guidelineSettingsTopBar;
    this.killswitchBackground = killswitchBackground;
    this.killswitchSettings = killswitchSettings;
    this.line4 = line4;
    this.settingCloseswitch = settingCloseswitch;
    this.settingsClosestText = settingsClosestText;
    this.settingsCloseswitchBackground = settingsCloseswitchBackground;
    this.settingsContact = settingsContact;
    this.settingsKilltunnel = settingsKilltunnel;
    this.settingsNativeKillswitch = settingsNativeKillswitch;
    this.settingsPrivacyPolicy = settingsPrivacyPolicy;
    this.settingsSplitTunneling = settingsSplitTunneling;
    this.settingsTos = settingsTos;
    this.versionNumber = versionNumber;
    this.vpnKillSw = vpnKillSw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // for parent while still returning the inflated root. With attach true, the inflater would
    // return parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching by hand after inflation keeps the value handed to bind equal to the layout root,
    // in both branches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // leaves the block and is reported by its resource name.
    int id;
    // The id variable is declared outside the labeled block, so after a break it still holds the
    // id whose lookup failed. The return inside the block is reached only when no break fires.
    missingId: {
      // Lookups run in this fixed order, which decides the report when several views are missing.
      // For example, if both android_nat and line_4 are absent, the break at android_nat fires
      // first and the message names only that id.
      id = R.id.alternative;
      TextView alternative = ViewBindings.findChildViewById(rootView, id);
      if (alternative == null) {
        break missingId;
      }

      id = R.id.android_nat;
      TextView androidNat = ViewBindings.findChildViewById(rootView, id);
      if (androidNat == null) {
        break missingId;
      }

      id = R.id.disables_in;
      TextView disablesIn = ViewBindings.findChildViewById(rootView, id);
      if (disablesIn == null) {
        break missingId;
      }

      id = R.id.guideline_settings_bottom;
      Guideline guidelineSettingsBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSettingsBottom == null) {
        break missingId;
      }

      id = R.id.guideline_settings_killswitch;
      Guideline guidelineSettingsKillswitch = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSettingsKillswitch == null) {
        break missingId;
      }

      id = R.id.guideline_settings_line;
      Guideline guidelineSettingsLine = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSettingsLine == null) {
        break missingId;
      }

      id = R.id.guideline_settings_listview;
      Guideline guidelineSettingsListview = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSettingsListview == null) {
        break missingId;
      }

      id = R.id.guideline_settings_quickconnect;
      Guideline guidelineSettingsQuickconnect = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSettingsQuickconnect == null) {
        break missingId;
      }

      id = R.id.guideline_settings_title;
      Guideline guidelineSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSettingsTitle == null) {
        break missingId;
      }

      id = R.id.guideline_settings_topBar;
      Guideline guidelineSettingsTopBar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSettingsTopBar == null) {
        break missingId;
      }

      id = R.id.killswitchBackground;
      View killswitchBackground = ViewBindings.findChildViewById(rootView, id);
      if (killswitchBackground == null) {
        break missingId;
      }

      id = R.id.killswitch_settings;
      SwitchCompat killswitchSettings = ViewBindings.findChildViewById(rootView, id);
      if (killswitchSettings == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.setting_closeswitch;
      SwitchCompat settingCloseswitch = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseswitch == null) {
        break missingId;
      }

      id = R.id.settings_closest_text;
      TextView settingsClosestText = ViewBindings.findChildViewById(rootView, id);
      if (settingsClosestText == null) {
        break missingId;
      }

      id = R.id.settings_closeswitch_background;
      View settingsCloseswitchBackground = ViewBindings.findChildViewById(rootView, id);
      if (settingsCloseswitchBackground == null) {
        break missingId;
      }

      id = R.id.settings_contact;
      View settingsContact = ViewBindings.findChildViewById(rootView, id);
      if (settingsContact == null) {
        break missingId;
      }

      id = R.id.settings_killtunnel;
      View settingsKilltunnel = ViewBindings.findChildViewById(rootView, id);
      if (settingsKilltunnel == null) {
        break missingId;
      }

      id = R.id.settings_native_killswitch;
      View settingsNativeKillswitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsNativeKillswitch == null) {
        break missingId;
      }

      id = R.id.settings_privacy_policy;
      View settingsPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.settings_split_tunneling;
      View settingsSplitTunneling = ViewBindings.findChildViewById(rootView, id);
      if (settingsSplitTunneling == null) {
        break missingId;
      }

      id = R.id.settings_tos;
      View settingsTos = ViewBindings.findChildViewById(rootView, id);
      if (settingsTos == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      id = R.id.vpn_kill_sw;
      TextView vpnKillSw = ViewBindings.findChildViewById(rootView, id);
      if (vpnKillSw == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null views. They are passed in the
      // constructor's parameter order.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, alternative, androidNat,
          disablesIn, guidelineSettingsBottom, guidelineSettingsKillswitch, guidelineSettingsLine,
          guidelineSettingsListview, guidelineSettingsQuickconnect, guidelineSettingsTitle,
          guidelineSettingsTopBar, killswitchBackground, killswitchSettings, line4,
          settingCloseswitch, settingsClosestText, settingsCloseswitchBackground, settingsContact,
          settingsKilltunnel, settingsNativeKillswitch, settingsPrivacyPolicy,
          settingsSplitTunneling, settingsTos, versionNumber, vpnKillSw);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // is readable. It throws Resources.NotFoundException for an id those resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException. The message is the fixed prefix followed
    // directly by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
