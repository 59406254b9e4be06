/*
 * Callbacks a host implements to receive the invite sheet's three actions.
 */
package com.calrato.client.ui.view

interface InviteBottomSheetListener {
    fun onShareToMeetingClick()
    fun onCopyLinkClick()
    fun onInviteByPhoneClick()
}
