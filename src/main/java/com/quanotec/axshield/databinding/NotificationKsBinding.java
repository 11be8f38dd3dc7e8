/*
 * Holds typed references to the root RelativeLayout and the three TextViews of the notification_ks
 * layout, so callers can reach them without their own id lookups. Either inflate method inflates
 * the layout and passes the root to bind, which finds each child by id and builds the instance.
 * bind can also be called alone on a view tree that is already inflated. The fields are final, so
 * a binding stays tied to one view tree.
 */
package com.quanotec.axshield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotec.axshield.R;

public final class NotificationKsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationKsContent;

  @NonNull
  public final TextView notificationKsKsoff;

  @NonNull
  public final TextView notificationKsTitle;

  private NotificationKsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationKsContent, @NonNull TextView notificationKsKsoff,
      @NonNull TextView notificationKsTitle) {
    this.rootView = rootView;
    this.notificationKsContent = notificationKsContent;
    this.notificationKsKsoff = notificationKsKsoff;
    this.notificationKsTitle = notificationKsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationKsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationKsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is false so the inflater can build the root's layout
    // params from it without adding the root; any attaching is done separately below.
    View root = inflater.inflate(R.layout.notification_ks, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationKsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.notification_ks_content;
      // findChildViewById searches the children of rootView, not rootView itself, so a root
      // carrying this id would not match.
      TextView notificationKsContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationKsContent == null) {
        break missingId;
      }

      id = R.id.notification_ks_ksoff;
      TextView notificationKsKsoff = ViewBindings.findChildViewById(rootView, id);
      if (notificationKsKsoff == null) {
        break missingId;
      }

      id = R.id.notification_ks_title;
      TextView notificationKsTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationKsTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new NotificationKsBinding((RelativeLayout) rootView, notificationKsContent,
          notificationKsKsoff, notificationKsTitle);
    }
    // Example: if the content view is found but the ksoff view is not, id still holds
    // R.id.notification_ks_ksoff, so the message names that resource and the title lookup is never
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
