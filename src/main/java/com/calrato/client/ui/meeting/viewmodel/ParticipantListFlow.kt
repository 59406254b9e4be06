/*
 * Turns each snapshot of remote participants into the ordered list shown for the call: the local
 * participant first, then the remaining remote participants sorted by identity. Non-standard
 * participants, SIP agents, the two monitor accounts, platform ID 3 participants and any remote
 * entry carrying the current user's id are dropped. Every upstream map yields exactly one
 * downstream list.
 */
package com.calrato.client.ui.meeting.viewmodel

import com.calrato.client.MeetingManager
import com.calrato.client.bean.ParticipantMetaBean
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantListFlow(
    private val upstream: Flow<Map<Participant.Identity, RemoteParticipant>>,
    private val model: CallViewModel,
) : Flow<List<Participant>> {
    override suspend fun collect(collector: FlowCollector<List<Participant>>) {
        upstream.collect(object : FlowCollector<Map<Participant.Identity, RemoteParticipant>> {
            override suspend fun emit(remoteParticipants: Map<Participant.Identity, RemoteParticipant>) {
                // 过滤普通参与人
                val remoteParticipantsFilter = remoteParticipants.filter {
                    // Keeps only standard-kind participants and drops those tagged "SipAgent" in
                    // metadata or carrying either monitor identity.
                    it.value.kind == Participant.Kind.STANDARD
                            && it.value.metadata != "SipAgent"
                            && it.value.identity?.value != "appointment_monitor"
                            && it.value.identity?.value != "sip_monitor"
                }

                // 过滤 platformId 为 3 的参与人
                val remoteParticipantsFilter2 = remoteParticipantsFilter.filter {
                    // Metadata that parses to null gives a null platformID, which is not 3, so
                    // that participant is kept.
                    ParticipantMetaBean.from(it.value.metadata)?.platformID != 3
                }

                // 过滤本人
                val remoteParticipantsFilter3 = remoteParticipantsFilter2.filter { item ->
                    val userId = MeetingManager.instance.meetingConfig?.userId
                    val identity = item.value.identity?.value
                    // Drops a participant only when the configured userId and its identity are
                    // both known and equal; if either is null the participant stays.
                    !(userId != null && identity != null && identity == userId)
                }

                val sortedUsersIdList = remoteParticipantsFilter3
                    .keys
                    .sortedBy {
                        // Sorts by the identity string, so the order is lexicographic: identities
                        // "u10", "u2", "u1" come out as "u1", "u10", "u2".
                        it.value
                    }
                // Looks the keys up in the unfiltered map; they were taken from it, so mapNotNull
                // loses none of them.
                val remoteParticipantsSortedList = sortedUsersIdList.mapNotNull { userId ->
                    remoteParticipants[userId]
                }
                val res = mutableListOf<Participant>().apply {
                    // The local participant always comes first, so a room with no remote
                    // participants still yields a one-element list.
                    add(model.room.localParticipant)
                    addAll(remoteParticipantsSortedList)
                }
                collector.emit(res)
            }
        })
    }
}
