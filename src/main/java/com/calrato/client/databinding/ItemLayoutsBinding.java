/*
 * Binds the acivImage and textView children of the item_layouts layout under a LinearLayout root.
 * Both inflate overloads hand the inflated root to bind, which throws a NullPointerException
 * naming the first id it cannot find.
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

public final class ItemLayoutsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView acivImage;

  @NonNull
  public final TextView textView;

  private ItemLayoutsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView acivImage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.acivImage = acivImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true. The parent only lends layout
    // params, and the addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_layouts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so if both views are missing the error names acivImage, the one
    // checked first.
    missingId: {
      id = R.id.acivImage;
      AppCompatImageView acivImage = ViewBindings.findChildViewById(rootView, id);
      if (acivImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass; a root that is not a LinearLayout raises
      // ClassCastException here.
      return new ItemLayoutsBinding((LinearLayout) rootView, acivImage, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
