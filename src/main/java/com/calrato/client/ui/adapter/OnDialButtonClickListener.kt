package com.calrato.client.ui.adapter

/**
 * A callback for a dial button tapped in the list item at the given adapter position.
 */
interface OnDialButtonClickListener {
    fun onDialButtonClick(position: Int)
}
