/*
 * Supplies NavDirections objects for the two navigation actions that leave the home screen, one to
 * settings and one to the locations screen. Each static factory returns a new object whose
 * getActionId gives the action resource id, which a NavController looks up when it navigates.
 * Neither action carries arguments, so getArguments returns an empty Bundle. Two objects are equal
 * when they are the same class with the same action id.
 */
package com.quanotec.axshield.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.quanotec.axshield.R;

public class HomeFragmentDirections {
  @NonNull
  public static ActionNavigationHomeToNavigationSettings actionNavigationHomeToNavigationSettings(
      ) {
    return new ActionNavigationHomeToNavigationSettings();
  }

  @NonNull
  public static ActionNavigationHomeToLocationsFragment actionNavigationHomeToLocationsFragment(
      ) {
    return new ActionNavigationHomeToLocationsFragment();
  }

  public static class ActionNavigationHomeToNavigationSettings implements NavDirections {
    @SuppressLint("RestrictedApi")
    public ActionNavigationHomeToNavigationSettings() {
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_home_to_navigation_settings;
    }

    @SuppressWarnings("CheckResult")
    @NonNull
    @SuppressLint("RestrictedApi")
    @Override
    public Bundle getArguments() {
      // A new Bundle is made on each call, so adding to the returned Bundle does not change what
      // later calls return.
      Bundle __outBundle = new Bundle();
      return __outBundle;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      // Comparing with getClass rather than instanceof means the two action classes here never
      // equal each other, and a subclass never equals its base class.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      @SuppressWarnings("unchecked")
      ActionNavigationHomeToNavigationSettings that = (ActionNavigationHomeToNavigationSettings) object;
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starting from 1, the hash works out to 31 plus the action id. Equal objects share the id
      // and so share the hash, which keeps hashCode consistent with equals.
      result = 31 * result + getActionId();
      return result;
    }
  }

  public static class ActionNavigationHomeToLocationsFragment implements NavDirections {
    @SuppressLint("RestrictedApi")
    public ActionNavigationHomeToLocationsFragment() {
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_home_to_locationsFragment;
    }

    @SuppressWarnings("CheckResult")
    @NonNull
    @SuppressLint("RestrictedApi")
    @Override
    public Bundle getArguments() {
      // Like the settings action, this one has no arguments, so the Bundle is always empty.
      Bundle __outBundle = new Bundle();
      return __outBundle;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      @SuppressWarnings("unchecked")
      ActionNavigationHomeToLocationsFragment that = (ActionNavigationHomeToLocationsFragment) object;
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getActionId();
      return result;
    }
  }
}
