/*
 * Binds the children of the meeting_dialog_item_layout2 layout under a LinearLayout root that is
 * also exposed as llItem. Both inflate overloads end in bind, which looks up btLabel, ivDelete,
 * tvInvite and tvName by id in that order. It throws a NullPointerException naming the first one
 * missing.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class MeetingDialogItemLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btLabel;

  @NonNull
  public final AppCompatImageView ivDelete;

  /**
   * Same object as rootView; bind assigns it by cast rather than finding it by id.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvName;

  private MeetingDialogItemLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView btLabel, @NonNull AppCompatImageView ivDelete,
      @NonNull LinearLayout llItem, @NonNull TextView tvInvite, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btLabel = btLabel;
    this.ivDelete = ivDelete;
    this.llItem = llItem;
    this.tvInvite = tvInvite;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDialogItemLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDialogItemLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_dialog_item_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDialogItemLayout2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_label;
      TextView btLabel = ViewBindings.findChildViewById(rootView, id);
      if (btLabel == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so llItem is cast from it instead of looked up.
      // It can never be missing and leaves id unchanged. A root that is not a LinearLayout throws
      // ClassCastException here, before tvInvite and tv_name are checked.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new MeetingDialogItemLayout2Binding((LinearLayout) rootView, btLabel, ivDelete, llItem,
          tvInvite, tvName);
    }
    // id still holds the last id tried. Example: with btLabel and ivDelete found but tvInvite
    // absent, it is R.id.tvInvite and the message ends in id/tvInvite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
