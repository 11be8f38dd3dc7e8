/*
 * Binds the whitelist_row_item layout: a GridLayout root, an app icon image and two text views for
 * the name and package. inflate builds the tree and hands it to bind. bind looks up each child by
 * id in order, and all three must be present. The first one missing stops the lookup and causes a
 * NullPointerException naming its resource.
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

public final class WhitelistRowItemBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final ImageView imageAPPICON;

  @NonNull
  public final TextView packageValue;

  @NonNull
  public final TextView textAPPNAME;

  private WhitelistRowItemBinding(@NonNull GridLayout rootView, @NonNull ImageView imageAPPICON,
      @NonNull TextView packageValue, @NonNull TextView textAPPNAME) {
    this.rootView = rootView;
    this.imageAPPICON = imageAPPICON;
    this.packageValue = packageValue;
    this.textAPPNAME = textAPPNAME;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhitelistRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhitelistRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root's layout params come from the
    // parent, while adding the root stays under the control of attachToParent.
    View root = inflater.inflate(R.layout.whitelist_row_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so the parent must not be null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhitelistRowItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error only: the icon is checked first, so if every view is missing
      // the message names image_APP_ICON.
      id = R.id.image_APP_ICON;
      ImageView imageAPPICON = ViewBindings.findChildViewById(rootView, id);
      if (imageAPPICON == null) {
        break missingId;
      }

      id = R.id.package_value;
      TextView packageValue = ViewBindings.findChildViewById(rootView, id);
      if (packageValue == null) {
        break missingId;
      }

      id = R.id.text_APP_NAME;
      TextView textAPPNAME = ViewBindings.findChildViewById(rootView, id);
      if (textAPPNAME == null) {
        break missingId;
      }

      // Requires a GridLayout root; any other root type throws ClassCastException here.
      return new WhitelistRowItemBinding((GridLayout) rootView, imageAPPICON, packageValue,
          textAPPNAME);
    }
    // Example: with the icon and package found but the name text missing, id equals
    // R.id.text_APP_NAME and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
