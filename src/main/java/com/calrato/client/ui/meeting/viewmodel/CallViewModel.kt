/*
 * The LiveKit room model of one call or meeting. It creates the Room (with the forced-software
 * codec factories when MeetingConfig.forceSW is set), connects with the given url and token,
 * keeps the participant list, the primary speaker and the room state as flows, drives mic,
 * camera, speaker and camera flip, and keeps LkFgService running while the call is up.
 */
package com.calrato.client.ui.meeting.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrato.client.MeetingManager
import com.calrato.client.bean.RoomMetaBean
import com.calrato.client.service.LkFgService
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.events.DisconnectReason
import io.livekit.android.room.Room
import io.livekit.android.room.participant.ConnectionQuality
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalScreencastVideoTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.util.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import livekit.org.webrtc.createCustomVideoDecoderFactory3
import livekit.org.webrtc.createCustomVideoEncoderFactory3

class CallViewModel(
    private val url: String,
    private val token: String,
    application: Application,
    private val openMicrophone: Boolean = true,
    private val openCamera: Boolean = true,
    /** The speaker route is applied by CallingMgr.initSpeaker from the call's speakFlag. */
    isLoudspeaker: Boolean = true,
    private val isMeetingRoom: Boolean = false,
) : AndroidViewModel(application) {

    private val forceSW = MeetingManager.instance.getMeetingConfig()?.forceSW == true

    val room: Room = LiveKit.create(
        application,
        overrides = LiveKitOverrides(
            videoEncoderFactory = createCustomVideoEncoderFactory3(null, forceSW = forceSW),
            videoDecoderFactory = createCustomVideoDecoderFactory3(null, forceSW),
        ),
    )

    val audioHandler get() = room.audioSwitchHandler

    val participants: Flow<List<Participant>> = ParticipantListFlow(room::remoteParticipants.flow, this)

    private val mutablePrimarySpeaker = MutableStateFlow<Participant?>(null)
    val primarySpeaker: StateFlow<Participant?> = mutablePrimarySpeaker

    /** True after toggleRemoteFloating: the local participant takes the big view. */
    private val mutableSwapped = MutableStateFlow(false)

    /**
     * (normal, float). A meeting shows the remote speaker in its big view and the local
     * participant floating; the call dialog shows the float participant full screen and the
     * normal one small, so a call starts the other way round. toggleRemoteFloating swaps them.
     * Until a remote participant is there, the local one is normal and nothing floats.
     */
    private val mainAndFloat = combine(mutablePrimarySpeaker, mutableSwapped) { remote, swapped ->
        val local = room.localParticipant
        when {
            remote == null -> local to null
            swapped == isMeetingRoom -> local to remote
            else -> remote to local
        }
    }
    val normalParticipant: Flow<Participant?> = mainAndFloat.map { it.first }
    val floatParticipant: Flow<Participant?> = mainAndFloat.map { it.second }
    val shrinkParticipant: Flow<Participant?> = primarySpeaker

    internal val mutableMicEnabled = MutableLiveData(openMicrophone)
    val micEnabled: LiveData<Boolean> = mutableMicEnabled
    internal val mutableCameraEnabled = MutableLiveData(openCamera)
    val cameraEnabled: LiveData<Boolean> = mutableCameraEnabled

    internal val mutableScreencastEnabled = MutableStateFlow(false)
    val screenShareEnabled: StateFlow<Boolean> = mutableScreencastEnabled
    var localScreencastTrack: LocalScreencastVideoTrack? = null

    /** This device provides the shared content, so only the local participant may float. */
    val isCurrentProvider: Boolean get() = mutableScreencastEnabled.value

    internal val mutableRoomConnected = MutableStateFlow<String?>(null)
    val roomConnectedMsg: StateFlow<String?> = mutableRoomConnected

    internal val mutableError = MutableStateFlow<Throwable?>(null)
    val error: Flow<Throwable?> = mutableError

    internal val mutableDisconnected = MutableStateFlow<DisconnectReason?>(null)
    val disconnected: Flow<DisconnectReason?> = mutableDisconnected
    val disconnectedMsg: Flow<String> = mutableDisconnected.filterNotNull().map { it.name }

    internal val mutableDataReceived = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 16)
    val dataReceived: Flow<Pair<String, String>> = mutableDataReceived

    internal val mutableRoomMetaData = MutableStateFlow<RoomMetaBean?>(null)
    val roomMetaData: Flow<RoomMetaBean?> = mutableRoomMetaData
    val roomMetaBean: RoomMetaBean? get() = mutableRoomMetaData.value

    val isCurrentOwner: Boolean
        get() = roomMetaBean?.ownerID == MeetingManager.instance.getMeetingConfig()?.userId

    internal val mutableConnectionQuality = MutableStateFlow(ConnectionQuality.UNKNOWN)
    val connectionQualityMsg: Flow<ConnectionQuality> = mutableConnectionQuality

    internal val mutableRemoteLeave = MutableStateFlow<String?>(null)
    val remoteLeavedMsg: Flow<String?> = mutableRemoteLeave

    init {
        LkFgService.start(application)
        viewModelScope.launch { startSession() }
    }

    suspend fun observePrimarySpeaker() {
        viewModelScope.launch {
            combine(room::activeSpeakers.flow, participants, ::primarySpeakerPair)
                .collect(PrimarySpeakerCollector(this@CallViewModel))
        }
    }

    suspend fun observeRoomEvents() {
        viewModelScope.launch { room.events.collect(RoomEventCollector(this@CallViewModel)) }
    }

    suspend fun connectToRoom() {
        try {
            room.connect(url, token)
            mutableRoomMetaData.value = RoomMetaBean.from(room.metadata)
            setMicEnabled(openMicrophone)
            setCameraEnabled(openCamera)
        } catch (e: Throwable) {
            mutableError.value = e
        }
    }

    suspend fun observeCallingParts() {
        viewModelScope.launch {
            room::remoteParticipants.flow.collect { logRemoteParticipants(remoteParticipantsOf(room)) }
        }
    }

    /** An active remote speaker wins; otherwise the current one stays while present, else the first remote. */
    fun handlePrimarySpeaker(speakers: List<Participant>, participants: List<Participant>, room: Room) {
        val remotes = participants.filter { it != room.localParticipant }
        mutablePrimarySpeaker.value = speakers.firstOrNull { it in remotes }
            ?: remotes.firstOrNull { it == mutablePrimarySpeaker.value }
            ?: remotes.firstOrNull()
    }

    fun setMicEnabled(enabled: Boolean) {
        viewModelScope.launch {
            room.localParticipant.setMicrophoneEnabled(enabled)
            mutableMicEnabled.postValue(enabled)
        }
    }

    fun setCameraEnabled(enabled: Boolean) {
        viewModelScope.launch {
            room.localParticipant.setCameraEnabled(enabled)
            mutableCameraEnabled.postValue(enabled)
        }
    }

    fun flipCamera() {
        val track = room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack ?: return
        val position = if (track.options.position == CameraPosition.FRONT) CameraPosition.BACK else CameraPosition.FRONT
        track.switchCamera(position = position)
    }

    fun toggleRemoteFloating() {
        mutableSwapped.value = !mutableSwapped.value
    }

    fun startScreenCapture(data: Intent) {
        viewModelScope.launch { startScreenCapture(room.localParticipant, data) }
    }

    fun stopScreenCapture() {
        localScreencastTrack?.let {
            room.localParticipant.unpublishTrack(it)
            it.stop()
        }
        localScreencastTrack = null
        mutableScreencastEnabled.value = false
    }

    fun dismissError() {
        mutableError.value = null
    }

    fun disconnect() = room.disconnect()

    fun reconnect() {
        mutableDisconnected.value = null
        viewModelScope.launch { connectToRoom() }
    }

    fun buildScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun release() {
        room.disconnect()
        room.release()
        LkFgService.stop(getApplication())
        viewModelScope.cancel()
    }

    /** A model made by MyViewModelFactory is released with its screen. */
    override fun onCleared() = release()

    companion object {
        val SCREEN_CAST_OPTIONS = LocalVideoTrackOptions()
    }
}
