/*
 * Holds typed references to the views of the dial layout, which are a phone-number field, a
 * toolbar include, two lists and a delete area. The inflate methods create the tree and pass it to
 * bind. bind looks up each child in order and fails fast on the first absent id. Only a complete
 * set produces the holder.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

/**
 * Non-null final fields guarantee every listed view was present when bind returned.
 */
public final class ActivityDialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etPhoneNum;

  @NonNull
  public final ViewFragToolbarBinding includeToolbar;

  @NonNull
  public final RecyclerView managerRecyclerView;

  @NonNull
  public final RecyclerView numbRecyclerView;

  @NonNull
  public final RelativeLayout rlDelete;

  private ActivityDialBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etPhoneNum, @NonNull ViewFragToolbarBinding includeToolbar,
      @NonNull RecyclerView managerRecyclerView, @NonNull RecyclerView numbRecyclerView,
      @NonNull RelativeLayout rlDelete) {
    this.rootView = rootView;
    this.etPhoneNum = etPhoneNum;
    this.includeToolbar = includeToolbar;
    this.managerRecyclerView = managerRecyclerView;
    this.numbRecyclerView = numbRecyclerView;
    this.rlDelete = rlDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added by hand below, and
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block, and id then names the view reported in the
    // exception.
    missingId: {
      id = R.id.et_phone_num;
      AppCompatEditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar include gets its own binding so its children are reached through
      // includeToolbar.
      ViewFragToolbarBinding binding_includeToolbar = ViewFragToolbarBinding.bind(includeToolbar);

      id = R.id.manager_recyclerView;
      RecyclerView managerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (managerRecyclerView == null) {
        break missingId;
      }

      id = R.id.numb_recyclerView;
      RecyclerView numbRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (numbRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_delete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      // Casting assumes the dial layout's root is a LinearLayout, matching getRoot's return type.
      return new ActivityDialBinding((LinearLayout) rootView, etPhoneNum, binding_includeToolbar,
          managerRecyclerView, numbRecyclerView, rlDelete);
    }
    // getResourceName gives a readable name instead of the raw integer id for the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
