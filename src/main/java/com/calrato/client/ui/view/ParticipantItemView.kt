/*
 * Shows one meeting participant as a tile with live video, a name label, mic state, speaking and
 * connection-quality icons, and a camera-switch button. bind() creates a main-thread coroutine
 * scope and launches collectors that turn the participant's observable LiveKit properties into
 * view updates. The video path picks a publication, follows its track, and attaches the renderer
 * through setupVideoIfNeeded, which records the attached track in renderer.tag. unbind() cancels
 * every collector, detaches the tagged track and releases the renderer, so the next bind
 * initializes it again. Calling bind twice without unbind leaves the earlier collectors running,
 * because ensureCoroutineScope reuses the existing scope.
 */
package com.calrato.client.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.calrato.client.MeetingManager
import com.calrato.client.R
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.ConnectionQuality
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.room.track.video.ViewVisibility
import io.livekit.android.util.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class ParticipantItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created by bind and cancelled and cleared by unbind; while it is null, no collectors from
     * this view are running.
     */
    private var coroutineScope: CoroutineScope? = null
    private var boundVideoTrack: VideoTrack? = null
    /**
     * Makes room.initVideoRenderer run once per bind cycle; unbind clears it after releasing the
     * renderer.
     */
    private var rendererInitialized = false
    /**
     * Read only when the isSpeaking flow emits, so a change shows on that flow's next emission and
     * not at once.
     */
    internal var showSpeaking = false
    /**
     * Read only when the connectionQuality flow emits, so set it before bind for it to apply to
     * the first value.
     */
    internal var showConnectionQuality = false

    internal val renderer: TextureViewRenderer
    internal val clNoCameraContainer: ConstraintLayout
    internal val muteIndicatorIv2: CheckBox
    internal val muteIndicatorTv2: TextView
    internal val muteIndicatorIv: CheckBox
    internal val muteIndicatorTv: TextView
    internal val muteIndicatorLl: LinearLayout
    internal val connectionQuality: ImageView
    internal val speakingIndicator: ImageView
    private val changeCameraRl: RelativeLayout

    private var onChangeCameraClickListener: OnChangeCameraClickListener? = null

    init {
        // Inflates into this FrameLayout, so the findViewById calls below need these ids in
        // participant_item_view.
        inflate(context, R.layout.participant_item_view, this)
        renderer = findViewById(R.id.renderer)
        clNoCameraContainer = findViewById(R.id.clNoCameraContainer)
        muteIndicatorIv2 = findViewById(R.id.accbMic2)
        muteIndicatorTv2 = findViewById(R.id.tv_mute_indicator2)
        muteIndicatorLl = findViewById(R.id.ll_mute_indicator)
        muteIndicatorIv = findViewById(R.id.accbMic)
        muteIndicatorTv = findViewById(R.id.tv_mute_indicator)
        connectionQuality = findViewById(R.id.connection_quality)
        speakingIndicator = findViewById(R.id.speaking_indicator)
        changeCameraRl = findViewById(R.id.rl_change_camera)
        // Default handler that routes to the interface listener; bind replaces it with its own
        // lambda for the local participant and clears it for anyone else.
        changeCameraRl.setOnClickListener {
            onChangeCameraClickListener?.onChangeCameraClick()
        }
    }

    /**
     * SupervisorJob keeps one failing collector from cancelling its siblings; Dispatchers.Main is
     * needed because every collector writes to views.
     */
    private fun ensureCoroutineScope() {
        if (coroutineScope == null) {
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
    }

    /**
     * Returns null when there is no camera publication or its track is not a VideoTrack.
     */
    private fun getVideoTrack(participant: Participant): VideoTrack? {
        val publication = participant.getTrackPublication(Track.Source.CAMERA)
        return publication?.track as? VideoTrack
    }

    /**
     * renderer.tag holds the track currently feeding the renderer; detaching it before storing the
     * new one keeps two tracks from drawing into the same view when the selection changes, and
     * passing null only detaches.
     */
    internal fun setupVideoIfNeeded(videoTrack: VideoTrack?) {
        if (renderer.tag != null) {
            (renderer.tag as VideoTrack).removeRenderer(renderer)
        }
        renderer.tag = videoTrack

        boundVideoTrack?.removeRenderer(renderer)
        // Remote tracks get a ViewVisibility on the root view so the library can tell whether the
        // renderer is visible; local tracks are added without it.
        if (videoTrack is RemoteVideoTrack) {
            videoTrack.addRenderer(renderer, ViewVisibility(renderer.rootView))
        } else {
            videoTrack?.addRenderer(renderer)
        }
    }

    fun showMuteIndicator(isShow: Boolean) {
        muteIndicatorLl.visibility = if (isShow) VISIBLE else GONE
    }

    fun showChangeCameraIcon(isShow: Boolean) {
        changeCameraRl.visibility = if (isShow) VISIBLE else GONE
    }

    fun setOnChangeCameraClickListener(listener: OnChangeCameraClickListener) {
        this.onChangeCameraClickListener = listener
    }

    fun bind(participant: Participant, room: Room, onChangeCameraClick: () -> Unit) {
        ensureCoroutineScope()
        // The local tile gets the switch button wired to the caller's lambda; a remote tile hides
        // the button, the mute row and the placeholder until the muted collector below shows them
        // again.
        if (participant == room.localParticipant) {
            changeCameraRl.visibility = VISIBLE
            changeCameraRl.setOnClickListener {
                onChangeCameraClick()
            }
        } else {
            changeCameraRl.visibility = GONE
            muteIndicatorLl.visibility = GONE
            clNoCameraContainer.visibility = GONE
            changeCameraRl.setOnClickListener(null)
        }
        if (!rendererInitialized) {
            room.initVideoRenderer(renderer)
            rendererInitialized = true
        }

        coroutineScope?.launch {
            // If name is empty, identity "u42" and userId "u42", the label is "u42(" plus the
            // meeting_label_me string plus ")"; a null identity with no name gives an empty label.
            participant::identity.flow.collect { identity ->
                val userId = MeetingManager.instance.meetingConfig?.userId
                val label = buildString {
                    if (!participant.name.isNullOrEmpty()) {
                        append(participant.name)
                    } else {
                        append(identity?.value ?: "")
                    }
                    if (userId == identity?.value) {
                        append("(")
                        append(context.resources.getString(R.string.meeting_label_me))
                        append(")")
                    }
                }
                muteIndicatorTv.text = label
                muteIndicatorTv2.text = label
            }
        }

        coroutineScope?.launch {
            participant::isSpeaking.flow.collect { isSpeaking ->
                val speaking = showSpeaking && isSpeaking
                speakingIndicator.visibility = if (speaking) VISIBLE else GONE
            }
        }

        coroutineScope?.launch {
            participant::audioTrackPublications.flow
                .transformLatest { tracks ->
                    val audioPublication = tracks.firstOrNull()?.first
                    // Only the first audio publication counts; with none, flowOf(true) treats the
                    // mic as muted. transformLatest drops the old muted flow whenever the
                    // publication list changes.
                    emitAll(audioPublication?.let { it::muted.flow } ?: flowOf(true))
                }
                .collect {
                    // Checked means not muted; a null or true value unchecks both boxes.
                    muteIndicatorIv.isChecked = it == false
                    muteIndicatorIv2.isChecked = it == false
                }
        }

        coroutineScope?.launch {
            participant::connectionQuality.flow.collect { quality ->
                val showQuality = showConnectionQuality && quality == ConnectionQuality.POOR
                connectionQuality.visibility = if (showQuality) VISIBLE else GONE
            }
        }

        // Prefer screen share, then camera, then any other video publication.
        val videoTrackPubFlow = participant::videoTrackPublications.flow
            .map { participant to it }
            .transformLatest { (participant, publications) ->
                val screencastPub =
                    participant.getTrackPublication(Track.Source.SCREEN_SHARE)
                val cameraPub =
                    participant.getTrackPublication(Track.Source.CAMERA)
                // Used only when the participant has neither a screen-share nor a camera
                // publication.
                val otherVideoTrack = publications.firstOrNull()?.first

                val chosenTrack = screencastPub
                    ?: cameraPub
                    ?: otherVideoTrack
                emitAll(flowOf(chosenTrack))
            }
        // Follows the chosen publication's track property, so a track that arrives after its
        // publication still reaches the renderer; no publication emits null, which only detaches.
        val videoTrackFlow = videoTrackPubFlow
            .transformLatest { publication ->
                emitAll(publication?.let { it::track.flow } ?: flowOf(null))
            }
        coroutineScope?.launch {
            videoTrackFlow.collectLatest {
                setupVideoIfNeeded(it as? VideoTrack)
            }
        }

        coroutineScope?.launch {
            // The local-participant check runs once at launch; a front camera mirrors the preview,
            // and a null options value or another position turns mirroring off.
            if (participant == room.localParticipant) {
                videoTrackFlow
                    .transformLatest {
                        emitAll(it?.let { (it as LocalVideoTrack)::options.flow }
                            ?: flowOf(null))
                    }
                    .collectLatest {
                        renderer.setMirror(it?.position == CameraPosition.FRONT)
                    }
            }
        }

        // Per emission: null (no publication) hides the renderer and mute row and shows the
        // placeholder; false shows video and the row; true shows only the placeholder.
        coroutineScope?.launch {
            videoTrackPubFlow
                .transformLatest { publication ->
                    emitAll(
                        publication?.let { it::muted.flow } ?: flowOf(null)
                    )
                }.collectLatest {
                    renderer.isVisible = it == false
                    muteIndicatorLl.isVisible = it == false
                    clNoCameraContainer.isVisible = it ?: true
                }
        }
    }

    fun unbind() {
        // Cancelling first stops any collector from attaching a track again while the renderer is
        // being torn down.
        coroutineScope?.cancel()
        coroutineScope = null

        if (renderer.tag != null && (renderer.tag is VideoTrack)) {
            (renderer.tag as VideoTrack).removeRenderer(renderer)
            renderer.tag = null
        }

        // Cleared so the next bind calls initVideoRenderer again on the released renderer.
        rendererInitialized = false
        renderer.release()
    }

    /**
     * Used only by the default click handler set in init; bind replaces that handler with its own
     * lambda or removes it.
     */
    interface OnChangeCameraClickListener {
        fun onChangeCameraClick()
    }

}
