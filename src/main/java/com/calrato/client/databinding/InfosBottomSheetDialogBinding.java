/*
 * Exposes the twelve required children of the infos_bottom_sheet_dialog layout (two ImageViews,
 * nine TextViews and one plain View) through final typed fields on a ConstraintLayout root. Every
 * instance is built by bind. inflate creates the tree detached, attaches it to the given parent
 * only when asked, then binds it. bind looks up each ID in field order and returns an instance
 * only when every one resolves; otherwise it throws a NullPointerException naming the first absent
 * ID.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;

/**
 * Implements ViewBinding so shared code can take the root via getRoot, while callers use the
 * public fields for individual views.
 */
public final class InfosBottomSheetDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivMeetingClose;

    @NonNull
    public final ImageView ivMeetingIdCopy;

    @NonNull
    public final TextView tvMeetingAlias;

    @NonNull
    public final TextView tvMeetingAliasInfo;

    @NonNull
    public final TextView tvMeetingId;

    @NonNull
    public final TextView tvMeetingIdInfo;

    @NonNull
    public final TextView tvMeetingInfoTitle;

    @NonNull
    public final TextView tvMeetingLink;

    @NonNull
    public final TextView tvMeetingLinkInfo;

    @NonNull
    public final TextView tvMeetingOwner;

    @NonNull
    public final TextView tvMeetingOwnerInfo;

    /**
     * Typed only as View, so any widget class under view_line satisfies bind. Callers get no
     * subtype methods unless they cast it themselves.
     */
    @NonNull
    public final View viewLine;

    /**
     * Private and reached only from bind, after all twelve lookups have returned non-null views;
     * it stores the references without checking them.
     */
    private InfosBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView ivMeetingClose,
                                          @NonNull ImageView ivMeetingIdCopy,
                                          @NonNull TextView tvMeetingAlias,
                                          @NonNull TextView tvMeetingAliasInfo,
                                          @NonNull TextView tvMeetingId,
                                          @NonNull TextView tvMeetingIdInfo,
                                          @NonNull TextView tvMeetingInfoTitle,
                                          @NonNull TextView tvMeetingLink,
                                          @NonNull TextView tvMeetingLinkInfo,
                                          @NonNull TextView tvMeetingOwner,
                                          @NonNull TextView tvMeetingOwnerInfo, @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivMeetingClose = ivMeetingClose;
        this.ivMeetingIdCopy = ivMeetingIdCopy;
        this.tvMeetingAlias = tvMeetingAlias;
        this.tvMeetingAliasInfo = tvMeetingAliasInfo;
        this.tvMeetingId = tvMeetingId;
        this.tvMeetingIdInfo = tvMeetingIdInfo;
        this.tvMeetingInfoTitle = tvMeetingInfoTitle;
        this.tvMeetingLink = tvMeetingLink;
        this.tvMeetingLinkInfo = tvMeetingLinkInfo;
        this.tvMeetingOwner = tvMeetingOwner;
        this.tvMeetingOwnerInfo = tvMeetingOwnerInfo;
        this.viewLine = viewLine;
    }

    /**
     * Returns the ConstraintLayout passed in, a narrower type than the View that the ViewBinding
     * interface declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfosBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes have no container to build layout params
        // from, and the returned tree is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfosBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The inflater never attaches the view; a non-null parent only shapes its layout params.
        // Passing attachToParent as true needs a non-null parent, because addView is then called
        // on it.
        View root = inflater.inflate(R.layout.infos_bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a view is missing, bind throws after any attach, so an attached root stays in parent
        // even though no binding is returned.
        return bind(root);
    }

    @NonNull
    public static InfosBottomSheetDialogBinding bind(@NonNull View rootView) {
        // Leaving the labelled block means a required child view was not found under `id`.
        int id;
        // id is reassigned before every lookup, so after a break it names the failing view. For
        // example, if both ImageViews are found but tv_meeting_alias is not, id is
        // R.id.tv_meeting_alias and later IDs are never checked.
        missingId: {
            id = R.id.iv_meeting_close;
            // findChildViewById searches below the root and returns null when absent. The typed
            // assignment throws ClassCastException if the found view is of an incompatible class.
            ImageView ivMeetingClose = ViewBindings.findChildViewById(rootView, id);
            if (ivMeetingClose == null) {
                break missingId;
            }

            id = R.id.iv_meeting_id_copy;
            ImageView ivMeetingIdCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivMeetingIdCopy == null) {
                break missingId;
            }

            id = R.id.tv_meeting_alias;
            TextView tvMeetingAlias = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingAlias == null) {
                break missingId;
            }

            id = R.id.tv_meeting_alias_info;
            TextView tvMeetingAliasInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingAliasInfo == null) {
                break missingId;
            }

            id = R.id.tv_meeting_id;
            TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingId == null) {
                break missingId;
            }

            id = R.id.tv_meeting_id_info;
            TextView tvMeetingIdInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingIdInfo == null) {
                break missingId;
            }

            id = R.id.tv_meeting_info_title;
            TextView tvMeetingInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingInfoTitle == null) {
                break missingId;
            }

            id = R.id.tv_meeting_link;
            TextView tvMeetingLink = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingLink == null) {
                break missingId;
            }

            id = R.id.tv_meeting_link_info;
            TextView tvMeetingLinkInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingLinkInfo == null) {
                break missingId;
            }

            id = R.id.tv_meeting_owner;
            TextView tvMeetingOwner = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingOwner == null) {
                break missingId;
            }

            id = R.id.tv_meeting_owner_info;
            TextView tvMeetingOwnerInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingOwnerInfo == null) {
                break missingId;
            }

            id = R.id.view_line;
            // Because the target type is View, this lookup can fail only by absence, never by a
            // type mismatch.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Reached only when no lookup broke out. The root cast throws ClassCastException if
            // the bound root is not a ConstraintLayout, which is checked only after all children
            // were found.
            return new InfosBottomSheetDialogBinding(
                    (ConstraintLayout) rootView, ivMeetingClose, ivMeetingIdCopy, tvMeetingAlias,
                    tvMeetingAliasInfo, tvMeetingId, tvMeetingIdInfo, tvMeetingInfoTitle,
                    tvMeetingLink, tvMeetingLinkInfo, tvMeetingOwner, tvMeetingOwnerInfo, viewLine);
        }
        // getResourceName converts the failing numeric ID into its package:type/entry name for the
        // message, so the exception reports which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
