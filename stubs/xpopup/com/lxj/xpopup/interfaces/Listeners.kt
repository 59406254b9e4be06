/*
 * Stand-in for XPopup's listener interfaces (com.lxj.xpopup.interfaces). XPopup is served only on
 * JitPack, which this build cannot reach, so this folder holds a small working replacement written
 * from the project's callers, which use them as SAM lambdas.
 */
package com.lxj.xpopup.interfaces

fun interface OnConfirmListener { fun onConfirm() }

fun interface OnCancelListener { fun onCancel() }

fun interface OnInputConfirmListener { fun onConfirm(text: String?) }

fun interface OnSelectListener { fun onSelect(position: Int, text: String?) }
