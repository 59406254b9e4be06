/*
 * Wraps one ParticipantItemView tile. bind hands the participant, room and camera callback to the
 * view and sets a click listener that reports the participant together with its position.
 */
package com.calrato.client.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calrato.client.ui.view.ParticipantItemView
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant

class ParticipantViewHolder(itemView: ParticipantItemView) : RecyclerView.ViewHolder(itemView) {
    val participantView: ParticipantItemView = itemView
    fun bind(
        participant: Participant,
        room: Room,
        position: Int,
        onItemClicked: (Participant, Int) -> Unit,
        onChangeCameraClick: () -> Unit
    ) {
        participantView.bind(participant, room, onChangeCameraClick)
        participantView.setOnClickListener {
            // The position is captured at bind time, so clicks report that value until the holder
            // is bound again.
            onItemClicked(participant, position)
        }
    }


}
