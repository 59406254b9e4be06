/*
 * Binds a contacts row for an office entry: a LinearLayout root with two required images and an
 * office-name text, kept as final fields. inflate inflates unattached, optionally appends to a
 * parent, and hands the root to bind, which looks up each ID in order and either builds the
 * instance or throws for the first ID not present.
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

public final class ContactsItemSysOfficeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvOfficeName;

  /**
   * Private, so every instance comes from bind with all three views already checked as non-null.
   */
  private ContactsItemSysOfficeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectStatus, @NonNull ImageView ivUserAvatar,
      @NonNull TextView tvOfficeName) {
    this.rootView = rootView;
    this.ivSelectStatus = ivSelectStatus;
    this.ivUserAvatar = ivUserAvatar;
    this.tvOfficeName = tvOfficeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsItemSysOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsItemSysOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only informs layout params; adding to it is left to the next step so
    // bind always gets the same root.
    View root = inflater.inflate(R.layout.contacts_item_sys_office, parent, false);
    // Requires a non-null parent when true; the row becomes the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsItemSysOfficeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_select_status;
      // The search covers rootView's descendants, not rootView itself, so a root carrying this ID
      // does not satisfy the lookup.
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      // If iv_select_status exists but iv_user_avatar does not, id is left at R.id.iv_user_avatar
      // and tv_office_name is never searched.
      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_office_name;
      TextView tvOfficeName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeName == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a LinearLayout fails at this
      // cast.
      return new ContactsItemSysOfficeBinding((LinearLayout) rootView, ivSelectStatus, ivUserAvatar,
          tvOfficeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
