package com.calrato.client.http.repo.param

//基础查询
data class QueryParams(
    val officeId: String,
    val page: PageParams,
    val serarchCondtion: String
)
