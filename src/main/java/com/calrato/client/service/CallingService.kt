/*
 * The calling service that the host gets from ARouter ("/VideoSdk/calling"): MeetingManager hands
 * it the invitation events of the signalling websocket, it starts outgoing calls and direct
 * joins, shows the calling dialog, and asks the host's option callback before a reject (202) or a
 * hang-up (203).
 */
package com.calrato.client.service

import android.content.Context
import android.content.DialogInterface
import com.alibaba.android.arouter.facade.template.IProvider

interface CallingService : IProvider {

    fun onInvitationCancelled(info: CallInfo)
    fun onInvitationTimeout(info: CallInfo)
    fun onInviteeAccepted(info: CallInfo)
    fun onInviteeAcceptedByOtherDevice(info: CallInfo)
    fun onInviteeRejected(info: CallInfo)
    fun onInviteeRejectedByOtherDevice(info: CallInfo)
    fun onReceiveNewInvitation(callInfo: CallInfo)
    fun call(callInfo: CallInfo)
    fun directJoinRoom(callInfo: CallInfo)
    fun updateCallInfo(roomUrl: String?, roomToken: String?)
    fun onHangup(info: CallInfo)
    fun getOnCallingOptionCallback(): OnCallingOptionCallback?
    fun setOnCallingOptionCallback(callback: OnCallingOptionCallback)
    fun tryShowCallingDialog(context: Context, dismissListener: DialogInterface.OnDismissListener?)

    /** The host's say on a calling option; the code is 202 for reject and 203 for hang-up. */
    fun interface OnCallingOptionCallback {
        fun onCallOpt(optType: Int): Boolean
    }
}
