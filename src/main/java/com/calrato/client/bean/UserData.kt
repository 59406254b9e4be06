/*
 * Nested user payload carried in UserInfoBean.data, holding an account, an employee record and
 * role lists, each of which may be null.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserData(
    @SerializedName("sysUser") val sysUser: SysUser?,
    @SerializedName("sysEmployee") val sysEmployee: SysEmployee?,
    @SerializedName("sysEmpOfficeList") val sysEmpOfficeList: List<Any>?,
    @SerializedName("sysUserRoleList") val sysUserRoleList: List<SysUserRole>?,
    @SerializedName("sysUserRoleGroupList") val sysUserRoleGroupList: List<Any>?,
)
