/*
 * Inflates or wraps the video-call layout and exposes its sixteen required child views as final
 * fields next to the RelativeLayout root. Both inflate overloads end in bind, which looks up each
 * ID in a fixed order and either builds an instance through the private constructor or throws
 * naming the first ID it could not find. An instance only holds references, so it stays tied to
 * the one view tree it was bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;
import com.calrato.client.ui.view.ParticipantView;

public final class ActivityVideoCallBinding implements ViewBinding {
  /**
   * Root handed out by getRoot; bind casts the view it receives to RelativeLayout, so any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHeadPortrait;

  @NonNull
  public final ImageView ivVideoCallBack;

  @NonNull
  public final ImageView ivVideoCallCamera;

  @NonNull
  public final ImageView ivVideoCallChangeCamera;

  @NonNull
  public final ImageView ivVideoCallHangUp;

  @NonNull
  public final ImageView ivVideoCallMic;

  @NonNull
  public final ImageView ivVideoCallSpeaker;

  @NonNull
  public final LinearLayout llCallUserInfo;

  @NonNull
  public final LinearLayout llControlItems;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ParticipantView pvLocalView;

  @NonNull
  public final ParticipantView pvRemoteView;

  @NonNull
  public final RelativeLayout rlVideoCallBack;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Private so bind is the only way to build an instance; it stores the views as given with no
   * checks and relies on bind having rejected every null.
   */
  private ActivityVideoCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHeadPortrait, @NonNull ImageView ivVideoCallBack,
      @NonNull ImageView ivVideoCallCamera, @NonNull ImageView ivVideoCallChangeCamera,
      @NonNull ImageView ivVideoCallHangUp, @NonNull ImageView ivVideoCallMic,
      @NonNull ImageView ivVideoCallSpeaker, @NonNull LinearLayout llCallUserInfo,
      @NonNull LinearLayout llControlItems, @NonNull View overlayView,
      @NonNull ParticipantView pvLocalView, @NonNull ParticipantView pvRemoteView,
      @NonNull RelativeLayout rlVideoCallBack, @NonNull TextView tvDes, @NonNull TextView tvName,
      @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.ivHeadPortrait = ivHeadPortrait;
    this.ivVideoCallBack = ivVideoCallBack;
    this.ivVideoCallCamera = ivVideoCallCamera;
    this.ivVideoCallChangeCamera = ivVideoCallChangeCamera;
    this.ivVideoCallHangUp = ivVideoCallHangUp;
    this.ivVideoCallMic = ivVideoCallMic;
    this.ivVideoCallSpeaker = ivVideoCallSpeaker;
    this.llCallUserInfo = llCallUserInfo;
    this.llControlItems = llControlItems;
    this.overlayView = overlayView;
    this.pvLocalView = pvLocalView;
    this.pvRemoteView = pvRemoteView;
    this.rlVideoCallBack = rlVideoCallBack;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params on the XML root are not resolved against any
   * container and the view is left detached.
   */
  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so inflation can build layout params for it; attaching is never done
    // here, so the same detached root reaches bind in both cases.
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; the root is appended as the parent's
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_head_portrait;
      // findChildViewById searches below rootView, and its generic result is cast to the local's
      // type, so a view with this ID but another class throws ClassCastException instead of giving
      // null.
      ImageView ivHeadPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      // Setting id before each lookup is what makes the break report the right view: if
      // iv_head_portrait is found but iv_video_call_back is not, the block exits with id =
      // R.id.iv_video_call_back and the later fourteen IDs are never searched.
      id = R.id.iv_video_call_back;
      ImageView ivVideoCallBack = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCallBack == null) {
        break missingId;
      }

      id = R.id.iv_video_call_camera;
      ImageView ivVideoCallCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCallCamera == null) {
        break missingId;
      }

      id = R.id.iv_video_call_change_camera;
      ImageView ivVideoCallChangeCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCallChangeCamera == null) {
        break missingId;
      }

      id = R.id.iv_video_call_hang_up;
      ImageView ivVideoCallHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCallHangUp == null) {
        break missingId;
      }

      id = R.id.iv_video_call_mic;
      ImageView ivVideoCallMic = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCallMic == null) {
        break missingId;
      }

      id = R.id.iv_video_call_speaker;
      ImageView ivVideoCallSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCallSpeaker == null) {
        break missingId;
      }

      id = R.id.ll_call_user_info;
      LinearLayout llCallUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCallUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_control_items;
      LinearLayout llControlItems = ViewBindings.findChildViewById(rootView, id);
      if (llControlItems == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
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

      id = R.id.rl_video_call_back;
      RelativeLayout rlVideoCallBack = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoCallBack == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root is cast after the lookups, so a
      // missing child is reported before a wrong root type.
      return new ActivityVideoCallBinding((RelativeLayout) rootView, ivHeadPortrait, ivVideoCallBack,
          ivVideoCallCamera, ivVideoCallChangeCamera, ivVideoCallHangUp, ivVideoCallMic,
          ivVideoCallSpeaker, llCallUserInfo, llControlItems, overlayView, pvLocalView, pvRemoteView,
          rlVideoCallBack, tvDes, tvName, tvVideoTime);
    }
    // Runs only on the failure path, turning the int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
