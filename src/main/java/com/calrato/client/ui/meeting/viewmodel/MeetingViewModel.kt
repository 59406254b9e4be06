/*
 * Holds meeting-screen state and wraps room-management requests. Each new participant list posts
 * its size to the count and may switch the page-mode flow. Each request method collects one
 * repository flow in viewModelScope and reports through a callback. A request counts as successful
 * only when both the transport result and the response body say so.
 */
package com.calrato.client.ui.meeting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calrato.client.http.repo.VideoRepository
import com.calrato.client.http.repo.arch.isSuccessful
import com.calrato.client.http.repo.data.RoomUser
import com.calrato.client.http.repo.param.InviteParticipant
import com.calrato.client.utils.exts.hide

import io.livekit.android.room.participant.Participant

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MeetingViewModel : ViewModel() {
    /**
     * 当前选中的用户
     */
    val mSelectedParticipant = MutableLiveData<Participant?>(null)

    /**
     * 切换到网格布局
     */
    val mIsGridLayoutManager = MutableLiveData(false)

    /**
     * Changing the list in place notifies no observer; a new value must be set before the count
     * and mode update.
     */
    val mParticipantList = MutableLiveData<MutableList<Participant>>(mutableListOf())

    /**
     * 参与者数量
     */
    val mutableParticipantCount = MutableLiveData(0)

    /**
     * 当前的会议室页面模式
     */
    private val mutableMeetingPageMode: MutableStateFlow<MeetingPageMode> =
        MutableStateFlow(MeetingPageMode.SingleMode)
    val meetingPageMode: StateFlow<MeetingPageMode> = mutableMeetingPageMode.hide()

    init {
        // observeForever delivers the initial empty list at once, so the mode starts and stays
        // SingleMode.
        observeParticipantCount()
    }

    private fun observeParticipantCount(){
        mParticipantList.observeForever { 
            // postValue delivers the count later on the main thread, so readers may briefly see
            // the old count.
            mutableParticipantCount.postValue(it.size)
            // Two or fewer participants always force SingleMode, even from grid or focus. Above
            // two, only SingleMode becomes GridMode(spanSize 2). For example, three people in
            // FocusMode stay in FocusMode.
            if (it.size<=2){
                switchMeetingPageMode(MeetingPageMode.SingleMode)
            }else if (meetingPageMode.value == MeetingPageMode.SingleMode){
                switchMeetingPageMode(MeetingPageMode.GridMode())
            }
        }
    }
    fun switchMeetingPageMode(mode: MeetingPageMode) {
        // StateFlow skips equal values, so setting GridMode(2) again emits nothing. A later list
        // change can override a mode set here.
        mutableMeetingPageMode.value = mode
    }

    /**
     * 删除聊天室
     */

    fun deleteRoom(roomId:String,callback: (Boolean)->(Unit)){
        VideoRepository.getInstance().deleteRoom(roomId).onEach {
            val result = it.data
            // A null body counts as failure, as does a failing wrapper or a failing body.
            if(it.isSuccessful && result != null && result.isSuccessful()){
                callback(true)
            }else{
                callback(false)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * 获取房间内未加入用户
     */
    fun queryUnJoined(roomId: String, callback: (List<RoomUser>) -> (Unit)) {
        VideoRepository.getInstance().queryUnJoined(roomId).onEach {
            val result = it.data
            if (it.isSuccessful && result != null && result.isSuccessful()) {
                callback(result.data as List<RoomUser>)
            } else {
                // Every failure gives an empty list, so callers cannot tell an error from a room
                // with no un-joined users.
                callback(listOf())
            }
        }.launchIn(viewModelScope)
    }

    /**
     * 删除邀请记录
     */
    fun deleteInviteRecord(roomId: String, identity: String, callback: (isSuccess: Boolean, msg: String?) -> (Unit)) {
        VideoRepository.getInstance().deleteInviteRecord(roomId, identity).onEach {
            val result = it.data
            if (it.isSuccessful && result != null && result.isSuccessful()) {
                callback(true, result.msg)
            } else {
                // A transport success with a failing body reports the body's message; a transport
                // failure reports errorMsg.
                val err = if (it.isSuccessful) {
                    it.data?.msg ?: ""
                } else {
                    it.errorMsg
                }
                callback(false, err)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * 重新邀请
     */
    fun reInvite(
        roomId: String,
        identity: String,
        name: String,
        callback: (isSuccess: Boolean, msg: String?) -> (Unit)
    ) {
        // Sends a one-element invite list built from the given name and identity.
        VideoRepository.getInstance().inviteUsers(roomId, mutableListOf(InviteParticipant(name, identity)),false).onEach {
            val result = it.data
            if (it.isSuccessful && result != null && result.isSuccessful()) {
                callback(true, result.msg)
            } else {
                val err = if (it.isSuccessful) {
                    it.data?.msg ?: ""
                } else {
                    it.errorMsg
                }
                callback(false, err)
            }
        }.launchIn(viewModelScope)
    }
}
