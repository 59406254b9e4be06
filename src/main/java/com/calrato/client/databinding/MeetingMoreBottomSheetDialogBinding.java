/*
 * Binds the meeting_more_bottom_sheet_dialog resource to three LinearLayout children of a
 * LinearLayout root. inflate builds the tree and delegates to bind. bind resolves ll_layout,
 * ll_record and ll_share_screen in that order and builds the immutable holder only if none of them
 * is missing.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

public final class MeetingMoreBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llShareScreen;

  private MeetingMoreBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLayout, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llShareScreen) {
    this.rootView = rootView;
    this.llLayout = llLayout;
    this.llRecord = llRecord;
    this.llShareScreen = llShareScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingMoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingMoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root. The parent, if
    // any, is used only for layout params before the optional manual addView.
    View root = inflater.inflate(R.layout.meeting_more_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingMoreBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // On a missing child, break jumps past the return with id still set to the failed lookup. For
    // example, id is R.id.ll_record when the first lookup succeeded but the second did not.
    missingId: {
      id = R.id.ll_layout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_share_screen;
      LinearLayout llShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (llShareScreen == null) {
        break missingId;
      }

      return new MeetingMoreBottomSheetDialogBinding((LinearLayout) rootView, llLayout, llRecord,
          llShareScreen);
    }
    // Reached only through a break; the resource name lets the exception message identify which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
