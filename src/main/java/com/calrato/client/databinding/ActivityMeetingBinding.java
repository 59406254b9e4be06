/*
 * Holds typed references to the views of the activity_meeting layout, so callers can reach them
 * without their own findViewById calls. Callers get an instance from inflate, which builds the
 * hierarchy, or from bind, which takes a root that is already inflated. Both paths end in bind,
 * which looks up every id, fails on the first required view that is absent, and passes every view
 * to the private constructor. An instance only keeps final references set once, and the views stay
 * owned by their hierarchy.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;
import com.calrato.client.ui.view.ParticipantView;

/**
 * Views annotated NonNull are present once construction succeeds. The six views annotated Nullable
 * may be missing from the inflated hierarchy, in which case they are stored as null, so callers
 * must check them before use.
 */
public final class ActivityMeetingBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the view that bind received, cast to FrameLayout, so it is the
   * top of the layout and not the result of a lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView acctvTurnOnCamera;

  @NonNull
  public final AppCompatCheckedTextView acctvTurnOnMic;

  @NonNull
  public final AppCompatCheckedTextView acctvTurnOnSpeaker;

  @NonNull
  public final ConstraintLayout clSelectedContainer;

  @NonNull
  public final ConstraintLayout clShareContainer;

  @NonNull
  public final ConstraintLayout clSingleContainer;

  @NonNull
  public final ConstraintLayout clTopContainer;

  /**
   * Looked up in bind without a null check, so this stays null when the inflated hierarchy has no
   * view with this id.
   */
  @Nullable
  public final AppCompatImageView ivConnectionQuality;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final ImageView ivRvControl;

  @NonNull
  public final AppCompatImageView ivShareVoice;

  @NonNull
  public final AppCompatImageView ivStopShare;

  @NonNull
  public final AppCompatImageView ivZoomOutVideo;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final View llInvite;

  /**
   * Optional like ivConnectionQuality: null when the hierarchy lacks this id.
   */
  @Nullable
  public final View llMore;

  @NonNull
  public final View llParticipant;

  @NonNull
  public final RecyclerView participantRecyclerView;

  @NonNull
  public final ParticipantView pvLocalView;

  @NonNull
  public final ParticipantView pvRemoteView;

  @NonNull
  public final ParticipantView pvSelectedView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlControlRv;

  @NonNull
  public final ConstraintLayout rlSelectPv;

  @NonNull
  public final AppCompatTextView tvMeetingInfo;

  /**
   * Optional: bind stores null here instead of failing when the id is absent.
   */
  @Nullable
  public final AppCompatTextView tvMeetingLayout;

  @NonNull
  public final TextView tvMeetingTime;

  /**
   * Optional: null when the id is absent from the hierarchy.
   */
  @Nullable
  public final TextView tvRecord;

  /**
   * Optional: null when the id is absent from the hierarchy.
   */
  @Nullable
  public final TextView tvScreenShare;

  @NonNull
  public final AppCompatTextView tvShareTitle;

  @NonNull
  public final AppCompatTextView tvShareVoice;

  @NonNull
  public final AppCompatTextView tvStopShare;

  /**
   * Optional: null when the id is absent from the hierarchy.
   */
  @Nullable
  public final View vDivider;

  /**
   * Only bind calls this, after every NonNull argument has been checked. The argument order must
   * match the call in bind exactly, because many neighbouring parameters share a type, so a swap
   * would still compile but store views under the wrong fields.
   */
  private ActivityMeetingBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckedTextView acctvTurnOnCamera,
      @NonNull AppCompatCheckedTextView acctvTurnOnMic,
      @NonNull AppCompatCheckedTextView acctvTurnOnSpeaker,
      @NonNull ConstraintLayout clSelectedContainer, @NonNull ConstraintLayout clShareContainer,
      @NonNull ConstraintLayout clSingleContainer, @NonNull ConstraintLayout clTopContainer,
      @Nullable AppCompatImageView ivConnectionQuality, @NonNull ImageView ivHangUp,
      @NonNull ImageView ivRvControl, @NonNull AppCompatImageView ivShareVoice,
      @NonNull AppCompatImageView ivStopShare, @NonNull AppCompatImageView ivZoomOutVideo,
      @NonNull LinearLayout llBottomBar, @NonNull View llInvite, @Nullable View llMore,
      @NonNull View llParticipant, @NonNull RecyclerView participantRecyclerView,
      @NonNull ParticipantView pvLocalView, @NonNull ParticipantView pvRemoteView,
      @NonNull ParticipantView pvSelectedView, @NonNull RelativeLayout rlContent,
      @NonNull RelativeLayout rlControlRv, @NonNull ConstraintLayout rlSelectPv,
      @NonNull AppCompatTextView tvMeetingInfo, @Nullable AppCompatTextView tvMeetingLayout,
      @NonNull TextView tvMeetingTime, @Nullable TextView tvRecord,
      @Nullable TextView tvScreenShare, @NonNull AppCompatTextView tvShareTitle,
      @NonNull AppCompatTextView tvShareVoice, @NonNull AppCompatTextView tvStopShare,
      @Nullable View vDivider) {
    this.rootView = rootView;
    this.acctvTurnOnCamera = acctvTurnOnCamera;
    this.acctvTurnOnMic = acctvTurnOnMic;
    this.acctvTurnOnSpeaker = acctvTurnOnSpeaker;
    this.clSelectedContainer = clSelectedContainer;
    this.clShareContainer = clShareContainer;
    this.clSingleContainer = clSingleContainer;
    this.clTopContainer = clTopContainer;
    this.ivConnectionQuality = ivConnectionQuality;
    this.ivHangUp = ivHangUp;
    this.ivRvControl = ivRvControl;
    this.ivShareVoice = ivShareVoice;
    this.ivStopShare = ivStopShare;
    this.ivZoomOutVideo = ivZoomOutVideo;
    this.llBottomBar = llBottomBar;
    this.llInvite = llInvite;
    this.llMore = llMore;
    this.llParticipant = llParticipant;
    this.participantRecyclerView = participantRecyclerView;
    this.pvLocalView = pvLocalView;
    this.pvRemoteView = pvRemoteView;
    this.pvSelectedView = pvSelectedView;
    this.rlContent = rlContent;
    this.rlControlRv = rlControlRv;
    this.rlSelectPv = rlSelectPv;
    this.tvMeetingInfo = tvMeetingInfo;
    this.tvMeetingLayout = tvMeetingLayout;
    this.tvMeetingTime = tvMeetingTime;
    this.tvRecord = tvRecord;
    this.tvScreenShare = tvScreenShare;
    this.tvShareTitle = tvShareTitle;
    this.tvShareVoice = tvShareVoice;
    this.tvStopShare = tvStopShare;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned View is the layout root itself
    // and not the parent, while a non-null parent still supplies layout params. Attaching is done
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // The labeled block is the single exit for failures. Any required view that comes back null
    // breaks out, skipping the constructor call, and control falls to the error path after the
    // block. Only the first missing view is reported, and later ids are never tried.
    missingId: {
      // id is set before each lookup. For example, if acctvTurnOnMic is absent, the break leaves
      // id equal to R.id.acctvTurnOnMic and the message names that resource.
      id = R.id.acctvTurnOnCamera;
      // findChildViewById infers its return type from the variable, so a view that has this id but
      // a different class fails here with ClassCastException instead of returning null.
      AppCompatCheckedTextView acctvTurnOnCamera = ViewBindings.findChildViewById(rootView, id);
      if (acctvTurnOnCamera == null) {
        break missingId;
      }

      id = R.id.acctvTurnOnMic;
      AppCompatCheckedTextView acctvTurnOnMic = ViewBindings.findChildViewById(rootView, id);
      if (acctvTurnOnMic == null) {
        break missingId;
      }

      id = R.id.acctvTurnOnSpeaker;
      AppCompatCheckedTextView acctvTurnOnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (acctvTurnOnSpeaker == null) {
        break missingId;
      }

      id = R.id.clSelectedContainer;
      ConstraintLayout clSelectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSelectedContainer == null) {
        break missingId;
      }

      id = R.id.clShareContainer;
      ConstraintLayout clShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (clShareContainer == null) {
        break missingId;
      }

      id = R.id.clSingleContainer;
      ConstraintLayout clSingleContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSingleContainer == null) {
        break missingId;
      }

      id = R.id.clTopContainer;
      ConstraintLayout clTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTopContainer == null) {
        break missingId;
      }

      // Optional view: no null check follows, so a missing ivConnectionQuality is passed on as
      // null and the lookups continue. id is overwritten by the next step, so it never names this
      // view in an error.
      id = R.id.ivConnectionQuality;
      AppCompatImageView ivConnectionQuality = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_hang_up;
      ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.iv_rv_control;
      ImageView ivRvControl = ViewBindings.findChildViewById(rootView, id);
      if (ivRvControl == null) {
        break missingId;
      }

      id = R.id.iv_share_voice;
      AppCompatImageView ivShareVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivShareVoice == null) {
        break missingId;
      }

      id = R.id.iv_stop_share;
      AppCompatImageView ivStopShare = ViewBindings.findChildViewById(rootView, id);
      if (ivStopShare == null) {
        break missingId;
      }

      id = R.id.iv_zoom_out_video;
      AppCompatImageView ivZoomOutVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomOutVideo == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      View llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      // Optional, like ivConnectionQuality: null is kept and passed on without breaking.
      id = R.id.ll_more;
      View llMore = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_participant;
      View llParticipant = ViewBindings.findChildViewById(rootView, id);
      if (llParticipant == null) {
        break missingId;
      }

      id = R.id.participant_recycler_view;
      RecyclerView participantRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (participantRecyclerView == null) {
        break missingId;
      }

      id = R.id.pv_local_view;
      ParticipantView pvLocalView = ViewBindings.findChildViewById(rootView, id);
      if (pvLocalView == null) {
        break missingId;
      }

      id = R.id.pv_remote_view;
      ParticipantView pvRemoteView = ViewBindings.findChildViewById(rootView, id);
      if (pvRemoteView == null) {
        break missingId;
      }

      id = R.id.pv_selected_view;
      ParticipantView pvSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (pvSelectedView == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_control_rv;
      RelativeLayout rlControlRv = ViewBindings.findChildViewById(rootView, id);
      if (rlControlRv == null) {
        break missingId;
      }

      id = R.id.rl_select_pv;
      ConstraintLayout rlSelectPv = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectPv == null) {
        break missingId;
      }

      id = R.id.tvMeetingInfo;
      AppCompatTextView tvMeetingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingInfo == null) {
        break missingId;
      }

      // Optional: a missing tv_meeting_layout becomes a null field rather than an exception.
      id = R.id.tv_meeting_layout;
      AppCompatTextView tvMeetingLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_meeting_time;
      TextView tvMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTime == null) {
        break missingId;
      }

      // tvRecord and tvScreenShare below are both optional and are passed on unchecked.
      id = R.id.tvRecord;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvScreenShare;
      TextView tvScreenShare = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_share_title;
      AppCompatTextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_voice;
      AppCompatTextView tvShareVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvShareVoice == null) {
        break missingId;
      }

      id = R.id.tv_stop_share;
      AppCompatTextView tvStopShare = ViewBindings.findChildViewById(rootView, id);
      if (tvStopShare == null) {
        break missingId;
      }

      // The last lookup is optional, so reaching the constructor depends only on the required
      // checks above.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);

      // Reached only when every required lookup succeeded. The cast of rootView comes after all
      // lookups, so a root of the wrong type still runs the full search before failing.
      return new ActivityMeetingBinding((FrameLayout) rootView, acctvTurnOnCamera, acctvTurnOnMic,
          acctvTurnOnSpeaker, clSelectedContainer, clShareContainer, clSingleContainer,
          clTopContainer, ivConnectionQuality, ivHangUp, ivRvControl, ivShareVoice, ivStopShare,
          ivZoomOutVideo, llBottomBar, llInvite, llMore, llParticipant, participantRecyclerView,
          pvLocalView, pvRemoteView, pvSelectedView, rlContent, rlControlRv, rlSelectPv,
          tvMeetingInfo, tvMeetingLayout, tvMeetingTime, tvRecord, tvScreenShare, tvShareTitle,
          tvShareVoice, tvStopShare, vDivider);
    }
    // getResourceName turns the int id into its resource name, so the exception names the view's
    // id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
