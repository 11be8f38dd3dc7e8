/*
 * Binds the fragment_remove layout, exposing its list and its text view as final fields. Either
 * inflate overload builds the tree and passes its root to bind, which looks up both ids in order
 * and throws a NullPointerException naming the first one absent.
 */
package com.quanotec.axshield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotec.axshield.R;

/**
 * Only bind can create an instance, and it does so only after both views are found.
 */
public final class FragmentRemoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView removeAppList;

  @NonNull
  public final TextView textView4;

  private FragmentRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView removeAppList, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.removeAppList = removeAppList;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the root is added afterwards if asked, so bind gets the
    // layout root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported below.
    int id;
    // id keeps the last id tried, so after a break it names the view that was missing; if both
    // views are absent, removeAppList is the one reported.
    missingId: {
      id = R.id.removeAppList;
      ListView removeAppList = ViewBindings.findChildViewById(rootView, id);
      if (removeAppList == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new FragmentRemoveBinding((ConstraintLayout) rootView, removeAppList, textView4);
    }
    // Only a break reaches here; getResourceName converts the id into its readable
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
