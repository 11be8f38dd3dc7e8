/*
 * Binds the split_tunnel_list_item layout: a GridLayout root, an app icon, a plain view, two text
 * views and a check image, all kept as final fields. inflate creates the view tree and passes its
 * root to bind. bind finds the five children one by one and throws as soon as one is absent,
 * naming that id. So a returned binding always has every field set. bind can also wrap a row view
 * that was inflated elsewhere.
 */
package com.quanotec.axshield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotec.axshield.R;

public final class SplitTunnelListItemBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final View rectangle4;

  @NonNull
  public final TextView splitTunnelAppText;

  @NonNull
  public final ImageView splitTunnelCheck;

  @NonNull
  public final TextView splitTunnelPackageValue;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private SplitTunnelListItemBinding(@NonNull GridLayout rootView, @NonNull ImageView appIcon,
      @NonNull View rectangle4, @NonNull TextView splitTunnelAppText,
      @NonNull ImageView splitTunnelCheck, @NonNull TextView splitTunnelPackageValue) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.rectangle4 = rectangle4;
    this.splitTunnelAppText = splitTunnelAppText;
    this.splitTunnelCheck = splitTunnelCheck;
    this.splitTunnelPackageValue = splitTunnelPackageValue;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitTunnelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitTunnelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false gives the root the parent's layout params;
    // adding it to the parent, if asked, happens in the next step.
    View root = inflater.inflate(R.layout.split_tunnel_list_item, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but it must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitTunnelListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      // Declared as a plain View, this lookup accepts whatever view type carries the id.
      id = R.id.rectangle_4;
      View rectangle4 = ViewBindings.findChildViewById(rootView, id);
      if (rectangle4 == null) {
        break missingId;
      }

      id = R.id.split_tunnel_app_text;
      TextView splitTunnelAppText = ViewBindings.findChildViewById(rootView, id);
      if (splitTunnelAppText == null) {
        break missingId;
      }

      // Lookups run in field order, so if both the check image and the package text are missing,
      // the error names split_tunnel_check.
      id = R.id.split_tunnel_check;
      ImageView splitTunnelCheck = ViewBindings.findChildViewById(rootView, id);
      if (splitTunnelCheck == null) {
        break missingId;
      }

      id = R.id.split_tunnel_package_value;
      TextView splitTunnelPackageValue = ViewBindings.findChildViewById(rootView, id);
      if (splitTunnelPackageValue == null) {
        break missingId;
      }

      // The root is cast to GridLayout; a layout with another root type throws ClassCastException
      // instead of the missing-view error.
      return new SplitTunnelListItemBinding((GridLayout) rootView, appIcon, rectangle4,
          splitTunnelAppText, splitTunnelCheck, splitTunnelPackageValue);
    }
    // id here is the last id set before the break, for example R.id.split_tunnel_package_value
    // when only that final lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
