/*
 * Declares the Retrofit service for the video-meeting client: user and contact lookup, plus
 * meeting-room creation, tokens, invitations and participant control. Retrofit builds the
 * implementation, and relative paths resolve against the base URL it was built with. Every call is
 * a suspend function, so callers run it in a coroutine, and a non-2xx response or network failure
 * is thrown from the call rather than returned. Most responses come wrapped in BaseResp. The user,
 * search and favorites calls parse straight into their own beans, and one call returns raw JSON.
 */
package com.calrato.client.http.repo

import com.google.gson.JsonObject
import com.calrato.client.bean.ContactNodeData
import com.calrato.client.bean.DataContent
import com.calrato.client.bean.SearchResultBean
import com.calrato.client.bean.UserInfoBean
import com.calrato.client.http.repo.arch.BaseResp
import com.calrato.client.http.repo.data.RoomUser
import com.calrato.client.http.repo.param.CreateRoomParams
import com.calrato.client.http.repo.param.DeleteRoomParams
import com.calrato.client.http.repo.param.GetUrlTokenParams
import com.calrato.client.http.repo.param.InviteParams
import com.calrato.client.http.repo.param.InviteParams2
import com.calrato.client.http.repo.param.MakeCallParams
import com.calrato.client.http.repo.param.QueryParams
import com.calrato.client.http.repo.param.QueryParams2
import com.calrato.client.http.repo.param.RoomOptParams
import com.calrato.client.http.repo.param.RoomOptParams2
import com.calrato.client.http.repo.param.RoomQueryParams
import com.calrato.client.http.repo.param.TestParams

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Holds no state and enforces no call order; each method is one independent request.
 */
interface VideoApi {
    /**
     * A GET with no parameters, so the request carries only the relative path appended to the base
     * URL.
     */
    @GET("banner/json")
    suspend fun fetchBannerJson(): BaseResp<List<String>>

    /**
     * The annotation holds an absolute URL, which Retrofit uses instead of the base URL. This
     * request therefore always goes to that fixed host, whatever base URL the client was built
     * with.
     */
    @POST("http://192.168.10.50:6659/api/v1/getjointoken")
    suspend fun fetchTestToken(@Body params: TestParams): BaseResp<String>

    @POST("sys/emp/user/queryCurrentUser")
    suspend fun fetchUserInfo(): UserInfoBean

    /**
     * The QueryParams body goes through the converter, and the response parses directly into
     * SearchResultBean.
     */
    @POST("sys/emp/user/query")
    suspend fun queryUsers(@Body params: QueryParams): SearchResultBean

    /**
     * Takes a prebuilt RequestBody, which skips the converter, so the caller must set the content
     * and media type. Returns an untyped JsonObject that the caller must read field by field.
     */
    @POST("empUserAndSysOffice/getEmpUserAndSysOfficeBySysOfficeId")
    suspend fun queryEmpUsers(@Body params: RequestBody): JsonObject

    /**
     * Like queryUsers, the response parses unwrapped, here into DataContent.
     */
    @POST("favorites/queryFavorites")
    suspend fun queryFavorites(@Body params: QueryParams2): DataContent

    /**
     * Sends no body and returns the address book as ContactNodeData entries inside BaseResp.
     */
    @POST("api/v1/dispatch/queryUserAddressBook")
    suspend fun queryContactsBook(): BaseResp<List<ContactNodeData>>

    /**
     * The created room's result comes back as a single String in BaseResp data.
     */
    @POST("api/v1/room/createRoom")
    suspend fun createRoom(@Body params: CreateRoomParams): BaseResp<String>

    /**
     * Returns BaseResp<Any?>, so callers should rely only on the response status, because the data
     * may be null. The room calls below follow the same pattern.
     */
    @POST("api/v1/room/deleteAppointMeeting")
    suspend fun deleteRoom(@Body params: DeleteRoomParams): BaseResp<Any?>

    //获取加入会议的token
    @POST("api/v1/room/getToken")
    suspend fun getRoomUrlToken(@Body params: GetUrlTokenParams): BaseResp<String>

    //邀请单个用户
    @POST("api/v1/room/inviteParticipant")
    suspend fun inviteUser(@Body params: InviteParams): BaseResp<Any?>

    //邀请多个用户
    @POST("api/v1/room/inviteParticipants")
    suspend fun inviteUsers(@Body params: InviteParams2): BaseResp<Any?>

    //接收邀请
    @POST("api/v1/room/acceptInvite")
    suspend fun inviteAccept(@Body params: InviteParams): BaseResp<Any?>

    //拒绝邀请
    @POST("api/v1/room/refuseInvite")
    suspend fun inviteReject(@Body params: InviteParams): BaseResp<Any?>

    //单个用户禁麦
    @POST("api/v1/room/muteParticipant")
    suspend fun roomOptMute(@Body params: RoomOptParams): BaseResp<Any?>

    //单个用户取消禁言
    @POST("api/v1/room/unMuteParticipant")
    suspend fun roomOptUnMute(@Body params: RoomOptParams): BaseResp<Any?>

    //全体禁麦
    @POST("api/v1/room/muteAllParticipants")
    suspend fun roomOptMuteAll(@Body params: RoomOptParams2): BaseResp<Any?>

    //全体解禁
    @POST("api/v1/room/unMuteAllParticipants")
    suspend fun roomOptUnMuteAll(@Body params: RoomOptParams2): BaseResp<Any?>

    //修改参会人的名称
    @POST("api/v1/room/updateParticipantName")
    suspend fun roomOptUpdateName(@Body params: RoomOptParams): BaseResp<Any?>

    //将用户踢出房间
    @POST("api/v1/room/removeParticipant")
    suspend fun roomOptKickOut(@Body params: RoomOptParams): BaseResp<Any?>

    //参会人耳聋
    @POST("api/v1/room/doDeafness")
    suspend fun roomOptDoDeafness(@Body params: RoomOptParams): BaseResp<Any?>

    //参会人取消耳聋
    @POST("api/v1/room/unDoDeafness")
    suspend fun roomOptUnDoDeafness(@Body params: RoomOptParams): BaseResp<Any?>

    //转移房主
    @POST("api/v1/room/modifyRoomHost")
    suspend fun roomOptModifyHost(@Body params: RoomOptParams): BaseResp<Any?>

    //设置为联席主持人
    @POST("api/v1/room/addRoomCoHost")
    suspend fun roomOptAddCoHost(@Body params: RoomOptParams): BaseResp<Any?>

    //移除联席主持人
    @POST("api/v1/room/removeRoomCoHost")
    suspend fun roomOptRemoveCoHost(@Body params: RoomOptParams): BaseResp<Any?>

    //设置为头像
    @POST("api/v1/room/modifyBlurID")
    suspend fun roomOptSetMain(@Body params: RoomOptParams): BaseResp<Any?>

    //取消头像
    @POST("api/v1/room/deleteBlurID")
    suspend fun roomOptUnSetMain(@Body params: RoomOptParams): BaseResp<Any?>

    //呼叫
    @POST("api/v1/room/makeCall")
    suspend fun makeCall(
        @Body params: MakeCallParams
    ): BaseResp<Any?>

    //查询未加入的用户
    @POST("api/v1/room/queryUnJoined")
    suspend fun queryUnJoined(
        @Body params: RoomQueryParams
    ): BaseResp<List<RoomUser>?>

    //删除邀请记录
    @POST("api/v1/room/deleteInvitationRecord")
    suspend fun deleteInviteRecord(
        @Body params: RoomOptParams
    ): BaseResp<Any?>

}
