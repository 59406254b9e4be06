/*
 * Shows one LiveKit meeting participant as a tile: a texture renderer for video, a name label with
 * mic state, a speaking indicator, a poor-connection icon and a no-camera placeholder. bind
 * initializes the renderer once through the Room, then starts main-thread coroutines that collect
 * the participant's state flows and update those views. The video chain picks a publication,
 * follows its track, and hands that track to setupVideoIfNeeded, which moves the renderer between
 * tracks; mirroring and placeholder visibility follow the same publication. unbind cancels the
 * collectors, detaches and releases the renderer, and resets state so bind can run again.
 */
package com.calrato.client.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrato.client.MeetingManager
import com.calrato.client.R
import com.calrato.client.utils.exts.visibleOrInvisible
import com.calrato.client.utils.logger.Logger
import io.livekit.android.room.Room
import io.livekit.android.room.participant.ConnectionQuality
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.util.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ParticipantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    internal val renderer: ClientTextureView
    internal val clNoCameraContainer: ConstraintLayout
    internal val muteIndicatorIv2: CheckBox
    internal val muteIndicatorTv2: TextView
    internal val muteIndicatorLl: LinearLayout
    internal val muteIndicatorIv: CheckBox
    internal val muteIndicatorTv: TextView
    internal val connectionQuality: ImageView
    internal val speakingIndicator: ImageView
    private val changeCameraRl: AppCompatImageView
    /**
     * Created lazily by ensureCoroutineScope, then cancelled and set to null by unbind, so each
     * bind after an unbind gets a fresh scope.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * The track the renderer is currently attached to; setupVideoIfNeeded compares against it so a
     * re-emitted identical track does nothing.
     */
    private var boundVideoTrack: VideoTrack? = null

    interface OnChangeCameraClickListener {
        fun onChangeCameraClick()
    }

    private var onChangeCameraClickListener: OnChangeCameraClickListener? = null

    /**
     * Guards room.initVideoRenderer so it runs once per bind/unbind cycle; unbind clears it after
     * releasing the renderer.
     */
    private var rendererInitialized = false

    /**
     * Starts as portrait and is updated only from the renderer's rotation callback; exposed
     * read-only as isPortrait.
     */
    private val mutableOrientation = MutableStateFlow(true)
    val isPortrait: StateFlow<Boolean> = mutableOrientation

    init {
        inflate(context, R.layout.participant_layout, this)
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
        changeCameraRl.setOnClickListener {
            onChangeCameraClickListener?.onChangeCameraClick()
        }
        renderer.setOnRotationChangeListener { isPortrait ->
            mutableOrientation.value = isPortrait
        }
    }

    private fun ensureCoroutineScope() {
        if (coroutineScope == null) {
            // SupervisorJob keeps one failing collector from cancelling its siblings, and the Main
            // dispatcher lets collectors touch views directly.
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
    }

    /**
     * Yields the camera publication's track only when it is a VideoTrack; null when there is no
     * camera publication or no track yet.
     */
    private fun getVideoTrack(participant: Participant): VideoTrack? {
        return participant.getTrackPublication(Track.Source.CAMERA)?.track as? VideoTrack
    }

    /**
     * @suppress
     */
    internal fun setupVideoIfNeeded(videoTrack: VideoTrack?) {
        // Check if we're already set up.
        if (boundVideoTrack == videoTrack) {
            // Equality also covers null against null, so clearing an already empty view is a
            // no-op.
            return
        }

        // Clean up old
        boundVideoTrack?.removeRenderer(renderer)

        // Update with new
        boundVideoTrack = videoTrack

        // A null track leaves the renderer detached, which is how the tile stops showing video.
        videoTrack?.addRenderer(renderer)
    }

    /**
     * 设置是否显示静音显示
     */
    fun showMuteIndicator(isShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        muteIndicatorLl.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun showChangeCameraIcon(isShow: Boolean) {
        changeCameraRl.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setRendererFullScreen() {
        val layoutParams = renderer.layoutParams
        if (layoutParams != null) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            // Reassigning the params object is what triggers a new layout; nothing changes if the
            // renderer has no params.
            renderer.layoutParams = layoutParams
        }
    }

    fun setOnChangeCameraClickListener(listener: OnChangeCameraClickListener) {
        this.onChangeCameraClickListener = listener
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun bind(participant: Participant, room: Room) {
        if (!rendererInitialized) {
            // Has to happen before any addRenderer call, which the video collector below makes.
            room.initVideoRenderer(renderer)
            rendererInitialized = true
        }

        ensureCoroutineScope()
        coroutineScope?.launch {
            // 观察参与者 identity 的变化
            participant::identity.flow.collect  { identity ->
                val uid = identity?.value
                // Read on every identity emission, so the suffix reflects the config at that
                // moment.
                val currentUserId = MeetingManager.instance.meetingConfig?.userId
                Logger.debug("ParticipantView", "compare with current userId:${currentUserId} identity:$uid")
                // Example: with an empty name and identity u1 equal to the current user id, the
                // label reads u1 followed by the localized "me" string in parentheses; a non-empty
                // name replaces the identity.
                val displayName = buildString {
                    if (participant.name.isNullOrEmpty()) {
                        append(uid ?: "")  // 如果名字为空或空字符串，显示原始 identity
                    } else {
                        append(participant.name)
                    }
                    // 如果是当前用户，添加“我”的标识
                    if(currentUserId == uid) {
                        append("(")
                        append(context.resources.getString(R.string.meeting_label_me))
                        append(")")
                    }
                }
                muteIndicatorTv.text = displayName
                muteIndicatorTv2.text = displayName
            }
        }

        // Speaking indicator
        coroutineScope?.launch {
            participant::isSpeaking.flow.collect { isSpeaking ->
                speakingIndicator.visibility = if (isSpeaking) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // 静音/未静音
        coroutineScope?.launch {
            // Whenever the publication list changes, this switches to the muted flow of the first
            // audio publication; with none, it emits true and the participant counts as muted.
            participant::audioTrackPublications.flow.flatMapLatest { pubs ->
                val audioTrackPub = pubs.firstOrNull()?.first
                if (audioTrackPub != null) audioTrackPub::muted.flow else flowOf(true)
            }.collect {
                // Checked means the mic is live, the inverse of muted.
                muteIndicatorIv.isChecked = !it
                muteIndicatorIv2.isChecked = !it
            }
        }

        // 网络连接质量差时显示提示
        coroutineScope?.launch {
            participant::connectionQuality.flow.collect {
                // Only POOR shows the icon; every other quality value hides it.
                connectionQuality.setVisibility(
                    if (it == ConnectionQuality.POOR) View.VISIBLE
                    else View.GONE
                )
            }
        }

        // 获取参与者用于显示的视频轨道发布（优先屏幕共享，其次摄像头）
        val videoTrackPubFlow =
            participant::videoTrackPublications.flow
                .map { participant to it }
                .flatMapLatest { (participant, pubs) ->
                    flowOf(
                        participant.getTrackPublication(Track.Source.SCREEN_SHARE) // 先找该参与者屏幕共享的轨
                            ?: participant.getTrackPublication(Track.Source.CAMERA) ?: pubs.firstOrNull()
                            ?.first, // 再找摄像头轨，最后取第一个视频轨
                    )
                }
        // Follows the chosen publication's track, which can be null until subscribed; a null
        // publication emits null so the renderer gets detached.
        val videoTrackFlow = videoTrackPubFlow.flatMapLatest { videoTrackPub ->
            if (videoTrackPub == null) flowOf(null) else videoTrackPub::track.flow
        }
        coroutineScope?.launch {
            // Non-video tracks become null through the safe cast, and the identity check in
            // setupVideoIfNeeded means only real track changes move the renderer.
            videoTrackFlow.collectLatest { videoTrack ->
                // 设置视频流
                setupVideoIfNeeded(videoTrack as? VideoTrack)
            }
        }

        // 当本地视频轨道的位置（前后摄像头）变化时，自动调整视频镜像，确保前摄像头视频在预览时是镜像的，而后摄像头视频不是镜像的
        coroutineScope?.launch {
            // For the local participant, mirroring follows the track's camera options: a FRONT
            // position mirrors the preview, while any other position or a null track does not.
            if (participant == room.localParticipant) {
                videoTrackFlow.flatMapLatest { videoTrack ->
                    if (videoTrack == null) flowOf(null)
                    else (videoTrack as LocalVideoTrack)::options.flow
                }.collectLatest { options ->
                    renderer.setMirror(options?.position == CameraPosition.FRONT)
                }
            } else {
                // Remote tiles are never mirrored.
                renderer.setMirror(false)
            }
        }

        // 参与者摄像轨在静音
        coroutineScope?.launch {
            videoTrackPubFlow.flatMapLatest { videoTrackPub ->
                if (videoTrackPub == null) flowOf(null) else videoTrackPub::muted.flow
            }.collectLatest { isMuted ->
                renderer.visibleOrInvisible(isMuted == false)
                muteIndicatorLl.visibleOrInvisible(isMuted==false)
                // isMuted is null when there is no video publication; only an explicit false shows
                // the renderer and name bar, while null or true shows the no-camera container
                // instead.
                clNoCameraContainer.visibleOrInvisible(isMuted != false)
            }
        }
    }

    fun unbind() {
        // Nothing was set up if bind never ran, so there is nothing to tear down.
        if (!rendererInitialized) {
            return
        }
        // Cancelling first stops the collectors, so none can re-attach a track after it is removed
        // below.
        coroutineScope?.cancel()
        coroutineScope = null
        boundVideoTrack?.removeRenderer(renderer)
        boundVideoTrack = null
        rendererInitialized = false
        // Released last, once no track feeds it frames; the cleared flag makes the next bind
        // initialize it again.
        renderer.release()
    }
}
