/*
 * Gives typed, final references to the five child views of the dialog_float_view layout, whose
 * root is a RelativeLayout. inflate creates the tree without attaching it, adds it to a parent
 * only on request, then passes it to bind. bind resolves each ID in order and returns an instance
 * only when all are present; otherwise it throws naming the first missing one.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;
import com.calrato.client.ui.view.CustomFrameLayout;
import com.calrato.client.ui.view.ParticipantView;

public final class DialogFloatViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomFrameLayout rlFloatContainer;

    @NonNull
    public final ImageView sAvatar;

    @NonNull
    public final TextView sTips;

    @NonNull
    public final ParticipantView shrinkRemoteView;

    @NonNull
    public final LinearLayout waiting;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field of a constructed
     * instance is null.
     */
    private DialogFloatViewBinding(@NonNull RelativeLayout rootView,
                                   @NonNull CustomFrameLayout rlFloatContainer,
                                   @NonNull ImageView sAvatar, @NonNull TextView sTips,
                                   @NonNull ParticipantView shrinkRemoteView,
                                   @NonNull LinearLayout waiting) {
        this.rootView = rootView;
        this.rlFloatContainer = rlFloatContainer;
        this.sAvatar = sAvatar;
        this.sTips = sTips;
        this.shrinkRemoteView = shrinkRemoteView;
        this.waiting = waiting;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFloatViewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below and only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_float_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFloatViewBinding bind(@NonNull View rootView) {
        // Leaving the labelled block means a required child view was not found under `id`.
        int id;
        // Lookup order is rlFloatContainer, sAvatar, sTips, shrink_remote_view, waiting. If, say,
        // sTips is absent, id still equals R.id.sTips at the break and the thrown message names
        // it.
        missingId: {
            id = R.id.rlFloatContainer;
            // Assigned to CustomFrameLayout, so a view under this ID of a different class fails
            // with ClassCastException rather than the missing-view error.
            CustomFrameLayout rlFloatContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlFloatContainer == null) {
                break missingId;
            }

            id = R.id.sAvatar;
            ImageView sAvatar = ViewBindings.findChildViewById(rootView, id);
            if (sAvatar == null) {
                break missingId;
            }

            id = R.id.sTips;
            TextView sTips = ViewBindings.findChildViewById(rootView, id);
            if (sTips == null) {
                break missingId;
            }

            id = R.id.shrink_remote_view;
            ParticipantView shrinkRemoteView = ViewBindings.findChildViewById(rootView, id);
            if (shrinkRemoteView == null) {
                break missingId;
            }

            id = R.id.waiting;
            LinearLayout waiting = ViewBindings.findChildViewById(rootView, id);
            if (waiting == null) {
                break missingId;
            }

            // The cast requires the bound root to be a RelativeLayout. Because it runs last, a
            // missing child is reported before a wrong root type would be.
            return new DialogFloatViewBinding((RelativeLayout) rootView, rlFloatContainer, sAvatar,
                    sTips, shrinkRemoteView, waiting);
        }
        // The numeric ID left in id is turned into its resource name, so the message says which
        // view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
