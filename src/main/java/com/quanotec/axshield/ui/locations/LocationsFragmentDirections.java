/*
 * Supplies the single NavDirections object for going from the locations screen back to home. It
 * reports the action id, carries no arguments, and compares and hashes by class and action id
 * only.
 */
package com.quanotec.axshield.ui.locations;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.quanotec.axshield.R;

public class LocationsFragmentDirections {
  @NonNull
  public static ActionNavigationLocationsToNavigationHome actionNavigationLocationsToNavigationHome(
      ) {
    return new ActionNavigationLocationsToNavigationHome();
  }

  public static class ActionNavigationLocationsToNavigationHome implements NavDirections {
    @SuppressLint("RestrictedApi")
    public ActionNavigationLocationsToNavigationHome() {
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_locations_to_navigation_home;
    }

    @SuppressWarnings("CheckResult")
    @NonNull
    @SuppressLint("RestrictedApi")
    @Override
    public Bundle getArguments() {
      // No arguments belong to this action, so each call returns a new empty Bundle.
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
      ActionNavigationLocationsToNavigationHome that = (ActionNavigationLocationsToNavigationHome) object;
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The hash is 31 plus the action id, so all instances, which are all equal, share one hash.
      result = 31 * result + getActionId();
      return result;
    }
  }
}
