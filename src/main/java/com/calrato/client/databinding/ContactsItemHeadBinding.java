/*
 * Binds the contacts head row, a LinearLayout root holding the required displayName text and
 * rightArrow image. inflate builds the row unattached, optionally appends it to a parent, and bind
 * checks both IDs in order before building the instance or throwing for the first one missing.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class ContactsItemHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView displayName;

  @NonNull
  public final AppCompatImageView rightArrow;

  /**
   * Private; only bind calls it, after both lookups succeeded.
   */
  private ContactsItemHeadBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView displayName, @NonNull AppCompatImageView rightArrow) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when parent is given it only shapes the root's layout params,
    // and with attachToParent true the row is added as parent's last child.
    View root = inflater.inflate(R.layout.contacts_item_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsItemHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.displayName;
      // The AppCompat type comes from the local's declared type; a plain TextView at this ID
      // throws ClassCastException here rather than failing as missing.
      AppCompatTextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      AppCompatImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // Reached only when both views exist; a root that is not a LinearLayout fails at this cast.
      return new ContactsItemHeadBinding((LinearLayout) rootView, displayName, rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
