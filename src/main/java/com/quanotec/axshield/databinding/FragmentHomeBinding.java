/*
 * Holds typed references to the views of the fragment_home layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree from the layout and
 * passes its root to bind, and bind can also wrap a tree inflated elsewhere. bind fetches each
 * required child by id in a fixed order, and only when all are found does it call the private
 * constructor, which stores them in final fields along with the root. The first id not found stops
 * the lookups and becomes a NullPointerException naming that resource, so a partly filled binding
 * is never returned.
 */
package com.quanotec.axshield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotec.axshield.R;

/**
 * Instances come only from bind because the constructor is private, and every field is final and
 * set once, so a binding keeps pointing at the views of the one tree it was built from.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes this same object as vpn, so the two
   * fields refer to one layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView axshield;

  @NonNull
  public final ImageView axshieldLo;

  @NonNull
  public final ImageView connectBtn;

  @NonNull
  public final RelativeLayout connectContainer;

  @NonNull
  public final TextView connectedServer;

  @NonNull
  public final ImageView connectionShield;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final VideoView endVid;

  @NonNull
  public final LinearLayout group394;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guidelineConnectionBtn;

  @NonNull
  public final Guideline guidelineFlag;

  @NonNull
  public final Guideline guidelineFlag2;

  @NonNull
  public final Guideline guidelineIpText;

  @NonNull
  public final Guideline guidelineKillswitch;

  @NonNull
  public final Guideline guidelineShield;

  @NonNull
  public final Guideline guidelineStatus;

  @NonNull
  public final Guideline guidlineLocationText;

  @NonNull
  public final TextView ipTxt;

  @NonNull
  public final SwitchCompat killswitch;

  @NonNull
  public final View killswitchBackground;

  @NonNull
  public final TextView killswitchtext;

  @NonNull
  public final VideoView loopVid;

  @NonNull
  public final ImageView mainFlag;

  @NonNull
  public final View rectangle4;

  @NonNull
  public final ImageView start;

  @NonNull
  public final View startBg;

  @NonNull
  public final VideoView startVid;

  @NonNull
  public final RelativeLayout statusContainer;

  @NonNull
  public final TextView statusNot;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final ImageView subtract1;

  @NonNull
  public final FrameLayout videoframe;

  /**
   * Not looked up by id: bind fills it with the root itself, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout vpn;

  /**
   * Only bind calls this, after checking that every view argument is non-null; each reference is
   * copied into the field of the same name without further checks.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView axshield,
      @NonNull ImageView axshieldLo, @NonNull ImageView connectBtn,
      @NonNull RelativeLayout connectContainer, @NonNull TextView connectedServer,
      @NonNull ImageView connectionShield, @NonNull TextView connectionStatus,
      @NonNull VideoView endVid, @NonNull LinearLayout group394, @NonNull Guideline guideline2,
      @NonNull Guideline guidelineConnectionBtn, @NonNull Guideline guidelineFlag,
      @NonNull Guideline guidelineFlag2, @NonNull Guideline guidelineIpText,
      @NonNull Guideline guidelineKillswitch, @NonNull Guideline guidelineShield,
      @NonNull Guideline guidelineStatus, @NonNull Guideline guidlineLocationText,
      @NonNull TextView ipTxt, @NonNull SwitchCompat killswitch, @NonNull View killswitchBackground,
      @NonNull TextView killswitchtext, @NonNull VideoView loopVid, @NonNull ImageView mainFlag,
      @NonNull View rectangle4, @NonNull ImageView start, @NonNull View startBg,
      @NonNull VideoView startVid, @NonNull RelativeLayout statusContainer,
      @NonNull TextView statusNot, @NonNull ImageView stop, @NonNull ImageView subtract1,
      @NonNull FrameLayout videoframe, @NonNull ConstraintLayout vpn) {
    this.rootView = rootView;
    this.axshield = axshield;
    this.axshieldLo = axshieldLo;
    this.connectBtn = connectBtn;
    this.connectContainer = connectContainer;
    this.connectedServer = connectedServer;
    this.connectionShield = connectionShield;
    this.connectionStatus = connectionStatus;
    this.endVid = endVid;
    this.group394 = group394;
    this.guideline2 = guideline2;
    this.guidelineConnectionBtn = guidelineConnectionBtn;
    this.guidelineFlag = guidelineFlag;
    this.guidelineFlag2 = guidelineFlag2;
    this.guidelineIpText = guidelineIpText;
    this.guidelineKillswitch = guidelineKillswitch;
    this.guidelineShield = guidelineShield;
    this.guidelineStatus = guidelineStatus;
    this.guidlineLocationText = guidlineLocationText;
    this.ipTxt = ipTxt;
    this.killswitch = killswitch;
    this.killswitchBackground = killswitchBackground;
    this.killswitchtext = killswitchtext;
    this.loopVid = loopVid;
    this.mainFlag = mainFlag;
    this.rectangle4 = rectangle4;
    this.start = start;
    this.startBg = startBg;
    this.startVid = startVid;
    this.statusContainer = statusContainer;
    this.statusNot = statusNot;
    this.stop = stop;
    this.subtract1 = subtract1;
    this.videoframe = videoframe;
    this.vpn = vpn;
  }

  /**
   * Required by ViewBinding; returns the root handed to bind, typed as ConstraintLayout rather
   * than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container and the caller must add it to one itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and added by hand afterwards, so bind
   * receives the layout's own root rather than the parent the inflater returns when it attaches.
   * Passing parent still lets the inflater build layout parameters for the root; attachToParent
   * true requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Adding after inflation places the root after any children parent already has.
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id, so callers get either a full
    // binding or an exception.
    return bind(root);
  }

  /**
   * Works on any view tree, inflated here or elsewhere, provided its root is a ConstraintLayout
   * and every required id exists beneath it.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported below.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed. The
    // label shares its name with the String declared after the block, which Java allows because
    // labels and variables live in separate namespaces.
    missingId: {
      id = R.id.axshield;
      // findChildViewById searches the root's descendants, and null means no view with this id is
      // there. Example: if both axshield and ipTxt are absent, the break here leaves id at
      // R.id.axshield, and only that name is reported.
      TextView axshield = ViewBindings.findChildViewById(rootView, id);
      if (axshield == null) {
        break missingId;
      }

      id = R.id.axshield_lo;
      ImageView axshieldLo = ViewBindings.findChildViewById(rootView, id);
      if (axshieldLo == null) {
        break missingId;
      }

      id = R.id.connectBtn;
      ImageView connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      id = R.id.connect_container;
      RelativeLayout connectContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectContainer == null) {
        break missingId;
      }

      id = R.id.connected_server;
      TextView connectedServer = ViewBindings.findChildViewById(rootView, id);
      if (connectedServer == null) {
        break missingId;
      }

      id = R.id.connection_shield;
      ImageView connectionShield = ViewBindings.findChildViewById(rootView, id);
      if (connectionShield == null) {
        break missingId;
      }

      id = R.id.connectionStatus;
      TextView connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.endVid;
      VideoView endVid = ViewBindings.findChildViewById(rootView, id);
      if (endVid == null) {
        break missingId;
      }

      id = R.id.group_394;
      LinearLayout group394 = ViewBindings.findChildViewById(rootView, id);
      if (group394 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline_connection_btn;
      Guideline guidelineConnectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (guidelineConnectionBtn == null) {
        break missingId;
      }

      id = R.id.guideline_flag;
      Guideline guidelineFlag = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFlag == null) {
        break missingId;
      }

      id = R.id.guideline_flag2;
      Guideline guidelineFlag2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFlag2 == null) {
        break missingId;
      }

      id = R.id.guideline_ip_text;
      Guideline guidelineIpText = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIpText == null) {
        break missingId;
      }

      id = R.id.guideline_killswitch;
      Guideline guidelineKillswitch = ViewBindings.findChildViewById(rootView, id);
      if (guidelineKillswitch == null) {
        break missingId;
      }

      id = R.id.guideline_shield;
      Guideline guidelineShield = ViewBindings.findChildViewById(rootView, id);
      if (guidelineShield == null) {
        break missingId;
      }

      id = R.id.guideline_status;
      Guideline guidelineStatus = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStatus == null) {
        break missingId;
      }

      id = R.id.guidline_location_text;
      Guideline guidlineLocationText = ViewBindings.findChildViewById(rootView, id);
      if (guidlineLocationText == null) {
        break missingId;
      }

      id = R.id.ipTxt;
      TextView ipTxt = ViewBindings.findChildViewById(rootView, id);
      if (ipTxt == null) {
        break missingId;
      }

      id = R.id.killswitch;
      // The lookup is generic, so a view that has this id but is not a SwitchCompat fails with
      // ClassCastException at this assignment rather than with the missing-view exception.
      SwitchCompat killswitch = ViewBindings.findChildViewById(rootView, id);
      if (killswitch == null) {
        break missingId;
      }

      id = R.id.killswitchBackground;
      View killswitchBackground = ViewBindings.findChildViewById(rootView, id);
      if (killswitchBackground == null) {
        break missingId;
      }

      id = R.id.killswitchtext;
      TextView killswitchtext = ViewBindings.findChildViewById(rootView, id);
      if (killswitchtext == null) {
        break missingId;
      }

      id = R.id.loopVid;
      VideoView loopVid = ViewBindings.findChildViewById(rootView, id);
      if (loopVid == null) {
        break missingId;
      }

      id = R.id.main_flag;
      ImageView mainFlag = ViewBindings.findChildViewById(rootView, id);
      if (mainFlag == null) {
        break missingId;
      }

      id = R.id.rectangle_4;
      View rectangle4 = ViewBindings.findChildViewById(rootView, id);
      if (rectangle4 == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_bg;
      View startBg = ViewBindings.findChildViewById(rootView, id);
      if (startBg == null) {
        break missingId;
      }

      id = R.id.startVid;
      VideoView startVid = ViewBindings.findChildViewById(rootView, id);
      if (startVid == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      RelativeLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_not_;
      TextView statusNot = ViewBindings.findChildViewById(rootView, id);
      if (statusNot == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.subtract_1;
      ImageView subtract1 = ViewBindings.findChildViewById(rootView, id);
      if (subtract1 == null) {
        break missingId;
      }

      id = R.id.videoframe;
      FrameLayout videoframe = ViewBindings.findChildViewById(rootView, id);
      if (videoframe == null) {
        break missingId;
      }

      // The root itself serves as vpn because findChildViewById does not match the root; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout vpn = (ConstraintLayout) rootView;

      // Reached only after every lookup above succeeded. The arguments follow the constructor's
      // parameter order, and since many neighbouring parameters share a type, swapping two would
      // still compile but would store the wrong views.
      return new FragmentHomeBinding((ConstraintLayout) rootView, axshield, axshieldLo, connectBtn,
          connectContainer, connectedServer, connectionShield, connectionStatus, endVid, group394,
          guideline2, guidelineConnectionBtn, guidelineFlag, guidelineFlag2, guidelineIpText,
          guidelineKillswitch, guidelineShield, guidelineStatus, guidlineLocationText, ipTxt,
          killswitch, killswitchBackground, killswitchtext, loopVid, mainFlag, rectangle4, start,
          startBg, startVid, statusContainer, statusNot, stop, subtract1, videoframe, vpn);
    }
    // Reached only through a break; getResourceName turns the failing int id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing ipTxt, for example, yields a message ending in id/ipTxt, which names the layout
    // entry to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
