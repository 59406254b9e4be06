/*
 * Binds ten required children of the layout_infos_view layout, two ImageViews, seven TextViews and
 * one AppCompatButton, under a ConstraintLayout root. Both inflate overloads end in bind, which
 * checks each child by id in declaration order. It either returns a binding with every field
 * non-null or throws a NullPointerException naming the first id it could not find. The private
 * constructor only stores the references, so holding an instance means every lookup already
 * succeeded.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class LayoutInfosViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMeetingIdCopy;

  @NonNull
  public final ImageView ivMeetingLinkCopy;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final TextView tvMeetingIdInfo;

  /**
   * Typed as AppCompatButton. The generic lookup casts at the assignment in bind, so a view of
   * another class under tv_meeting_info_copy throws ClassCastException there instead of producing
   * the missing-view error.
   */
  @NonNull
  public final AppCompatButton tvMeetingInfoCopy;

  @NonNull
  public final TextView tvMeetingInfoTitle;

  @NonNull
  public final TextView tvMeetingLink;

  @NonNull
  public final TextView tvMeetingLinkInfo;

  @NonNull
  public final TextView tvMeetingOwner;

  @NonNull
  public final TextView tvMeetingOwnerInfo;

  private LayoutInfosViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMeetingIdCopy, @NonNull ImageView ivMeetingLinkCopy,
      @NonNull TextView tvMeetingId, @NonNull TextView tvMeetingIdInfo,
      @NonNull AppCompatButton tvMeetingInfoCopy, @NonNull TextView tvMeetingInfoTitle,
      @NonNull TextView tvMeetingLink, @NonNull TextView tvMeetingLinkInfo,
      @NonNull TextView tvMeetingOwner, @NonNull TextView tvMeetingOwnerInfo) {
    this.rootView = rootView;
    this.ivMeetingIdCopy = ivMeetingIdCopy;
    this.ivMeetingLinkCopy = ivMeetingLinkCopy;
    this.tvMeetingId = tvMeetingId;
    this.tvMeetingIdInfo = tvMeetingIdInfo;
    this.tvMeetingInfoCopy = tvMeetingInfoCopy;
    this.tvMeetingInfoTitle = tvMeetingInfoTitle;
    this.tvMeetingLink = tvMeetingLink;
    this.tvMeetingLinkInfo = tvMeetingLinkInfo;
    this.tvMeetingOwner = tvMeetingOwner;
    this.tvMeetingOwnerInfo = tvMeetingOwnerInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfosViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfosViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. A non-null parent only supplies layout
    // params, and the addView below does the attaching, so true with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.layout_infos_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfosViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup writes id first, so when one returns null and breaks out, id names exactly that
    // view and later ids are never tried. Example: if tv_meeting_link is absent, the six earlier
    // lookups have passed, id holds R.id.tv_meeting_link, and the three after it are skipped.
    missingId: {
      id = R.id.iv_meeting_id_copy;
      ImageView ivMeetingIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingIdCopy == null) {
        break missingId;
      }

      id = R.id.iv_meeting_link_copy;
      ImageView ivMeetingLinkCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingLinkCopy == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id_info;
      TextView tvMeetingIdInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingIdInfo == null) {
        break missingId;
      }

      id = R.id.tv_meeting_info_copy;
      AppCompatButton tvMeetingInfoCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingInfoCopy == null) {
        break missingId;
      }

      id = R.id.tv_meeting_info_title;
      TextView tvMeetingInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_meeting_link;
      TextView tvMeetingLink = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingLink == null) {
        break missingId;
      }

      id = R.id.tv_meeting_link_info;
      TextView tvMeetingLinkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingLinkInfo == null) {
        break missingId;
      }

      id = R.id.tv_meeting_owner;
      TextView tvMeetingOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingOwner == null) {
        break missingId;
      }

      id = R.id.tv_meeting_owner_info;
      TextView tvMeetingOwnerInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingOwnerInfo == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The ConstraintLayout cast is the last check, so
      // a root of another type fails with ClassCastException, not the missing-view message.
      return new LayoutInfosViewBinding((ConstraintLayout) rootView, ivMeetingIdCopy,
          ivMeetingLinkCopy, tvMeetingId, tvMeetingIdInfo, tvMeetingInfoCopy, tvMeetingInfoTitle,
          tvMeetingLink, tvMeetingLinkInfo, tvMeetingOwner, tvMeetingOwnerInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
