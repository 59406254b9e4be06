/*
 * Binds the children of the meeting_dialog_item_layout layout under a LinearLayout root that is
 * also exposed as llItem. bind checks btLabel, ivCamera, ivMic and tvName by id in that order. It
 * either returns a binding with all fields non-null or throws a NullPointerException naming the
 * first id not found; both inflate overloads end there.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class MeetingDialogItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btLabel;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMic;

  /**
   * Refers to the root view, not a child, so it and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvName;

  private MeetingDialogItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btLabel, @NonNull ImageView ivCamera, @NonNull ImageView ivMic,
      @NonNull LinearLayout llItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btLabel = btLabel;
    this.ivCamera = ivCamera;
    this.ivMic = ivMic;
    this.llItem = llItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDialogItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a given parent only shapes layout params. Attaching happens by addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_dialog_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDialogItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_label;
      TextView btLabel = ViewBindings.findChildViewById(rootView, id);
      if (btLabel == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      // The root itself is llItem, since findChildViewById looks only below the root. This cast
      // precedes the tv_name lookup, so a non-LinearLayout root throws ClassCastException before
      // tv_name is checked.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new MeetingDialogItemLayoutBinding((LinearLayout) rootView, btLabel, ivCamera, ivMic,
          llItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
