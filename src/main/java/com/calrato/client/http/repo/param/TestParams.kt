package com.calrato.client.http.repo.param

//test
data class TestParams(
    val roomname: String,
    val identity: String
)
