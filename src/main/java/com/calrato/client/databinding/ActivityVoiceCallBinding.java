/*
 * Binds the voice-call layout: a RelativeLayout root plus seven required child views held in final
 * fields. inflate always inflates detached, optionally appends the result to a parent, then passes
 * the root to bind. bind either returns a complete instance or throws for the first ID it cannot
 * find, so a layout edit that drops or renames one of these IDs fails at bind time.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class ActivityVoiceCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHeadPortrait;

  @NonNull
  public final ImageView ivVoiceCallHangUp;

  @NonNull
  public final ImageView ivVoiceCallMic;

  @NonNull
  public final ImageView ivVoiceCallSpeaker;

  @NonNull
  public final RelativeLayout rlVoiceCallBack;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Reachable only from bind, which has already confirmed every argument is non-null.
   */
  private ActivityVoiceCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHeadPortrait, @NonNull ImageView ivVoiceCallHangUp,
      @NonNull ImageView ivVoiceCallMic, @NonNull ImageView ivVoiceCallSpeaker,
      @NonNull RelativeLayout rlVoiceCallBack, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHeadPortrait = ivHeadPortrait;
    this.ivVoiceCallHangUp = ivVoiceCallHangUp;
    this.ivVoiceCallMic = ivVoiceCallMic;
    this.ivVoiceCallSpeaker = ivVoiceCallSpeaker;
    this.rlVoiceCallBack = rlVoiceCallBack;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, no attachment, root params from the
    // XML ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching is a separate step so bind sees the same root either
    // way.
    View root = inflater.inflate(R.layout.activity_voice_call, parent, false);
    // attachToParent true needs a non-null parent despite the @Nullable annotation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_head_portrait;
      // If rootView is not a ViewGroup this lookup returns null, so the error names
      // iv_head_portrait even though no child could ever be found.
      ImageView ivHeadPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_voice_call_hang_up;
      ImageView ivVoiceCallHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceCallHangUp == null) {
        break missingId;
      }

      id = R.id.iv_voice_call_mic;
      ImageView ivVoiceCallMic = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceCallMic == null) {
        break missingId;
      }

      id = R.id.iv_voice_call_speaker;
      ImageView ivVoiceCallSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceCallSpeaker == null) {
        break missingId;
      }

      id = R.id.rl_voice_call_back;
      RelativeLayout rlVoiceCallBack = ViewBindings.findChildViewById(rootView, id);
      if (rlVoiceCallBack == null) {
        break missingId;
      }

      // Lookups run in field order; with tv_name and tv_time both absent, only tv_name appears in
      // the thrown message.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all seven children were found.
      return new ActivityVoiceCallBinding((RelativeLayout) rootView, ivHeadPortrait,
          ivVoiceCallHangUp, ivVoiceCallMic, ivVoiceCallSpeaker, rlVoiceCallBack, tvName, tvTime);
    }
    // getResourceName gives the readable ID for the message; the throw that follows is the only
    // other exit from bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
