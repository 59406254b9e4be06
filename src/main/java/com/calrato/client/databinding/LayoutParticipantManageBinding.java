/*
 * Binds nine required children of the layout_participant_manage layout under a FrameLayout root:
 * three AppCompatButtons, a LinearLayout, two RecyclerViews, a Material TabLayout and two
 * TextViews. Every inflate path goes through bind, which looks up each child by id in declaration
 * order. An instance exists only once every lookup has returned a view; otherwise a
 * NullPointerException names the first missing id.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.calrato.client.R;

public final class LayoutParticipantManageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btAllMute;

  @NonNull
  public final AppCompatButton btAllUnmute;

  @NonNull
  public final AppCompatButton btInvite;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvParticipants;

  /**
   * Bound from its own id, rv_participants2, separate from rv_participants, so both RecyclerViews
   * must be present for bind to succeed.
   */
  @NonNull
  public final RecyclerView rvParticipants2;

  /**
   * The generic lookup casts to TabLayout at the assignment in bind, so a view of another type
   * under tlCategoryList throws ClassCastException there.
   */
  @NonNull
  public final TabLayout tlCategoryList;

  @NonNull
  public final TextView tvMeetingIn;

  @NonNull
  public final TextView tvPeopleNum;

  private LayoutParticipantManageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btAllMute, @NonNull AppCompatButton btAllUnmute,
      @NonNull AppCompatButton btInvite, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvParticipants, @NonNull RecyclerView rvParticipants2,
      @NonNull TabLayout tlCategoryList, @NonNull TextView tvMeetingIn,
      @NonNull TextView tvPeopleNum) {
    this.rootView = rootView;
    this.btAllMute = btAllMute;
    this.btAllUnmute = btAllUnmute;
    this.btInvite = btInvite;
    this.llSearch = llSearch;
    this.rvParticipants = rvParticipants;
    this.rvParticipants2 = rvParticipants2;
    this.tlCategoryList = tlCategoryList;
    this.tvMeetingIn = tvMeetingIn;
    this.tvPeopleNum = tvPeopleNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParticipantManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParticipantManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the layout's own root. A
    // non-null parent only supplies layout params, and the addView below attaches it, throwing if
    // parent is null.
    View root = inflater.inflate(R.layout.layout_participant_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParticipantManageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any lookup jump straight to the error path, with id set to the view
    // that was not found. Example: with bt_invite absent, bt_all_mute and bt_all_unmute pass, id
    // holds R.id.bt_invite, and the six later ids are not checked.
    missingId: {
      id = R.id.bt_all_mute;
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

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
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

      // The FrameLayout cast comes only after all nine lookups, so a wrongly typed root shows up
      // as ClassCastException rather than the missing-view message.
      return new LayoutParticipantManageBinding((FrameLayout) rootView, btAllMute, btAllUnmute,
          btInvite, llSearch, rvParticipants, rvParticipants2, tlCategoryList, tvMeetingIn,
          tvPeopleNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
