/*
 * Binds a dial manager button: a RelativeLayout root holding a required ImageView and a nested
 * RelativeLayout, exposed as final fields. inflate inflates unattached, optionally appends to a
 * parent, and hands off to bind, which checks both IDs in order and either builds the instance or
 * throws for the first missing one.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class DialItemManagerButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivManagerItem;

  @NonNull
  public final RelativeLayout rlManagerItem;

  /**
   * Private; bind calls it only after both views were found.
   */
  private DialItemManagerButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivManagerItem, @NonNull RelativeLayout rlManagerItem) {
    this.rootView = rootView;
    this.ivManagerItem = ivManagerItem;
    this.rlManagerItem = rlManagerItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialItemManagerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialItemManagerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only shapes layout params; the root stays detached until the optional
    // add below.
    View root = inflater.inflate(R.layout.dial_item_manager_button, parent, false);
    // attachToParent true assumes a non-null parent and adds the root as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialItemManagerButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_manager_item;
      // Looks below the root only; a non-ImageView at this ID throws ClassCastException instead of
      // being treated as missing.
      ImageView ivManagerItem = ViewBindings.findChildViewById(rootView, id);
      if (ivManagerItem == null) {
        break missingId;
      }

      id = R.id.rl_manager_item;
      RelativeLayout rlManagerItem = ViewBindings.findChildViewById(rootView, id);
      if (rlManagerItem == null) {
        break missingId;
      }

      // Reached only when both views exist; a root that is not a RelativeLayout fails at this
      // cast.
      return new DialItemManagerButtonBinding((RelativeLayout) rootView, ivManagerItem,
          rlManagerItem);
    }
    // id still holds the ID whose lookup failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
