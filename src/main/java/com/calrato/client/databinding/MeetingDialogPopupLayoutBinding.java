/*
 * Binds the meeting_dialog_popup_layout resource to seven TextView fields under a LinearLayout
 * root. Either inflate builds the view tree and passes it to bind, or bind is called on a tree
 * inflated elsewhere. bind resolves each child ID in a fixed order and constructs the object only
 * when all seven are found. Every field is final, so an instance keeps pointing at the same views
 * for its whole life.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class MeetingDialogPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btModifyName;

  @NonNull
  public final TextView btRemoteAssistance;

  @NonNull
  public final TextView btRemoveMeeting;

  @NonNull
  public final TextView btRequestCamera;

  @NonNull
  public final TextView btRequestMic;

  @NonNull
  public final TextView btSetMain;

  @NonNull
  public final TextView btSetMute;

  /**
   * Private so that instances come only from bind, which has already checked every view for null
   * before calling it.
   */
  private MeetingDialogPopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btModifyName, @NonNull TextView btRemoteAssistance,
      @NonNull TextView btRemoveMeeting, @NonNull TextView btRequestCamera,
      @NonNull TextView btRequestMic, @NonNull TextView btSetMain, @NonNull TextView btSetMute) {
    this.rootView = rootView;
    this.btModifyName = btModifyName;
    this.btRemoteAssistance = btRemoteAssistance;
    this.btRemoveMeeting = btRemoveMeeting;
    this.btRequestCamera = btRequestCamera;
    this.btRequestMic = btRequestMic;
    this.btSetMain = btSetMain;
    this.btSetMute = btSetMute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDialogPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDialogPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root is returned rather than the parent. A
    // given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.meeting_dialog_popup_layout, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDialogPopupLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves id holding the ID that failed. For example, if bt_request_camera is
    // absent, the first three lookups succeed, id becomes R.id.bt_request_camera, and the code
    // after the block names that view.
    missingId: {
      id = R.id.bt_modify_name;
      TextView btModifyName = ViewBindings.findChildViewById(rootView, id);
      if (btModifyName == null) {
        break missingId;
      }

      id = R.id.bt_remote_assistance;
      TextView btRemoteAssistance = ViewBindings.findChildViewById(rootView, id);
      if (btRemoteAssistance == null) {
        break missingId;
      }

      id = R.id.bt_remove_meeting;
      TextView btRemoveMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btRemoveMeeting == null) {
        break missingId;
      }

      id = R.id.bt_request_camera;
      TextView btRequestCamera = ViewBindings.findChildViewById(rootView, id);
      if (btRequestCamera == null) {
        break missingId;
      }

      id = R.id.bt_request_mic;
      TextView btRequestMic = ViewBindings.findChildViewById(rootView, id);
      if (btRequestMic == null) {
        break missingId;
      }

      id = R.id.bt_set_main;
      TextView btSetMain = ViewBindings.findChildViewById(rootView, id);
      if (btSetMain == null) {
        break missingId;
      }

      id = R.id.bt_set_mute;
      TextView btSetMute = ViewBindings.findChildViewById(rootView, id);
      if (btSetMute == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout. It is
      // reached only after all seven lookups have succeeded.
      return new MeetingDialogPopupLayoutBinding((LinearLayout) rootView, btModifyName,
          btRemoteAssistance, btRemoveMeeting, btRequestCamera, btRequestMic, btSetMain, btSetMute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
