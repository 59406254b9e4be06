/*
 * Binds seven required children of the invite_bottom_sheet_dialog layout, four RelativeLayouts and
 * three TextViews, to final fields under a LinearLayout root. Both inflate overloads end in bind,
 * which checks each child by id in declaration order. It either returns a binding with every field
 * set or throws a NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class InviteBottomSheetDialogBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlCopyLink;

  @NonNull
  public final RelativeLayout rlPhoneInvite;

  @NonNull
  public final RelativeLayout rlShareToMsg;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvPhoneInvite;

  @NonNull
  public final TextView tvShareToMsg;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private InviteBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlCopyLink,
      @NonNull RelativeLayout rlPhoneInvite, @NonNull RelativeLayout rlShareToMsg,
      @NonNull TextView tvCopyLink, @NonNull TextView tvPhoneInvite, @NonNull TextView tvShareToMsg) {
    this.rootView = rootView;
    this.rlCancel = rlCancel;
    this.rlCopyLink = rlCopyLink;
    this.rlPhoneInvite = rlPhoneInvite;
    this.rlShareToMsg = rlShareToMsg;
    this.tvCopyLink = tvCopyLink;
    this.tvPhoneInvite = tvPhoneInvite;
    this.tvShareToMsg = tvShareToMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only supplies layout params, and
    // addView below does the attaching, so passing true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.invite_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block and skips the constructor, leaving id set to the view
    // that was not found.
    missingId: {
      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rl_copy_link;
      RelativeLayout rlCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (rlCopyLink == null) {
        break missingId;
      }

      id = R.id.rl_phone_invite;
      RelativeLayout rlPhoneInvite = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneInvite == null) {
        break missingId;
      }

      id = R.id.rl_share_to_msg;
      RelativeLayout rlShareToMsg = ViewBindings.findChildViewById(rootView, id);
      if (rlShareToMsg == null) {
        break missingId;
      }

      id = R.id.tv_copy_link;
      TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tv_phone_invite;
      TextView tvPhoneInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneInvite == null) {
        break missingId;
      }

      id = R.id.tv_share_to_msg;
      TextView tvShareToMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvShareToMsg == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view message.
      return new InviteBottomSheetDialogBinding((LinearLayout) rootView, rlCancel, rlCopyLink,
          rlPhoneInvite, rlShareToMsg, tvCopyLink, tvPhoneInvite, tvShareToMsg);
    }
    // Example: with rl_cancel present but rl_copy_link absent, id holds R.id.rl_copy_link and the
    // five later lookups are skipped. The message then ends in id/rl_copy_link, since
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
