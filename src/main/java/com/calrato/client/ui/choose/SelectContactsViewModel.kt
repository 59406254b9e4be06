/*
 * Holds the state behind a contact-choosing screen: the chosen contacts, which mirror
 * ChooseContactRepos; the current user's office id and name; and a breadcrumb-style walk through a
 * contact tree. queryContactBook seeds the breadcrumb stack with a root entry, handleSelectOffice
 * pushes a node, and handleSelectOfficeIndex cuts the stack back to a tapped crumb. All three
 * republish the header row from the stack's nodes and the visible list from its last entry. The
 * other methods collect repository flows in viewModelScope and report each emission to a callback,
 * with an empty error string on success and a message on failure.
 */
package com.calrato.client.ui.choose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.calrato.client.bean.ContactNodeData
import com.calrato.client.bean.DataContent
import com.calrato.client.bean.SearchResultBean
import com.calrato.client.bean.SysOffice
import com.calrato.client.bean.User
import com.calrato.client.bean.UserAndSysOfficeBean
import com.calrato.client.bean.UserInfoBean
import com.calrato.client.http.repo.VideoRepository
import com.calrato.client.http.repo.arch.ArchResponse
import com.calrato.client.http.repo.arch.isSuccessful
import com.calrato.client.utils.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SelectContactsViewModel : ViewModel() {

    private val TAG = "SelectContactsViewModel"

    // 已选联系人列表
    private val _userList =
        MutableStateFlow<List<ChosenContactUser>>(emptyList()) // 默认显示 0 个已选择，也就是空列表
    /**
     * Read-only view of the chosen contacts, fed only by observeChosenRepos.
     */
    val mChosenUserList: StateFlow<List<ChosenContactUser>> = _userList


    // 当前用户部门ID
    private val _officeId = MutableStateFlow<String?>(null)
    val officeId: StateFlow<String?> = _officeId

    /**
     * Besides this setter, getUserInfo also overwrites the office id when the user-info response
     * has code 0.
     */
    fun setOfficeId(officeId: String?) {
        _officeId.value = officeId
    }

    fun setOfficeName(officeName: String?) {
        _officeName.value = officeName
    }
    // 当前部门名称
    private val _officeName = MutableStateFlow<String?>(null)
    val officeName: StateFlow<String?> = _officeName


    // 通讯列表联系人
    private val _contactBookList = MutableStateFlow<List<ContactNodeData>>(emptyList())

    // 记录当前面包屑导航链
    private var headAndContactsMapList: MutableList<Pair<ContactNodeData, List<ContactNodeData>>> =
        mutableListOf()

    // 通讯录Header列表
    private val _contactHeaderList = MutableStateFlow<List<ContactNodeData>>(emptyList())
    val contactHeaderList: StateFlow<List<ContactNodeData>> = _contactHeaderList

    // 通讯录联系人列表
    private val _contactList = MutableStateFlow<List<ContactNodeData>>(emptyList())
    val contactList: StateFlow<List<ContactNodeData>> = _contactList


    init {
        observeChosenRepos()
    }

    /**
     * On success, restarts the stack with a dummy root pair and shows the top-level data under it.
     * On failure, only the three published lists are emptied and the stack keeps its entries.
     */
    fun queryContactBook() {
        VideoRepository
            .getInstance()
            .queryContactsBook()
            .onEach { result ->
                val contactResp = result.data
                if (result.isSuccessful && contactResp != null && contactResp.isSuccessful()) {
                    val data = contactResp.data
                    Logger.error(TAG, "queryContactsBook success: $data")
                    _contactBookList.value = data
                    val rootNode = ContactNodeData.fromDummy("通讯录")
                    headAndContactsMapList = mutableListOf(Pair(rootNode, data))
                    _contactHeaderList.value = listOf(rootNode)
                    _contactList.value = data
                } else {
                    Logger.error(TAG, "queryContactsBook failed: ${result.errorMsg}")
                    _contactBookList.value = emptyList()
                    _contactHeaderList.value = emptyList()
                    _contactList.value = emptyList()
                }

            }.launchIn(viewModelScope)
    }

    fun handleSelectOffice(item: ContactNodeData) {
        // Copies into a fresh ArrayList before adding, because after handleSelectOfficeIndex the
        // field may be a subList view, and adding through that view would change its backing list.
        val newList = ArrayList(headAndContactsMapList)
        newList.add(Pair(item, item.children.orEmpty()))
        headAndContactsMapList = newList
        _contactHeaderList.value = headAndContactsMapList.map { it.first }
        // The stack was just pushed, so lastOrNull is the selected item and the list shown becomes
        // its children.
        _contactList.value = headAndContactsMapList.lastOrNull()?.second ?: emptyList()
    }

    /**
     * 点击头部的部门名称，接部门保持到当前项
     */
    fun handleSelectOfficeIndex(index: Int) {
        // The index is expected to lie within the stack's bounds. Example: with the stack [root,
        // A, B], index 1 keeps [root, A] and shows A's children. With one entry or fewer, the
        // stack is left as it is.
        val newList = if (headAndContactsMapList.size > 1) {
            // 保留从 0 到 index 的元素（包含 index）
            headAndContactsMapList.subList(0, index + 1)
        } else {
            headAndContactsMapList
        }
        headAndContactsMapList = newList
        _contactHeaderList.value = headAndContactsMapList.map { it.first }
        _contactList.value = headAndContactsMapList.lastOrNull()?.second ?: emptyList()
    }


    /**
     * debounce(100) lets only the last of several updates that arrive within 100 ms through, and
     * distinctUntilChanged skips a list equal to the one already published.
     */
    private fun observeChosenRepos() {
        ChooseContactRepos
            .getAllFlow()
            .debounce(100)
            .distinctUntilChanged()
            .onEach { allData ->
                _userList.value = allData
            }
            .launchIn(viewModelScope)
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(callback: (UserInfoBean?, error: String) -> Unit) {
        // A Success with code 0 updates office id and name before the callback runs. Any other
        // Success still passes the bean to the callback with an empty error string, and a
        // non-Success passes null and a message.
        VideoRepository.getInstance()
            .fetchUserInfo()
            .onEach { result ->
                if (result is ArchResponse.Success) {
                    val userInfo = result.data
                    if (userInfo != null && userInfo.code == 0) {
                        // 设置用户部门信息
                        val officeId = userInfo.data?.sysEmployee?.officeId
                        _officeId.value = officeId
                        val officeName = userInfo.data?.sysEmployee?.officeName
                        _officeName.value = officeName
                    }
                    callback(userInfo, "")
                } else {
                    callback(null, "获取用户信息失败")
                }
            }.launchIn(viewModelScope)
    }

    fun searchByType(
        type: String,
        callback: (SearchResultBean?, error: String) -> Unit
    ) {
        // A Success whose data is null calls no callback at all, so the caller hears nothing for
        // that emission.
        VideoRepository.getInstance().queryUsers(type)
            .onEach {
                if (it is ArchResponse.Success) {
                    val searchResult = it.data
                    if (searchResult != null) {
                        callback(searchResult, "")
                    }
                } else {
                    callback(null, "查询失败")
                }
            }.launchIn(viewModelScope)
    }

    // 手动解析JSON
    internal fun parseJson(jsonString: String): UserAndSysOfficeBean {
        // Reads the response by hand. It requires data to be non-null, success to be true and code
        // to be 0; otherwise it returns a failed bean with code -1 and the response's msg.
        val gson = Gson()
        val jsonElement = JsonParser.parseString(jsonString)
        val jsonObject = jsonElement.asJsonObject

        if (!jsonObject.get("data").isJsonNull &&
            jsonObject.get("success").asBoolean && jsonObject.get("code").asInt == 0
        ) {
            // 1. 处理data字段：数组的数组
            val dataNumArray = jsonObject.getAsJsonArray("data")

            // 直接通过索引访问，第一个数组是users
            val usersArray = dataNumArray[0].asJsonArray
            // data is an array of arrays: index 0 holds users and index 1 holds offices. JSON null
            // entries are dropped, so [[u1,null],[o1]] yields one user and one office.
            val users = usersArray.map { element ->
                if (element is JsonNull) null
                else gson.fromJson(element, User::class.java)
            }.filterNotNull()

            // 2. 第二个数组是sysOffices
            val sysOfficesArray = dataNumArray[1].asJsonArray
            val sysOffices = sysOfficesArray.map { element ->
                if (element is JsonNull) null
                else gson.fromJson(element, SysOffice::class.java)
            }.filterNotNull()

            val success = jsonObject.get("success").asBoolean
            val code = jsonObject.get("code").asInt
            val msg = jsonObject.get("msg").asString

            // requestId is optional: an absent or JSON-null value becomes null.
            val requestId =
                if (jsonObject.has("requestId") && !jsonObject.get("requestId").isJsonNull)
                    jsonObject.get("requestId").asString else null

            return UserAndSysOfficeBean(
                success = success,
                users = users,
                sysOffices = sysOffices,
                code = code,
                msg = msg,
                requestId = requestId
            )
        }

        val error = jsonObject.get("msg").asString
        return UserAndSysOfficeBean(
            success = false,
            users = emptyList(),
            sysOffices = emptyList(),
            code = -1,
            msg = error,
            requestId = null
        )
    }


    fun getEmpUserAndSysOffice(
        officeId: String,
        callback: ((UserAndSysOfficeBean?, error: String) -> Unit)
    ) {
        VideoRepository
            .getInstance()
            .queryEmpUsers(officeId)
            .onEach {
                if (it is ArchResponse.Success) {

                    // The response data is turned into its string form and parsed by parseJson, so
                    // that string must be JSON text shaped like the {success, code, msg, data,
                    // requestId} object that parseJson reads.
                    callback(
                        parseJson(it.data.toString()),
                        ""
                    )
                } else {
                    callback(
                        null,
                        "查询失败"
                    )
                }
            }
            .launchIn(viewModelScope)
    }


    fun getMyFavourite(
        callback: ((DataContent?, error: String) -> Unit)
    ) {
        // Passes the favourites data through unchanged on Success; any other result gives null and
        // an error message.
        VideoRepository
            .getInstance()
            .queryFavorites()
            .onEach {
                if (it is ArchResponse.Success) {
                    callback(
                        it.data,
                        ""
                    )
                } else {
                    callback(
                        null,
                        "查询失败"
                    )
                }
            }
            .launchIn(viewModelScope)
    }

}
