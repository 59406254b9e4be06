/*
 * Holds one immutable user record that combines account, employee, office and company fields. Only
 * the properties typed String? may be null, and the data class derives equality, hashing and copy
 * from every property, isFavorite included.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so property
 * names stay readable by anything that looks them up at runtime.
 */
@Keep
data class User(
    val userId:String,
    val loginCode:String,
    val userName:String,
    val sex:String,
    val avatar:String,
    val sign:String?,
    val discDetail:String?,
    val wxOpenid:String?,
    val userType:String,
    val refId:String,
    val refName:String,
    val mgrType:String,
    val lastLoginIp:String?,
    val lastLoginDate:String?,
    val freezeDate:String?,
    val freezeCause:String?,
    val userWeight: Int,
    val remarks:String?,
    val registerTime:String?,
    val thirdType:String,
    val status: Int,
    val mobile:String,
    val email:String,
    val officeName:String,
    val fullName:String,
    val parentCodes:String,
    val phone:String,
    val tenantId:String?,
    val tenantName:String?,
    val createBy:String,
    val createDate:String,
    val updateBy:String,
    val updateDate:String,
    val deleteFlag: Int,

    val empId:String,
    val empName:String,
    val empNameEn:String,
    val empNo:String,
    val officeId:String,
    val companyId:String?,
    val companyName:String?,
    val name:String,
    val classify:String,
    val type:String,
    val ability:String,

    val isFavorite: Int
)
