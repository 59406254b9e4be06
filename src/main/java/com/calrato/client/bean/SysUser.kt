/*
 * Holds a user account record as parsed from JSON by Gson, with each constructor property bound to
 * the JSON key named in its SerializedName annotation. Nothing here parses or validates; the class
 * only carries fields, and as a data class it gives value equality, copy and toString over all of
 * them.
 */
package com.calrato.client.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing or renaming the class, and SerializedName pins each JSON key,
 * so renaming a property does not change the wire format. Gson does not call this constructor when
 * there is no no-argument one, so a missing key leaves an Int field at 0 and any other field at
 * null. The Any-typed params and the list elements get Gson's generic types, such as maps for
 * objects. Adding a property means adding a constructor parameter, which changes the signature of
 * the generated copy and componentN methods.
 */
@Keep
data class SysUser(
        @SerializedName("createBy") val createBy: String?,
        @SerializedName("createDate") val createDate: String?,
        @SerializedName("updateBy") val updateBy: String?,
        @SerializedName("updateDate") val updateDate: String?,
        @SerializedName("deleteFlag") val deleteFlag: Int,
        @SerializedName("params") val params: Any?,
        @SerializedName("userId") val userId: String?,
        @SerializedName("loginCode") val loginCode: String?,
        @SerializedName("userName") val userName: String?,
        @SerializedName("password") val password: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("mobile") val mobile: String?,
        @SerializedName("phone") val phone: String?,
        @SerializedName("sex") val sex: String?,
        @SerializedName("avatar") val avatar: String?,
        @SerializedName("sign") val sign: String?,
        @SerializedName("discDetail") val discDetail: String?,
        @SerializedName("wxOpenid") val wxOpenid: String?,
        @SerializedName("userType") val userType: String?,
        @SerializedName("refId") val refId: String?,
        @SerializedName("refName") val refName: String?,
        @SerializedName("mgrType") val mgrType: String?,
        @SerializedName("lastLoginIp") val lastLoginIp: String?,
        @SerializedName("lastLoginDate") val lastLoginDate: String?,
        @SerializedName("freezeDate") val freezeDate: String?,
        @SerializedName("freezeCause") val freezeCause: String?,
        @SerializedName("userWeight") val userWeight: Int,
        @SerializedName("remarks") val remarks: String?,
        @SerializedName("registerTime") val registerTime: String?,
        @SerializedName("thirdType") val thirdType: String?,
        @SerializedName("status") val status: Int,
        @SerializedName("newPassword") val newPassword: String?,
        @SerializedName("roleIdList") val roleIdList: List<Any?>?,
        @SerializedName("sysUserRoleList") val sysUserRoleList: List<Any?>?,
        @SerializedName("sysUserRoleGroupList") val sysUserRoleGroupList: List<Any?>?,
        @SerializedName("rememberme") val rememberme: Int,
        @SerializedName("adminFlag") val adminFlag: String?,
        @SerializedName("lastEnableTime") val lastEnableTime: String?,
        @SerializedName("classify") val classify: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("ability") val ability: String?,
        @SerializedName("equipmentCode") val equipmentCode: String?,
        @SerializedName("equipmentPassword") val equipmentPassword: String?,
        @SerializedName("equipmentLeader") val equipmentLeader: String?,
        @SerializedName("name") val name: String?,
)
