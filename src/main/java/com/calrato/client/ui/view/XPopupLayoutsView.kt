/*
 * Offers a horizontal strip of grid-layout choices (1X1 through 1X7), each a label with a preview
 * image, inside an attach popup. The caller's item click listener is passed through unchanged, so
 * the selected Pair reaches the caller directly. The adapter is built when the popup content is
 * created, then fed the fixed list. showAt places the popup 15 dp from the anchor.
 */
package com.calrato.client.ui.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.calrato.client.R
import com.calrato.client.utils.AppUtil
import com.lxj.xpopup.core.AttachPopupView

class XPopupLayoutsView : AttachPopupView {
    private lateinit var mAdapter: BaseQuickAdapter<Pair<String, Int>, LayoutViewHolder>
    /**
     * Each Pair is a display label and a mipmap resource ID, shown in this order from left to
     * right.
     */
    private var mData =
        mutableListOf(
            Pair("1X1", R.mipmap.ic_bg_layout_1x1),
            Pair("2X2", R.mipmap.ic_bg_layout_2x2),
            Pair("3X3", R.mipmap.ic_bg_layout_3x3),
            Pair("4X4", R.mipmap.ic_bg_layout_4x4),
            Pair("1X7", R.mipmap.ic_bg_layout_1x7)
        )
    /**
     * This is set only by the two-argument constructor. With the one-argument constructor,
     * initPopupContent throws when it installs the listener.
     */
    private lateinit var itemClickListener: BaseQuickAdapter.OnItemClickListener<Pair<String, Int>>
    private var listener: InfoBottomSheetListener? = null

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        itemClickListener: BaseQuickAdapter.OnItemClickListener<Pair<String, Int>>
    ) : this(context) {
        this.itemClickListener = itemClickListener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_layouts_view
    }

    override fun initPopupContent() {
        super.initPopupContent()
        mAdapter =
            object :
                BaseQuickAdapter<Pair<String, Int>, LayoutViewHolder>() {
                override fun onBindViewHolder(
                    holder: LayoutViewHolder,
                    position: Int,
                    item: Pair<String, Int>?
                ) {
                    // A null item leaves the recycled holder showing whatever it displayed before.
                    if (item != null) {
                        holder.views.textView.text = item.first
                        holder.views.acivImage.setImageResource(item.second)
                    }
                }

                override fun onCreateViewHolder(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): LayoutViewHolder = LayoutViewHolder(parent)
            }

        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = mAdapter
            // The click listener is attached before submitList, so every bound item is clickable
            // from the first display.
            mAdapter.setOnItemClickListener(itemClickListener)
        }
        // Receives the same mutable list instance each time the content is initialized.
        mAdapter.submitList(mData)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Stays null when the hosting context does not implement InfoBottomSheetListener.
        listener = context as? InfoBottomSheetListener
    }

    /**
     * 在指定[anchorView]的位置显示[XPopupLayoutsView]
     */
    fun showAt(
        context: Activity,
        anchorView: View
    ) {
        CustomXPopBuilder(context).attachShow(
            anchorView,
            this,
            offSetY = AppUtil.dpToPx(context.resources, 15)
        )
    }
}
