/*
 * Receives the copy confirmation text after the room id is copied.
 */
package com.calrato.client.ui.view

interface InfoBottomSheetListener {
    fun onCopyClicked(tipsStr: String)
}
