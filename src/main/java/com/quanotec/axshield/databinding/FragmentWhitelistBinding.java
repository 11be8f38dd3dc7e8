/*
 * Holds typed references to the child views of the R.layout.fragment_whitelist layout, resolved
 * once instead of looked up on each use. An inflate overload builds the tree and hands its root to
 * bind. Bind checks every required child in a fixed order, then builds an immutable holder or
 * throws with the name of the first missing id. The root is available only through getRoot, and
 * each public field refers to a view inside that tree.
 */
package com.quanotec.axshield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotec.axshield.R;

/**
 * Implementing ViewBinding lets generic code get the root view without knowing which layout this
 * class describes.
 */
public final class FragmentWhitelistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed fields such as EditText, ListView, TextView and RelativeLayout require the view at their
   * id to be that class, or the assignment in bind throws ClassCastException. Fields typed View
   * accept any widget.
   */
  @NonNull
  public final EditText appsSearch;

  /**
   * Each of the ten Guideline fields is required by bind, just like any visible child, so deleting
   * one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineSplittunnelBack;

  @NonNull
  public final Guideline guidelineSplittunnelLine;

  @NonNull
  public final Guideline guidelineSplittunnelSearchbar;

  @NonNull
  public final Guideline guidelineSplittunnelSearchbar2;

  @NonNull
  public final Guideline guidelineSplittunnelSearchbarVert;

  @NonNull
  public final Guideline guidelineSplittunnelSearchbarVert2;

  @NonNull
  public final Guideline guidelineSplittunnelSelectAllText;

  @NonNull
  public final Guideline guidelineSplittunnelSelectAllTextVert;

  @NonNull
  public final Guideline guidelineSplittunnelTitle;

  @NonNull
  public final Guideline guidelineSplittunnelTopBar;

  @NonNull
  public final View iconsArrow;

  @NonNull
  public final View line4;

  @NonNull
  public final ListView normalAppsList;

  @NonNull
  public final View selectAllCheckbox;

  @NonNull
  public final TextView selectAllCheckboxClick;

  @NonNull
  public final TextView selectAllCheckboxValue;

  @NonNull
  public final RelativeLayout splitTunnelBack;

  /**
   * The constructor is private, so every instance comes from bind with all 18 children already
   * checked for null. Parameters of the same type must stay in this order, because a swap would
   * still compile.
   */
  private FragmentWhitelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText appsSearch, @NonNull Guideline guidelineSplittunnelBack,
      @NonNull Guideline guidelineSplittunnelLine,
      @NonNull Guideline guidelineSplittunnelSearchbar,
      @NonNull Guideline guidelineSplittunnelSearchbar2,
      @NonNull Guideline guidelineSplittunnelSearchbarVert,
      @NonNull Guideline guidelineSplittunnelSearchbarVert2,
      @NonNull Guideline guidelineSplittunnelSelectAllText,
      @NonNull Guideline guidelineSplittunnelSelectAllTextVert,
      @NonNull Guideline guidelineSplittunnelTitle, @NonNull Guideline guidelineSplittunnelTopBar,
      @NonNull View iconsArrow, @NonNull View line4, @NonNull ListView normalAppsList,
      @NonNull View selectAllCheckbox, @NonNull TextView selectAllCheckboxClick,
      @NonNull TextView selectAllCheckboxValue, @NonNull RelativeLayout splitTunnelBack) {
    this.rootView = rootView;
    this.appsSearch = appsSearch;
    this.guidelineSplittunnelBack = guidelineSplittunnelBack;
    this.guidelineSplittunnelLine = guidelineSplittunnelLine;
    this.guidelineSplittunnelSearchbar = guidelineSplittunnelSearchbar;
    this.guidelineSplittunnelSearchbar2 = guidelineSplittunnelSearchbar2;
    this.guidelineSplittunnelSearchbarVert = guidelineSplittunnelSearchbarVert;
    this.guidelineSplittunnelSearchbarVert2 = guidelineSplittunnelSearchbarVert2;
    this.guidelineSplittunnelSelectAllText = guidelineSplittunnelSelectAllText;
    this.guidelineSplittunnelSelectAllTextVert = guidelineSplittunnelSelectAllTextVert;
    this.guidelineSplittunnelTitle = guidelineSplittunnelTitle;
    this.guidelineSplittunnelTopBar = guidelineSplittunnelTopBar;
    this.iconsArrow = iconsArrow;
    this.line4 = line4;
    this.normalAppsList = normalAppsList;
    this.selectAllCheckbox = selectAllCheckbox;
    this.selectAllCheckboxClick = selectAllCheckboxClick;
    this.selectAllCheckboxValue = selectAllCheckboxValue;
    this.splitTunnelBack = splitTunnelBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhitelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhitelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, with attach false, so the inflater returns
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_whitelist, parent, false);
    // Adding the view here, instead of letting the inflater attach it, keeps bind working on the
    // layout root in both branches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhitelistBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // leaves the block and is reported by its resource name.
    int id;
    // The id variable keeps the last id tried, so after a break it names the failed lookup. The
    // return below runs only if no break fires.
    missingId: {
      // Order matters only for reporting. If icons_arrow and split_tunnel_back are both absent,
      // the message names icons_arrow, because its break fires first.
      id = R.id.apps_search;
      EditText appsSearch = ViewBindings.findChildViewById(rootView, id);
      if (appsSearch == null) {
        break missingId;
      }

      id = R.id.guideline_splittunnel_back;
      Guideline guidelineSplittunnelBack = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplittunnelBack == null) {
        break missingId;
      }

      id = R.id.guideline_splittunnel_line;
      Guideline guidelineSplittunnelLine = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplittunnelLine == null) {
        break missingId;
      }

      id = R.id.guideline_splittunnel_searchbar;
      Guideline guidelineSplittunnelSearchbar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplittunnelSearchbar == null) {
        break missingId;
      }

      id = R.id.guideline_splittunnel_searchbar2;
      Guideline guidelineSplittunnelSearchbar2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplittunnelSearchbar2 == null) {
        break missingId;
      }

      id = R.id.guideline_splittunnel_searchbar_vert;
      Guideline guidelineSplittunnelSearchbarVert = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplittunnelSearchbarVert == null) {
        break missingId;
      }

      id = R.id.guideline_splittunnel_searchbar_vert2;
      Guideline guidelineSplittunnelSearchbarVert2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplittunnelSearchbarVert2 == null) {
        break missingId;
      }

      id = R.id.guideline_splittunnel_select_all_text;
      Guideline guidelineSplittunnelSelectAllText = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplittunnelSelectAllText == null) {
        break missingId;
      }

      id = R.id.guideline_splittunnel_select_all_text_vert;
      Guideline guidelineSplittunnelSelectAllTextVert = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplittunnelSelectAllTextVert == null) {
        break missingId;
      }

      id = R.id.guideline_splittunnel_title;
      Guideline guidelineSplittunnelTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplittunnelTitle == null) {
        break missingId;
      }

      id = R.id.guideline_splittunnel_topBar;
      Guideline guidelineSplittunnelTopBar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplittunnelTopBar == null) {
        break missingId;
      }

      id = R.id.icons_arrow;
      View iconsArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconsArrow == null) {
        break missingId;
      }

      // The line_4 id also appears in another binding's layout. Since the lookup searches only
      // under rootView, a view with that id elsewhere is not found here.
      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.normalAppsList;
      ListView normalAppsList = ViewBindings.findChildViewById(rootView, id);
      if (normalAppsList == null) {
        break missingId;
      }

      id = R.id.select_all_checkbox;
      View selectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.select_all_checkbox_click;
      TextView selectAllCheckboxClick = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckboxClick == null) {
        break missingId;
      }

      id = R.id.select_all_checkbox_value;
      TextView selectAllCheckboxValue = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckboxValue == null) {
        break missingId;
      }

      id = R.id.split_tunnel_back;
      RelativeLayout splitTunnelBack = ViewBindings.findChildViewById(rootView, id);
      if (splitTunnelBack == null) {
        break missingId;
      }

      // Reached only with all 18 children non-null, passed in the constructor's order.
      return new FragmentWhitelistBinding((ConstraintLayout) rootView, appsSearch,
          guidelineSplittunnelBack, guidelineSplittunnelLine, guidelineSplittunnelSearchbar,
          guidelineSplittunnelSearchbar2, guidelineSplittunnelSearchbarVert,
          guidelineSplittunnelSearchbarVert2, guidelineSplittunnelSelectAllText,
          guidelineSplittunnelSelectAllTextVert, guidelineSplittunnelTitle,
          guidelineSplittunnelTopBar, iconsArrow, line4, normalAppsList, selectAllCheckbox,
          selectAllCheckboxClick, selectAllCheckboxValue, splitTunnelBack);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name. An id unknown
    // to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch is reported as NullPointerException, with the resolved name appended to a
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
