/*
 * Exposes the meeting-room, invitation, call and contact endpoints of VideoApi as Flow-returning
 * methods on one shared repository instance. init must run before any other method, because every
 * request reads the lateinit mApi. Each method builds its request argument from plain values or
 * passes a caller-built params object, then wraps the VideoApi call in one of two inherited
 * helpers. call { } yields ArchResponse2<BaseResp<T>>, while fetchNetworkData2 yields
 * ArchResponse<T>, so callers must unwrap the two groups differently.
 */
package com.calrato.client.http.repo

import android.content.Context

import com.google.gson.JsonObject
import com.calrato.client.bean.ContactNodeData
import com.calrato.client.bean.DataContent
import com.calrato.client.bean.SearchResultBean
import com.calrato.client.bean.UserInfoBean
import com.calrato.client.constant.UrlConstant
import com.calrato.client.http.repo.arch.ArchRepository
import com.calrato.client.http.repo.arch.ArchResponse
import com.calrato.client.http.repo.arch.ArchResponse2
import com.calrato.client.http.repo.arch.ArchServiceManager
import com.calrato.client.http.repo.arch.BaseResp
import com.calrato.client.http.repo.data.RoomUser
import com.calrato.client.http.repo.param.CreateRoomParams
import com.calrato.client.http.repo.param.DeleteRoomParams
import com.calrato.client.http.repo.param.GetUrlTokenParams
import com.calrato.client.http.repo.param.InviteParams
import com.calrato.client.http.repo.param.InviteParams2
import com.calrato.client.http.repo.param.InviteParticipant
import com.calrato.client.http.repo.param.MakeCallParams
import com.calrato.client.http.repo.param.PageParams
import com.calrato.client.http.repo.param.QueryParams
import com.calrato.client.http.repo.param.QueryParams2
import com.calrato.client.http.repo.param.RoomOptParams
import com.calrato.client.http.repo.param.RoomOptParams2
import com.calrato.client.http.repo.param.RoomQueryParams
import com.calrato.client.http.repo.param.TestParams

import kotlinx.coroutines.flow.Flow

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The private constructor means the only instance is the one InstanceHolder creates, and
 * getInstance always returns that same object.
 */
class VideoRepository private constructor() : ArchRepository() {
    /**
     * Reading this before init has assigned it throws UninitializedPropertyAccessException, so
     * every request method depends on init having run first.
     */
    private lateinit var mApi: VideoApi

    /**
     * Builds the service bound to UrlConstant.sysBaseUrl; calling init again replaces mApi for all
     * later requests on the shared instance.
     */
    fun init(context: Context) {
        mApi = ArchServiceManager.getInstance().createService(
            context,
            VideoApi::class.java,
            UrlConstant.sysBaseUrl
        )
    }

    /**
     * A Kotlin object is initialized on its first access, so the repository is created when
     * getInstance is first called rather than at class load.
     */
    object InstanceHolder {
         val instance = VideoRepository()
    }

    companion object {
        @JvmStatic
        fun getInstance(): VideoRepository {
            return InstanceHolder.instance
        }
    }

    /**
     * 创建会议
     */
    fun createRoom(roomTheme: String, inviteType: Int? = 0): Flow<ArchResponse2<BaseResp<String>>> {
        // inviteType is nullable with a default of 0, so a caller can still pass null explicitly
        // and CreateRoomParams receives it unchanged.
        return call {
            mApi.createRoom(CreateRoomParams(roomTheme = roomTheme, inviteType = inviteType))
        }
    }

    /**
     * 删除会议
     */
    fun deleteRoom(roomID: String): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.deleteRoom(DeleteRoomParams(roomID))
        }
    }

    /**
     * 获取play token
     */
    fun getUrlToken(roomID: String): Flow<ArchResponse2<BaseResp<String>>> {
        return call {
            mApi.getRoomUrlToken(GetUrlTokenParams(roomID))
        }
    }


    //邀请
    fun inviteUser(roomID: String, userID: String): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.inviteUser(InviteParams(roomID = roomID, identity = userID))
        }
    }

    //邀请
    fun inviteUsers(roomID: String, inviteParticipants: List<InviteParticipant>, isVoice: Boolean?): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.inviteUsers(InviteParams2(roomID = roomID, inviteParticipants= inviteParticipants, isVoice = isVoice))
        }
    }

    /**
     * Sends the same InviteParams shape as inviteUser; only the endpoint differs, and inviteReject
     * follows the same pattern.
     */
    fun inviteAccept(roomID: String, userID: String): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.inviteAccept(InviteParams(roomID = roomID, identity = userID))
        }
    }

    fun inviteReject(roomID: String, userID: String): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.inviteReject(InviteParams(roomID = roomID, identity = userID))
        }
    }

    /**
     * The room operations take a params object already built by the caller, so this layer adds no
     * validation of room or member fields.
     */
    fun roomOptMute(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptMute(params)
        }
    }
    fun roomOptUnMute(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptUnMute(params)
        }
    }

    /**
     * Whole-room mute and unmute use RoomOptParams2 instead of the per-member RoomOptParams.
     */
    fun roomOptMuteAll(params: RoomOptParams2): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptMuteAll(params)
        }
    }
    fun roomOptUnMuteAll(params: RoomOptParams2): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptUnMuteAll(params)
        }
    }

    fun roomOptUpdateName(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptUpdateName(params)
        }
    }

    fun roomOptKickOut(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptKickOut(params)
        }
    }

    fun roomOptDoDeafness(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptDoDeafness(params)
        }
    }
    fun roomOptUnDoDeafness(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptUnDoDeafness(params)
        }
    }

    fun roomOptModifyHost(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptModifyHost(params)
        }
    }
    fun roomOptAddCoHost(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptAddCoHost(params)
        }
    }
    fun roomOptRemoveCoHost(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptRemoveCoHost(params)
        }
    }

    fun roomOptSetMain(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptSetMain(params)
        }
    }
    fun roomOptUnSetMain(params: RoomOptParams): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.roomOptUnSetMain(params)
        }
    }

    /**
     * The four arguments go to MakeCallParams by position, so their order must match that
     * constructor's parameter order.
     */
    fun makeCall(roomID: String, dnis: String, name: String, type: Int): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.makeCall(MakeCallParams(roomID, dnis, name, type))
        }
    }
    //unjoin 查询
    fun queryUnJoined(roomID: String): Flow<ArchResponse2<BaseResp<List<RoomUser>?>>> {
        return call {
            mApi.queryUnJoined(RoomQueryParams(roomID))
        }
    }

    /**
     * RoomOptParams is built by position here from roomID and identity, the same type that the
     * room operations receive ready-built.
     */
    fun deleteInviteRecord(roomID: String, identity: String): Flow<ArchResponse2<BaseResp<Any?>>> {
        return call {
            mApi.deleteInviteRecord(RoomOptParams(roomID, identity))
        }
    }


    /**
     * From here on, responses go through fetchNetworkData2 and come back as ArchResponse<T> rather
     * than the ArchResponse2<BaseResp<T>> that call { } produces.
     */
    fun fetchTestToken(params: TestParams): Flow<ArchResponse<BaseResp<String>>> {
        return fetchNetworkData2({ mApi.fetchTestToken(params) })
    }

    fun fetchUserInfo(): Flow<ArchResponse<UserInfoBean>> {
        return fetchNetworkData2({ mApi.fetchUserInfo() })
    }

    /**
     * Every call sends the same fixed PageParams(100, 1); only officeId and type vary between
     * requests.
     */
    fun queryUsers(type: String, officeId: String = ""): Flow<ArchResponse<SearchResultBean>> {
        val params = QueryParams(
            officeId,
            PageParams(100, 1),
            type
        )
        return fetchNetworkData2({ mApi.queryUsers(params) })
    }

    fun queryEmpUsers(officeId: String = ""): Flow<ArchResponse<JsonObject>> {
        // built through Gson so that the value is escaped properly
        val params = JsonObject().apply { addProperty("officeId", officeId) }.toString()
        // The JSON text is sent as a raw RequestBody tagged with a JSON UTF-8 media type, not as a
        // params object like the other requests.
        val body = params.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return fetchNetworkData2({ mApi.queryEmpUsers(body) })
    }

    /**
     * The request always carries QueryParams2 built from its constructor defaults, so callers
     * cannot change any of its fields.
     */
    fun queryFavorites(): Flow<ArchResponse<DataContent>> {
        return fetchNetworkData2({ mApi.queryFavorites(QueryParams2()) })
    }


    /**
     * No argument is sent here; the result is wrapped by call { } like the room operations, not by
     * fetchNetworkData2 like the other query methods.
     */
    fun queryContactsBook(): Flow<ArchResponse2<BaseResp<List<ContactNodeData>>>> {
        return call {
            mApi.queryContactsBook()
        }
    }



}
