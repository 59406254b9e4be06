/*
 * Holds one office record as an immutable value: audit fields, contact details, and tree placement
 * through parent id, parent codes, sort order, leaf flag and level. Only params, treeNames,
 * searchCondition and singleQueryFlag may be null.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class, so its property names stay as
 * written.
 */
@Keep
data class SysOffice(
    val createBy: String,
    val createDate: String,
    val updateBy: String,
    val updateDate: String,
    val deleteFlag: Int,
    val params: String?,
    val officeId: String,
    val officeCode: String,
    val officeName: String,
    val fullName: String,
    val parentId: String,
    val parentCodes: String,
    val treeSort: Int,
    val treeSorts: String,
    val treeLeaf: Int,
    val treeLevel: Int,
    val treeNames: String?,
    val officeType: String,
    val leader: String,
    val phone: String,
    val address: String,
    val zipCode: String,
    val email: String,
    val status: Int,
    val remarks: String,
    val searchCondition: String?,
    val singleQueryFlag: String?,
    val subSet: Boolean
)
