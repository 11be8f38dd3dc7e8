/*
 * Holds typed references to the views of the fragment_locations layout: seven guidelines, a plain
 * view, a text field and a list. Either inflate overload builds the tree and hands its root to
 * bind, which looks each view up by id in a fixed order and only then calls the private
 * constructor. Any id not found ends the lookups and throws a NullPointerException naming it, so a
 * returned binding has every field set.
 */
package com.quanotec.axshield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotec.axshield.R;

/**
 * No field mirrors the root here; it is reachable only through getRoot, unlike the home binding's
 * vpn field.
 */
public final class FragmentLocationsBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast, so it is the top of the bound tree and never one
   * of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLocationsLine;

  @NonNull
  public final Guideline guidelineLocationsSearchbar;

  @NonNull
  public final Guideline guidelineLocationsSearchbar2;

  @NonNull
  public final Guideline guidelineLocationsSearchbarVert;

  @NonNull
  public final Guideline guidelineLocationsSearchbarVert2;

  @NonNull
  public final Guideline guidelineLocationsTitle;

  @NonNull
  public final Guideline guidelineLocationsTopBar;

  @NonNull
  public final View line4;

  @NonNull
  public final EditText locationsSearch;

  @NonNull
  public final ListView locationsViewList;

  /**
   * Private so that only bind, which has already checked every view for null, can build an
   * instance.
   */
  private FragmentLocationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLocationsLine, @NonNull Guideline guidelineLocationsSearchbar,
      @NonNull Guideline guidelineLocationsSearchbar2,
      @NonNull Guideline guidelineLocationsSearchbarVert,
      @NonNull Guideline guidelineLocationsSearchbarVert2,
      @NonNull Guideline guidelineLocationsTitle, @NonNull Guideline guidelineLocationsTopBar,
      @NonNull View line4, @NonNull EditText locationsSearch,
      @NonNull ListView locationsViewList) {
    this.rootView = rootView;
    this.guidelineLocationsLine = guidelineLocationsLine;
    this.guidelineLocationsSearchbar = guidelineLocationsSearchbar;
    this.guidelineLocationsSearchbar2 = guidelineLocationsSearchbar2;
    this.guidelineLocationsSearchbarVert = guidelineLocationsSearchbarVert;
    this.guidelineLocationsSearchbarVert2 = guidelineLocationsSearchbarVert2;
    this.guidelineLocationsTitle = guidelineLocationsTitle;
    this.guidelineLocationsTopBar = guidelineLocationsTopBar;
    this.line4 = line4;
    this.locationsSearch = locationsSearch;
    this.locationsViewList = locationsViewList;
  }

  /**
   * Returns the same root for the binding's whole life, since the field is final.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and must be added to
   * a container by the caller.
   */
  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attach so that bind sees the layout's root and not the
   * parent; parent is still passed so the inflater can create matching layout parameters.
   * attachToParent true needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required id is missing from the inflated tree, so this overload never
    // returns a partial binding.
    return bind(root);
  }

  /**
   * Accepts a tree built elsewhere too, as long as its root is a ConstraintLayout and all ten ids
   * are found below it.
   */
  @NonNull
  public static FragmentLocationsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported below.
    int id;
    // id is assigned before every lookup so that after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.guideline_locations_line;
      // findChildViewById looks only below rootView and returns null when no descendant has the
      // id. Example: with both the title guideline and the list missing, the break at the title
      // lookup leaves id at R.id.guideline_locations_title, and only that name is reported.
      Guideline guidelineLocationsLine = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLocationsLine == null) {
        break missingId;
      }

      id = R.id.guideline_locations_searchbar;
      Guideline guidelineLocationsSearchbar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLocationsSearchbar == null) {
        break missingId;
      }

      id = R.id.guideline_locations_searchbar2;
      Guideline guidelineLocationsSearchbar2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLocationsSearchbar2 == null) {
        break missingId;
      }

      id = R.id.guideline_locations_searchbar_vert;
      Guideline guidelineLocationsSearchbarVert = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLocationsSearchbarVert == null) {
        break missingId;
      }

      id = R.id.guideline_locations_searchbar_vert2;
      Guideline guidelineLocationsSearchbarVert2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLocationsSearchbarVert2 == null) {
        break missingId;
      }

      id = R.id.guideline_locations_title;
      Guideline guidelineLocationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLocationsTitle == null) {
        break missingId;
      }

      id = R.id.guideline_locations_topBar;
      Guideline guidelineLocationsTopBar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLocationsTopBar == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.locations_search;
      // The generic lookup means a view with this id that is not an EditText throws
      // ClassCastException at this assignment instead of the missing-view exception.
      EditText locationsSearch = ViewBindings.findChildViewById(rootView, id);
      if (locationsSearch == null) {
        break missingId;
      }

      id = R.id.locationsViewList;
      ListView locationsViewList = ViewBindings.findChildViewById(rootView, id);
      if (locationsViewList == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException even when every child id was found.
      return new FragmentLocationsBinding((ConstraintLayout) rootView, guidelineLocationsLine,
          guidelineLocationsSearchbar, guidelineLocationsSearchbar2, guidelineLocationsSearchbarVert,
          guidelineLocationsSearchbarVert2, guidelineLocationsTitle, guidelineLocationsTopBar,
          line4, locationsSearch, locationsViewList);
    }
    // Reached only via a break; getResourceName turns the stored id into its package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
