/*
 * Stand-in for the LiveKit Android SDK's Room (io.livekit.android.room.Room). The real SDK needs
 * native WebRTC libraries that cannot load on the JVM. Membership here is real: connect opens a
 * websocket to the room hub (protocol in the stand-in server's Hub.kt: <url>/rtc?access_token=...),
 * keeps the local and remote participants, their names, metadata and mic/camera state and the
 * room metadata current, and posts the matching RoomEvents; a server's mute of the local mic or
 * camera mutes that publication (TrackMuted). Media is plain: no capture, no frames.
 */
package io.livekit.android.room

import android.content.Context
import android.util.Base64
import android.util.Log
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioHandler
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.events.BroadcastEventBus
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.participant.ConnectionQuality
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.util.LoggingLevel
import io.livekit.android.util.flowDelegate
import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import livekit.org.webrtc.EglBase
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject

class Room internal constructor(
    val context: Context,
    internal val options: RoomOptions,
    private val overrides: LiveKitOverrides,
) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING }
    @JvmInline value class Sid(val value: String)

    private val eventBus = BroadcastEventBus<RoomEvent>()
    val events: EventListenable<RoomEvent> get() = eventBus

    var state: State by flowDelegate(State.DISCONNECTED)
        private set
    var sid: Sid? by flowDelegate(null)
        private set
    var name: String? by flowDelegate(null)
        private set
    var metadata: String? by flowDelegate(null)
        private set
    val localParticipant = LocalParticipant(this)
    var remoteParticipants: Map<Participant.Identity, RemoteParticipant> by flowDelegate(emptyMap())
        private set
    /** No audio is carried, so nobody is ever heard speaking. */
    var activeSpeakers: List<Participant> by flowDelegate(emptyList())
        private set
    var adaptiveStream = options.adaptiveStream
    var dynacast = options.dynacast
    val audioHandler: AudioHandler = AudioSwitchHandler(context)
    val audioSwitchHandler get() = audioHandler as? AudioSwitchHandler

    private val eglBase = EglBase.create()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /** Hub frames (String), failures (Throwable), closes (null) and leaves, handled one at a time. */
    private val incoming = Channel<Pair<Session, Any?>>(Channel.UNLIMITED)
    @Volatile private var session: Session? = null

    private inner class Session : WebSocketListener() {
        val joined = CompletableDeferred<Unit>()
        var socket: WebSocket? = null

        override fun onMessage(webSocket: WebSocket, text: String) {
            incoming.trySend(this to text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            incoming.trySend(this to null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            incoming.trySend(this to t)
        }
    }

    init {
        scope.launch { for ((s, item) in incoming) handle(s, item) }
    }

    /** Joins the room: returns once the hub has sent "joined"; throws (after FailedToConnect) if it cannot. */
    suspend fun connect(url: String, token: String) {
        disconnect()
        val s = Session()
        session = s
        state = State.CONNECTING
        audioHandler.start()
        val request = Request.Builder()
            .url(url.removeSuffix("/") + "/rtc?access_token=" + URLEncoder.encode(token, "UTF-8")).build()
        s.socket = (overrides.okHttpClient ?: OkHttpClient()).newWebSocket(request, s)
        s.joined.await()
    }

    /** Leaves the room (tells the hub, closes the socket); posts Disconnected(CLIENT_INITIATED). */
    fun disconnect() {
        val s = session ?: return
        session = null
        s.socket?.send(JSONObject().put("type", "leave").toString())
        incoming.trySend(s to LEAVE)
    }

    fun release() {
        disconnect()
        incoming.close()
    }

    fun initVideoRenderer(viewRenderer: TextureViewRenderer) = viewRenderer.init(eglBase.eglBaseContext)

    internal suspend fun post(event: RoomEvent) = eventBus.postEvent(event)

    internal fun tryPost(event: RoomEvent) = eventBus.tryPostEvent(event)

    private fun send(frame: JSONObject) = session?.takeIf { it.joined.isCompleted }?.socket?.send(frame.toString()) == true

    internal fun sendState() = send(
        JSONObject().put("type", "state")
            .put("mic", localParticipant.isMicrophoneEnabled).put("camera", localParticipant.isCameraEnabled)
    )

    internal fun sendData(data: ByteArray, topic: String?, to: List<String>?) = send(
        JSONObject().put("type", "data").put("payload", Base64.encodeToString(data, Base64.NO_WRAP))
            .put("topic", topic).put("to", JSONArray(to ?: emptyList<String>()))
    )

    private suspend fun handle(s: Session, item: Any?) {
        if (LiveKit.loggingLevel <= LoggingLevel.DEBUG) Log.d("Room", "hub: $item")
        when {
            item === LEAVE -> ended(s, DisconnectReason.CLIENT_INITIATED, null)
            s !== session -> {}
            item is String -> onFrame(s, JSONObject(item))
            else -> ended(s, DisconnectReason.SIGNAL_CLOSE, item as Throwable?)
        }
    }

    private suspend fun onFrame(s: Session, frame: JSONObject) {
        when (frame.getString("type")) {
            "joined" -> {
                val room = frame.getJSONObject("room")
                sid = Sid(room.getString("sid"))
                name = room.str("name")
                metadata = room.str("metadata")
                update(localParticipant, frame.getJSONObject("participant"), false)
                val others = frame.optJSONArray("participants") ?: JSONArray()
                val joined = (0 until others.length()).map { others.getJSONObject(it) }
                remoteParticipants = joined.map { update(RemoteParticipant(this), it, false) }.associateBy { it.identity!! }
                state = State.CONNECTED
                localParticipant.connectionQuality = ConnectionQuality.EXCELLENT
                post(RoomEvent.Connected(this))
                post(RoomEvent.ConnectionQualityChanged(this, localParticipant, ConnectionQuality.EXCELLENT))
                s.joined.complete(Unit)
                sendState()
                joined.forEach { update(remoteParticipants.getValue(Participant.Identity(it.getString("identity"))), it, true) }
            }
            "participant_joined" -> {
                val info = frame.getJSONObject("participant")
                val participant = update(RemoteParticipant(this), info, false)
                remoteParticipants = remoteParticipants + (participant.identity!! to participant)
                post(RoomEvent.ParticipantConnected(this, participant))
                update(participant, info, true)
            }
            "participant_updated" -> {
                val info = frame.getJSONObject("participant")
                val identity = Participant.Identity(info.getString("identity"))
                update(if (identity == localParticipant.identity) localParticipant else remoteParticipants[identity] ?: return, info, true)
            }
            "participant_left" -> {
                val participant = remoteParticipants[Participant.Identity(frame.getString("identity"))] ?: return
                remoteParticipants = remoteParticipants - participant.identity!!
                activeSpeakers = activeSpeakers - participant
                post(RoomEvent.ParticipantDisconnected(this, participant))
            }
            "mute" -> localParticipant.setTrackState(if (frame.str("source") == "camera") Track.Source.CAMERA else Track.Source.MICROPHONE, false)
            "room_metadata" -> {
                val prev = metadata
                metadata = frame.str("metadata")
                post(RoomEvent.RoomMetadataChanged(this, metadata, prev))
            }
            "data" -> {
                val data = Base64.decode(frame.getString("payload"), Base64.DEFAULT)
                val from = frame.str("from")?.let { remoteParticipants[Participant.Identity(it)] }
                post(RoomEvent.DataReceived(this, data, from, frame.str("topic")))
            }
            "disconnected" -> {
                val reason = frame.str("reason")
                ended(s, DisconnectReason.entries.firstOrNull { it.name == reason } ?: DisconnectReason.UNKNOWN_REASON, null)
            }
        }
    }

    /** Takes a hub participant object; with events, posts name/metadata changes and (remote) mic/camera state. */
    private suspend fun <P : Participant> update(participant: P, info: JSONObject, events: Boolean): P {
        participant.sid = Participant.Sid(info.optString("sid"))
        participant.identity = Participant.Identity(info.getString("identity"))
        val prevName = participant.name
        val prevMetadata = participant.metadata
        participant.name = info.str("name")
        participant.metadata = info.str("metadata")
        if (!events) return participant
        if (participant.name != prevName) post(RoomEvent.ParticipantNameChanged(this, participant, participant.name))
        if (participant.metadata != prevMetadata) post(RoomEvent.ParticipantMetadataChanged(this, participant, prevMetadata))
        if (participant is RemoteParticipant) {
            participant.connectionQuality = ConnectionQuality.EXCELLENT
            participant.setTrackState(Track.Source.MICROPHONE, info.optBoolean("mic"))
            participant.setTrackState(Track.Source.CAMERA, info.optBoolean("camera"))
        }
        return participant
    }

    private suspend fun ended(s: Session, reason: DisconnectReason, error: Throwable?) {
        if (session === s) session = null
        s.socket?.close(1000, null)
        if (session == null) {
            // As the real SDK's clean-up: each remote participant dropped is posted as disconnected.
            val dropped = remoteParticipants.values
            remoteParticipants = emptyMap()
            dropped.forEach { post(RoomEvent.ParticipantDisconnected(this, it)) }
            activeSpeakers = emptyList()
            state = State.DISCONNECTED
            audioHandler.stop()
        }
        if (!s.joined.isCompleted && reason != DisconnectReason.CLIENT_INITIATED) {
            val failure = error ?: IOException("room hub closed before joining")
            post(RoomEvent.FailedToConnect(this, failure))
            s.joined.completeExceptionally(failure)
        } else {
            s.joined.completeExceptionally(CancellationException("disconnected"))
            post(RoomEvent.Disconnected(this, error as? Exception, reason))
        }
    }

    private fun JSONObject.str(key: String) = if (isNull(key)) null else getString(key)

    private companion object {
        val LEAVE = Any()
    }
}
