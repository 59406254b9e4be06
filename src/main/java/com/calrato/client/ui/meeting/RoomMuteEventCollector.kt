/*
 * Handles room events that arrive as (event name, payload) pairs. A MuteEvent payload is parsed
 * into RoomData. Special mute requests only show a toast, and other requests ask the user to
 * confirm before the local mic or camera changes. UpdateNameEvent is accepted but does nothing,
 * and other names are ignored.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.R
import com.calrato.client.bean.RoomData
import com.calrato.client.ui.view.CustomXPopBuilder
import com.calrato.client.utils.ToastUtils
import com.lxj.xpopup.interfaces.OnConfirmListener

import kotlinx.coroutines.flow.FlowCollector

/**
 * 静音事件收集器
 */
internal class RoomMuteEventCollector(private val activity: MeetingActivity) :
    FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        // Parsing runs before the event name is checked, so it also runs for UpdateNameEvent and
        // for unknown names.
        val data = RoomData.from(value.second)
        when (value.first) {
            "MuteEvent" -> {
                // A payload that fails to parse (null RoomData) drops the mute event silently.
                data ?: return
                if (data.isSpecialForMute() || data.isDeafnessOrGag()) {
                    ToastUtils.showToast(activity, data.getOptString())
                } else {
                    CustomXPopBuilder(activity).showConfirm(
                        activity.resources.getString(R.string.common_dialog_title),
                        data.getOptString(),
                        activity.resources.getString(R.string.common_dialog_cancel),
                        activity.resources.getString(R.string.common_dialog_sure),
                        OnConfirmListener {
                            // input picks the device (1 is the mic, 2 is the camera) and
                            // operationType 1 turns it on; any other operationType turns it off.
                            // For example, input 2 with operationType 0 turns the camera off.
                            // Other input values do nothing on confirm.
                            if (data.input == 1) {
                                activity.viewModel.setMicEnabled(data.operationType == 1)
                            } else if (data.input == 2) {
                                activity.viewModel.setCameraEnabled(data.operationType == 1)
                            }
                        }
                    )
                }
            }

            "UpdateNameEvent" -> {

            }
        }
    }
}
