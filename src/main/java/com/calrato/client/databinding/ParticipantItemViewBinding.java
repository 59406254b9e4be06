/*
 * Binds the participant_item_view resource, whose root is a ConstraintLayout, to thirteen child
 * views. These include a LiveKit TextureViewRenderer, a project CustomFrameLayout, and several
 * checkbox, image, layout and text views. inflate builds the tree and passes it to bind. bind
 * resolves each ID in order and throws on the first one not found, so a returned instance always
 * has every field set.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;
import com.calrato.client.ui.view.CustomFrameLayout;

import io.livekit.android.renderer.TextureViewRenderer;

public final class ParticipantItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox accbMic;

  @NonNull
  public final AppCompatCheckBox accbMic2;

  @NonNull
  public final AppCompatImageView acivAvatar;

  @NonNull
  public final ConstraintLayout clNoCameraContainer;

  @NonNull
  public final AppCompatImageView connectionQuality;

  @NonNull
  public final CustomFrameLayout layoutCf;

  @NonNull
  public final LinearLayout llMuteIndicator;

  @NonNull
  public final LinearLayout llMuteIndicator2;

  @NonNull
  public final TextureViewRenderer renderer;

  @NonNull
  public final RelativeLayout rlChangeCamera;

  @NonNull
  public final AppCompatImageView speakingIndicator;

  @NonNull
  public final TextView tvMuteIndicator;

  @NonNull
  public final TextView tvMuteIndicator2;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind. Several share a
   * type: three AppCompatImageViews, and two each of checkbox, LinearLayout and TextView. Swapping
   * two arguments of the same type would still compile and would bind the wrong view to a field.
   */
  private ParticipantItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox accbMic, @NonNull AppCompatCheckBox accbMic2,
      @NonNull AppCompatImageView acivAvatar, @NonNull ConstraintLayout clNoCameraContainer,
      @NonNull AppCompatImageView connectionQuality, @NonNull CustomFrameLayout layoutCf,
      @NonNull LinearLayout llMuteIndicator, @NonNull LinearLayout llMuteIndicator2,
      @NonNull TextureViewRenderer renderer, @NonNull RelativeLayout rlChangeCamera,
      @NonNull AppCompatImageView speakingIndicator, @NonNull TextView tvMuteIndicator,
      @NonNull TextView tvMuteIndicator2) {
    this.rootView = rootView;
    this.accbMic = accbMic;
    this.accbMic2 = accbMic2;
    this.acivAvatar = acivAvatar;
    this.clNoCameraContainer = clNoCameraContainer;
    this.connectionQuality = connectionQuality;
    this.layoutCf = layoutCf;
    this.llMuteIndicator = llMuteIndicator;
    this.llMuteIndicator2 = llMuteIndicator2;
    this.renderer = renderer;
    this.rlChangeCamera = rlChangeCamera;
    this.speakingIndicator = speakingIndicator;
    this.tvMuteIndicator = tvMuteIndicator;
    this.tvMuteIndicator2 = tvMuteIndicator2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Binds without a parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToRoot false lets the root's layout attributes become params of
    // that parent's type without adding the view. Whether to attach is decided by the branch
    // below.
    View root = inflater.inflate(R.layout.participant_item_view, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // All thirteen lookups share id, so after a break it names the first missing view. For
    // example, with acivAvatar absent, accbMic and accbMic2 are found and id is set to
    // R.id.acivAvatar. The exception then reports that name even if later views are also missing.
    missingId: {
      id = R.id.accbMic;
      AppCompatCheckBox accbMic = ViewBindings.findChildViewById(rootView, id);
      if (accbMic == null) {
        break missingId;
      }

      id = R.id.accbMic2;
      AppCompatCheckBox accbMic2 = ViewBindings.findChildViewById(rootView, id);
      if (accbMic2 == null) {
        break missingId;
      }

      id = R.id.acivAvatar;
      AppCompatImageView acivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (acivAvatar == null) {
        break missingId;
      }

      id = R.id.clNoCameraContainer;
      ConstraintLayout clNoCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (clNoCameraContainer == null) {
        break missingId;
      }

      id = R.id.connection_quality;
      AppCompatImageView connectionQuality = ViewBindings.findChildViewById(rootView, id);
      if (connectionQuality == null) {
        break missingId;
      }

      id = R.id.layout_cf;
      CustomFrameLayout layoutCf = ViewBindings.findChildViewById(rootView, id);
      if (layoutCf == null) {
        break missingId;
      }

      id = R.id.ll_mute_indicator;
      LinearLayout llMuteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llMuteIndicator == null) {
        break missingId;
      }

      id = R.id.ll_mute_indicator2;
      LinearLayout llMuteIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (llMuteIndicator2 == null) {
        break missingId;
      }

      id = R.id.renderer;
      // The declared type on the left fixes the cast of the generic lookup result. A renderer ID
      // on a view of another class fails here with ClassCastException, not through the
      // missing-view path.
      TextureViewRenderer renderer = ViewBindings.findChildViewById(rootView, id);
      if (renderer == null) {
        break missingId;
      }

      id = R.id.rl_change_camera;
      RelativeLayout rlChangeCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeCamera == null) {
        break missingId;
      }

      id = R.id.speaking_indicator;
      AppCompatImageView speakingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (speakingIndicator == null) {
        break missingId;
      }

      id = R.id.tv_mute_indicator;
      TextView tvMuteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteIndicator == null) {
        break missingId;
      }

      id = R.id.tv_mute_indicator2;
      TextView tvMuteIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteIndicator2 == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only once every child is found. A layout with a
      // different root class throws ClassCastException here.
      return new ParticipantItemViewBinding((ConstraintLayout) rootView, accbMic, accbMic2,
          acivAvatar, clNoCameraContainer, connectionQuality, layoutCf, llMuteIndicator,
          llMuteIndicator2, renderer, rlChangeCamera, speakingIndicator, tvMuteIndicator,
          tvMuteIndicator2);
    }
    // Only reachable through a break, so id is always one of the lookup IDs above and its resource
    // name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
