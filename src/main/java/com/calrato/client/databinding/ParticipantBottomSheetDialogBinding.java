/*
 * Binds the participant_bottom_sheet_dialog resource to ten children of mixed widget types under a
 * LinearLayout root: buttons, two RecyclerViews, a TabLayout, and text and close views. inflate
 * builds the tree and bind checks each ID in declaration order. bind either returns a fully
 * populated holder or throws, so callers never see a partly bound instance.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.calrato.client.R;

public final class ParticipantBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btAllMute;

  @NonNull
  public final AppCompatButton btAllUnmute;

  @NonNull
  public final AppCompatButton btInvite;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final RelativeLayout rlDialogClose;

  @NonNull
  public final RecyclerView rvParticipants;

  @NonNull
  public final RecyclerView rvParticipants2;

  @NonNull
  public final TabLayout tlCategoryList;

  @NonNull
  public final TextView tvMeetingIn;

  @NonNull
  public final TextView tvPeopleNum;

  /**
   * Takes every view already resolved. The argument order matches both the field order and the
   * lookup order in bind.
   */
  private ParticipantBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btAllMute, @NonNull AppCompatButton btAllUnmute,
      @NonNull AppCompatButton btInvite, @NonNull ImageView ivDialogClose,
      @NonNull RelativeLayout rlDialogClose, @NonNull RecyclerView rvParticipants,
      @NonNull RecyclerView rvParticipants2, @NonNull TabLayout tlCategoryList,
      @NonNull TextView tvMeetingIn, @NonNull TextView tvPeopleNum) {
    this.rootView = rootView;
    this.btAllMute = btAllMute;
    this.btAllUnmute = btAllUnmute;
    this.btInvite = btInvite;
    this.ivDialogClose = ivDialogClose;
    this.rlDialogClose = rlDialogClose;
    this.rvParticipants = rvParticipants;
    this.rvParticipants2 = rvParticipants2;
    this.tlCategoryList = tlCategoryList;
    this.tvMeetingIn = tvMeetingIn;
    this.tvPeopleNum = tvPeopleNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks, so the layout root is what bind
    // receives. The optional attach happens afterwards through addView.
    View root = inflater.inflate(R.layout.participant_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in a fixed order and the first null wins. If both rv_participants2 and
    // tv_people_num were absent, the block breaks at rv_participants2 and only that ID is
    // reported.
    missingId: {
      id = R.id.bt_all_mute;
      // The generic lookup result is cast to the declared type on assignment. A view that has this
      // ID but a different class therefore throws ClassCastException here rather than taking the
      // missing-view path.
      AppCompatButton btAllMute = ViewBindings.findChildViewById(rootView, id);
      if (btAllMute == null) {
        break missingId;
      }

      id = R.id.bt_all_unmute;
      AppCompatButton btAllUnmute = ViewBindings.findChildViewById(rootView, id);
      if (btAllUnmute == null) {
        break missingId;
      }

      id = R.id.bt_invite;
      AppCompatButton btInvite = ViewBindings.findChildViewById(rootView, id);
      if (btInvite == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.rl_dialog_close;
      RelativeLayout rlDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogClose == null) {
        break missingId;
      }

      id = R.id.rv_participants;
      RecyclerView rvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (rvParticipants == null) {
        break missingId;
      }

      id = R.id.rv_participants2;
      RecyclerView rvParticipants2 = ViewBindings.findChildViewById(rootView, id);
      if (rvParticipants2 == null) {
        break missingId;
      }

      id = R.id.tlCategoryList;
      TabLayout tlCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (tlCategoryList == null) {
        break missingId;
      }

      id = R.id.tv_meeting_in;
      TextView tvMeetingIn = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingIn == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      TextView tvPeopleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten children are found.
      return new ParticipantBottomSheetDialogBinding((LinearLayout) rootView, btAllMute,
          btAllUnmute, btInvite, ivDialogClose, rlDialogClose, rvParticipants, rvParticipants2,
          tlCategoryList, tvMeetingIn, tvPeopleNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
