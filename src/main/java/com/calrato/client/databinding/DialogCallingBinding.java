/*
 * Holds typed references to the views of the dialog_calling layout, so callers can reach them
 * without repeated lookups. Callers either get an instance from inflate, which creates the layout
 * and hands its root to bind, or call bind directly on a root created elsewhere. bind looks up
 * every required child by resource ID in a fixed order. It either returns an instance with every
 * field filled, or throws naming the first ID it could not find. All fields are final and set once
 * in the private constructor, so an instance never holds a null view.
 */
package com.calrato.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrato.client.R;
import com.calrato.client.ui.view.ParticipantView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot, while the
 * public final fields expose each child view directly.
 */
public final class DialogCallingBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot. It is the same object
     * as the public home field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout answer;

    @NonNull
    public final LinearLayout ask;

    @NonNull
    public final LinearLayout audioCall;

    @NonNull
    public final LinearLayout callingMenu;

    @NonNull
    public final TextView callingTips;

    @NonNull
    public final TextView callingTips2;

    @NonNull
    public final LinearLayout cameraControl;

    @NonNull
    public final CheckBox cameraIsOn;

    /**
     * Not looked up by ID: bind assigns it the root itself after a cast, so home and getRoot()
     * always return the same object.
     */
    @NonNull
    public final ConstraintLayout home;

    @NonNull
    public final ImageView ivHangUp;

    @NonNull
    public final ImageView ivHeadPortrait;

    @NonNull
    public final ImageView ivHeadPortrait1;

    @NonNull
    public final CheckBox micIsOn;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView name2;

    @NonNull
    public final ParticipantView pvLocalView;

    @NonNull
    public final ParticipantView pvRemoteView;

    @NonNull
    public final LinearLayout reject;

    @NonNull
    public final CheckBox speakerIsOn;

    @NonNull
    public final CheckBox switchCamera;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final LinearLayout videoCall;

    @NonNull
    public final ImageView zoomOut;

    /**
     * Private, so instances come only from bind, which has already confirmed every argument
     * exists; the constructor only stores references and checks nothing itself.
     */
    private DialogCallingBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout answer,
                                 @NonNull LinearLayout ask, @NonNull LinearLayout audioCall,
                                 @NonNull LinearLayout callingMenu, @NonNull TextView callingTips,
                                 @NonNull TextView callingTips2, @NonNull LinearLayout cameraControl,
                                 @NonNull CheckBox cameraIsOn, @NonNull ConstraintLayout home,
                                 @NonNull ImageView ivHangUp, @NonNull ImageView ivHeadPortrait,
                                 @NonNull ImageView ivHeadPortrait1, @NonNull CheckBox micIsOn,
                                 @NonNull TextView name, @NonNull TextView name2,
                                 @NonNull ParticipantView pvLocalView,
                                 @NonNull ParticipantView pvRemoteView, @NonNull LinearLayout reject,
                                 @NonNull CheckBox speakerIsOn, @NonNull CheckBox switchCamera,
                                 @NonNull TextView timeTv, @NonNull LinearLayout videoCall,
                                 @NonNull ImageView zoomOut) {
        this.rootView = rootView;
        this.answer = answer;
        this.ask = ask;
        this.audioCall = audioCall;
        this.callingMenu = callingMenu;
        this.callingTips = callingTips;
        this.callingTips2 = callingTips2;
        this.cameraControl = cameraControl;
        this.cameraIsOn = cameraIsOn;
        this.home = home;
        this.ivHangUp = ivHangUp;
        this.ivHeadPortrait = ivHeadPortrait;
        this.ivHeadPortrait1 = ivHeadPortrait1;
        this.micIsOn = micIsOn;
        this.name = name;
        this.name2 = name2;
        this.pvLocalView = pvLocalView;
        this.pvRemoteView = pvRemoteView;
        this.reject = reject;
        this.speakerIsOn = speakerIsOn;
        this.switchCamera = switchCamera;
        this.timeTv = timeTv;
        this.videoCall = videoCall;
        this.zoomOut = zoomOut;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor, typed more narrowly than the View
     * that the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's own layout attributes have no container to build layout
     * params from, and the view stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static DialogCallingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCallingBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, while a non-null parent still
        // lets it build layout params suited to that container. Attaching is done explicitly
        // below, only when requested.
        View root = inflater.inflate(R.layout.dialog_calling, parent, false);
        if (attachToParent) {
            // Passing attachToParent as true requires a non-null parent, because addView is called
            // on it directly.
            parent.addView(root);
        }
        // Binding happens after attaching, so if a view is missing the exception is thrown while
        // the root stays added to parent.
        return bind(root);
    }

    /**
     * Accepts any root, including one inflated elsewhere, as long as it is a ConstraintLayout
     * containing all the listed IDs. findChildViewById searches the root's descendants and yields
     * null when an ID is absent.
     */
    @NonNull
    public static DialogCallingBinding bind(@NonNull View rootView) {
        // Leaving the labelled block means a required child view was not found under `id`.
        int id;
        // id is overwritten before each lookup, so on a break it still holds the ID that failed.
        // The first absent view in this order decides the message: for example, if answer is found
        // but ask is not, id stays R.id.ask and only that name is reported.
        missingId: {
            id = R.id.answer;
            // The result is assigned to a typed local, so a view under this ID of a different
            // class fails with ClassCastException rather than reaching the missing-view error.
            LinearLayout answer = ViewBindings.findChildViewById(rootView, id);
            if (answer == null) {
                break missingId;
            }

            id = R.id.ask;
            LinearLayout ask = ViewBindings.findChildViewById(rootView, id);
            if (ask == null) {
                break missingId;
            }

            id = R.id.audioCall;
            LinearLayout audioCall = ViewBindings.findChildViewById(rootView, id);
            if (audioCall == null) {
                break missingId;
            }

            id = R.id.callingMenu;
            LinearLayout callingMenu = ViewBindings.findChildViewById(rootView, id);
            if (callingMenu == null) {
                break missingId;
            }

            id = R.id.callingTips;
            TextView callingTips = ViewBindings.findChildViewById(rootView, id);
            if (callingTips == null) {
                break missingId;
            }

            id = R.id.callingTips2;
            TextView callingTips2 = ViewBindings.findChildViewById(rootView, id);
            if (callingTips2 == null) {
                break missingId;
            }

            id = R.id.cameraControl;
            LinearLayout cameraControl = ViewBindings.findChildViewById(rootView, id);
            if (cameraControl == null) {
                break missingId;
            }

            id = R.id.cameraIsOn;
            CheckBox cameraIsOn = ViewBindings.findChildViewById(rootView, id);
            if (cameraIsOn == null) {
                break missingId;
            }

            // The root itself is cast, not searched for. A root of another type throws
            // ClassCastException here, but only after the first eight lookups have succeeded.
            ConstraintLayout home = (ConstraintLayout) rootView;

            id = R.id.iv_hang_up;
            ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
            if (ivHangUp == null) {
                break missingId;
            }

            id = R.id.iv_head_portrait;
            ImageView ivHeadPortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadPortrait == null) {
                break missingId;
            }

            id = R.id.iv_head_portrait1;
            ImageView ivHeadPortrait1 = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadPortrait1 == null) {
                break missingId;
            }

            id = R.id.micIsOn;
            CheckBox micIsOn = ViewBindings.findChildViewById(rootView, id);
            if (micIsOn == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.name2;
            TextView name2 = ViewBindings.findChildViewById(rootView, id);
            if (name2 == null) {
                break missingId;
            }

            // Both ParticipantView lookups must find exactly that custom class or a subclass; a
            // plain view under these IDs fails with a cast error, not a null.
            id = R.id.pv_local_view;
            ParticipantView pvLocalView = ViewBindings.findChildViewById(rootView, id);
            if (pvLocalView == null) {
                break missingId;
            }

            id = R.id.pv_remote_view;
            ParticipantView pvRemoteView = ViewBindings.findChildViewById(rootView, id);
            if (pvRemoteView == null) {
                break missingId;
            }

            id = R.id.reject;
            LinearLayout reject = ViewBindings.findChildViewById(rootView, id);
            if (reject == null) {
                break missingId;
            }

            id = R.id.speakerIsOn;
            CheckBox speakerIsOn = ViewBindings.findChildViewById(rootView, id);
            if (speakerIsOn == null) {
                break missingId;
            }

            id = R.id.switchCamera;
            CheckBox switchCamera = ViewBindings.findChildViewById(rootView, id);
            if (switchCamera == null) {
                break missingId;
            }

            id = R.id.timeTv;
            TextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.videoCall;
            LinearLayout videoCall = ViewBindings.findChildViewById(rootView, id);
            if (videoCall == null) {
                break missingId;
            }

            id = R.id.zoomOut;
            ImageView zoomOut = ViewBindings.findChildViewById(rootView, id);
            if (zoomOut == null) {
                break missingId;
            }

            // Reached only when all 22 lookups returned non-null, so the constructor never
            // receives a null. rootView is cast again and passed alongside home, so both fields
            // hold the same object.
            return new DialogCallingBinding((ConstraintLayout) rootView, answer, ask, audioCall,
                    callingMenu, callingTips, callingTips2, cameraControl, cameraIsOn, home,
                    ivHangUp, ivHeadPortrait, ivHeadPortrait1, micIsOn, name, name2, pvLocalView,
                    pvRemoteView, reject, speakerIsOn, switchCamera, timeTv, videoCall, zoomOut);
        }
        // Reachable only through a break. getResourceName turns the numeric ID into its
        // package:type/entry form for the message, and itself throws Resources.NotFoundException
        // if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here reports the absent view to the caller at once, rather than returning a
        // binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
