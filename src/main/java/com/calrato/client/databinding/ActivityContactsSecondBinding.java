/*
 * Holds typed references to the views of the contacts-second layout so screen code needs no
 * repeated id lookups. Both inflate methods build the view tree and pass it to bind. bind resolves
 * every required child by id in a fixed order and stops at the first one missing. The holder is
 * created only when all of them exist, and its fields never change afterwards. The included
 * toolbar is exposed through its own nested binding, not as a plain view.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

/**
 * All fields are final and non-null; an instance exists only when bind found every view.
 */
public final class ActivityContactsSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final EditText etSearch;

  /**
   * The included toolbar layout is reached through this nested binding.
   */
  @NonNull
  public final ViewFragToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvBottomSelectList;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final RecyclerView rvUserOfficesList;

  private ActivityContactsSecondBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
      @NonNull EditText etSearch, @NonNull ViewFragToolbarBinding includeToolbar,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvBottomSelectList, @NonNull RecyclerView rvHeader,
      @NonNull RecyclerView rvUserOfficesList) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.etSearch = etSearch;
    this.includeToolbar = includeToolbar;
    this.llBottom = llBottom;
    this.llSearch = llSearch;
    this.rvBottomSelectList = rvBottomSelectList;
    this.rvHeader = rvHeader;
    this.rvUserOfficesList = rvUserOfficesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached but still passes parent so its layout params apply; attaching, when
    // asked, happens on the next step.
    View root = inflater.inflate(R.layout.activity_contacts_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views are bound after the optional attach, so the same tree is resolved either way.
    return bind(root);
  }

  @NonNull
  public static ActivityContactsSecondBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id set to the first missing view, skipping the constructor
    // and reaching the throw below.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Wraps the found include root so its inner views are bound separately from this layout.
      ViewFragToolbarBinding binding_includeToolbar = ViewFragToolbarBinding.bind(includeToolbar);

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_bottom_select_list;
      RecyclerView rvBottomSelectList = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomSelectList == null) {
        break missingId;
      }

      id = R.id.rv_header;
      RecyclerView rvHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvHeader == null) {
        break missingId;
      }

      id = R.id.rv_user_offices_list;
      RecyclerView rvUserOfficesList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserOfficesList == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, or a ClassCastException
      // is thrown.
      return new ActivityContactsSecondBinding((LinearLayout) rootView, btConfirm, etSearch,
          binding_includeToolbar, llBottom, llSearch, rvBottomSelectList, rvHeader,
          rvUserOfficesList);
    }
    // Turns the numeric id into its full resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
