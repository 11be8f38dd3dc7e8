/*
 * Binds the server_list_item layout: its GridLayout root, a country icon, a country text view and
 * a plain view, held as final fields. inflate builds the view tree and hands its root to bind,
 * which checks the children in field order and stops at the first one missing. If all three are
 * found, bind returns a binding. Otherwise it throws with the missing view's resource name.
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

public final class ServerListItemBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final TextView countryList;

  @NonNull
  public final View rectangle4;

  private ServerListItemBinding(@NonNull GridLayout rootView, @NonNull ImageView countryIcon,
      @NonNull TextView countryList, @NonNull View rectangle4) {
    this.rootView = rootView;
    this.countryIcon = countryIcon;
    this.countryList = countryList;
    this.rectangle4 = rectangle4;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from the parent but is only added to it below, and only if
    // attachToParent is true; a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.server_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.country_icon;
      ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.country_list;
      TextView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      // rectangle4 is typed as a plain View, so any view type with this id is accepted.
      id = R.id.rectangle_4;
      View rectangle4 = ViewBindings.findChildViewById(rootView, id);
      if (rectangle4 == null) {
        break missingId;
      }

      // The root must be a GridLayout, or this cast throws ClassCastException.
      return new ServerListItemBinding((GridLayout) rootView, countryIcon, countryList, rectangle4);
    }
    // getResourceName turns the saved id into its full resource name for the message, so the error
    // names the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
