/*
 * Holds one process-wide list of chosen contacts in a StateFlow. Each change copies the current
 * list, edits the copy and assigns it back, so collectors of getAllFlow always get a new list
 * instance. Contacts are matched by uniqueId through ChosenContactUser.equals.
 */
package com.calrato.client.ui.choose

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 *
 * 所选择的联系人repos
 *
 */
object ChooseContactRepos {

    private val _userList = MutableStateFlow<List<ChosenContactUser>>(emptyList())

   private  val userList: StateFlow<List<ChosenContactUser>> = _userList


    /**
     * 选择单个：清空已选后只保留该联系人
     */
    fun chooseSingleItem(person: ChosenContactUser){
       val list = _userList.value.toMutableList()
        list.clear()
       list.add(person)
       _userList.value = list
    }

    /**
     * Appends without checking for an existing entry, so the same uniqueId can appear twice.
     */
    fun addPerson(person: ChosenContactUser) {
         val list = _userList.value.toMutableList()
        list.add(person)
        _userList.value = list
    }

    fun deletePerson(person: ChosenContactUser) {
        val list = _userList.value.toMutableList()
        // Only the first entry with a matching uniqueId is dropped.
        list.remove(person) // 利用 equals/hashCode 删除元素
        _userList.value = list
    }

    /**
     * Works as a toggle. If an entry with the same uniqueId exists, it is removed and the passed
     * person is not inserted; otherwise the person is appended. For example, list [A] updated with
     * A' (same uniqueId) becomes [].
     */
    fun updatePerson(person: ChosenContactUser) {
        val list = _userList.value.toMutableList()

        // 查找 uniqueId 相同的索引
        val index = list.indexOfFirst { it.uniqueId == person.uniqueId }

        if (index != -1) {
            // 如果存在，则移除旧元素
            list.removeAt(index)
            _userList.value = list
        } else {
            // 如果不存在，则直接添加新元素
            list.add(person)
            _userList.value = list
        }
    }

    /**
     * Returns the current snapshot, which later changes never mutate.
     */
    fun getAll(): List<ChosenContactUser>{
        return _userList.value
    }

    fun getAllFlow(): StateFlow<List<ChosenContactUser>>{
        return userList
    }

    fun clear(){
        _userList.value = emptyList()
    }

}
