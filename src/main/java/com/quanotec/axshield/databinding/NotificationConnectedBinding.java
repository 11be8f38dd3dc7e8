/*
 * Binds the three children of R.layout.notification_connected to typed fields under a
 * RelativeLayout root. Inflate builds the tree and passes the root to bind, which looks up each
 * child in turn. It either builds the holder or throws with the first missing id's name.
 */
package com.quanotec.axshield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotec.axshield.R;

public final class NotificationConnectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final Button notificationDisconnect;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Private, so only bind creates instances, after confirming each of the three children is
   * present.
   */
  private NotificationConnectedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationContent, @NonNull Button notificationDisconnect,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationContent = notificationContent;
    this.notificationDisconnect = notificationDisconnect;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters from parent while
    // returning the root itself. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.notification_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationConnectedBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // leaves the block and is reported by its resource name.
    int id;
    // If the content and title views are both missing, notification_content is reported, since it
    // is checked first.
    missingId: {
      id = R.id.notification_content;
      TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notification_disconnect;
      Button notificationDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisconnect == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed. Another root type
      // throws ClassCastException here.
      return new NotificationConnectedBinding((RelativeLayout) rootView, notificationContent,
          notificationDisconnect, notificationTitle);
    }
    // The id still holds the failed lookup and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
