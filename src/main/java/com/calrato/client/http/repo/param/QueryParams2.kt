package com.calrato.client.http.repo.param

//基础查询
data class QueryParams2(
    val page: PageParams =PageParams(100, 1)
)
