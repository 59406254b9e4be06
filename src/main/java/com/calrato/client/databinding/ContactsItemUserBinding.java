/*
 * Binds a contacts row for a user: a LinearLayout root with two required images and two text
 * views, held as final fields. inflate produces the row unattached, optionally appends it to a
 * parent, and passes it to bind. bind looks up the four IDs in a fixed order and either constructs
 * the instance or throws naming the first ID it could not find.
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

public final class ContactsItemUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvFullOfficeName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so callers always go through bind, which guarantees none of the four views is null.
   */
  private ContactsItemUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectStatus, @NonNull ImageView ivUserAvatar,
      @NonNull TextView tvFullOfficeName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivSelectStatus = ivSelectStatus;
    this.ivUserAvatar = ivUserAvatar;
    this.tvFullOfficeName = tvFullOfficeName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here; attachment is a separate step below.
    View root = inflater.inflate(R.layout.contacts_item_user, parent, false);
    // When true, parent must be non-null; the row is appended after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsItemUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_select_status;
      // Looks only below rootView, and a view with this ID of a non-ImageView class throws
      // ClassCastException rather than counting as missing.
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      // With the two images present but tv_full_office_name absent, id stays at that ID, the
      // message names it, and tv_user_name is never looked up.
      id = R.id.tv_full_office_name;
      TextView tvFullOfficeName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullOfficeName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast here fails if the root is not a
      // LinearLayout.
      return new ContactsItemUserBinding((LinearLayout) rootView, ivSelectStatus, ivUserAvatar,
          tvFullOfficeName, tvUserName);
    }
    // Runs only after a break, converting the int ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
