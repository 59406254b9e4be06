/*
 * Gives typed access to the views of the activity_select_contacts layout, including a nested
 * binding for an included toolbar. Both inflate overloads end in bind, which checks every id in
 * order, stops at the first missing one and reports it by resource name, and otherwise hands all
 * views to the private constructor. Every view here is required, so all fields are non-null after
 * construction.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class ActivitySelectContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  /**
   * Holds a ViewFragToolbarBinding rather than the included View, so the toolbar's children are
   * reached through this object.
   */
  @NonNull
  public final ViewFragToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llFavourite;

  @NonNull
  public final LinearLayout llOfficeName;

  @NonNull
  public final LinearLayout llOrganization;

  @NonNull
  public final RecyclerView rvBottomSelectList;

  @NonNull
  public final TextView tvOfficeName;

  @NonNull
  public final TextView tvSearch;

  /**
   * Called only from bind, once every lookup has passed.
   */
  private ActivitySelectContactsBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
      @NonNull ViewFragToolbarBinding includeToolbar, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llFavourite, @NonNull LinearLayout llOfficeName,
      @NonNull LinearLayout llOrganization, @NonNull RecyclerView rvBottomSelectList,
      @NonNull TextView tvOfficeName, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.includeToolbar = includeToolbar;
    this.llBottom = llBottom;
    this.llFavourite = llFavourite;
    this.llOfficeName = llOfficeName;
    this.llOrganization = llOrganization;
    this.rvBottomSelectList = rvBottomSelectList;
    this.tvOfficeName = tvOfficeName;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root is returned and not parent. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_select_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectContactsBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to that lookup, skipping the constructor and
    // falling to the throw below.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // Found as a plain View because it is handed to ViewFragToolbarBinding.bind instead of being
      // stored directly.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested bind runs before ll_bottom and the later ids are checked, so a failure inside
      // the included layout surfaces before those lookups.
      ViewFragToolbarBinding binding_includeToolbar = ViewFragToolbarBinding.bind(includeToolbar);

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_favourite;
      LinearLayout llFavourite = ViewBindings.findChildViewById(rootView, id);
      if (llFavourite == null) {
        break missingId;
      }

      id = R.id.ll_officeName;
      LinearLayout llOfficeName = ViewBindings.findChildViewById(rootView, id);
      if (llOfficeName == null) {
        break missingId;
      }

      id = R.id.ll_organization;
      LinearLayout llOrganization = ViewBindings.findChildViewById(rootView, id);
      if (llOrganization == null) {
        break missingId;
      }

      id = R.id.rv_bottom_select_list;
      RecyclerView rvBottomSelectList = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomSelectList == null) {
        break missingId;
      }

      id = R.id.tv_officeName;
      TextView tvOfficeName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeName == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root type throws
      // ClassCastException, but only after all lookups succeed.
      return new ActivitySelectContactsBinding((LinearLayout) rootView, btConfirm,
          binding_includeToolbar, llBottom, llFavourite, llOfficeName, llOrganization,
          rvBottomSelectList, tvOfficeName, tvSearch);
    }
    // id still holds the value set before the failing lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
