/*
 * Binds a dial-pad button: a RelativeLayout root with a nested RelativeLayout and a TextView, both
 * required. inflate builds it unattached, optionally appends it to a parent, and bind looks up the
 * two IDs in order, building the instance or throwing for the first one not found.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class DialItemButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by searching below the root, so it is always a different view from the one getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rlPhoneNum;

  @NonNull
  public final TextView tvPhoneNum;

  private DialItemButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlPhoneNum, @NonNull TextView tvPhoneNum) {
    this.rootView = rootView;
    this.rlPhoneNum = rlPhoneNum;
    this.tvPhoneNum = tvPhoneNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent affects only the root's layout params; it is attached separately so bind always sees
    // a detached-or-attached root in the same way.
    View root = inflater.inflate(R.layout.dial_item_button, parent, false);
    // A true flag needs a non-null parent; the button is appended as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialItemButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rl_phone_num;
      RelativeLayout rlPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      // If rl_phone_num was present but tv_phone_num is not, the message names tv_phone_num.
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing child is reported before a root that
      // is not a RelativeLayout.
      return new DialItemButtonBinding((RelativeLayout) rootView, rlPhoneNum, tvPhoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
