/*
 * Turns a list of LiveKit participants into ParticipantItemView tiles and sizes each tile to the
 * current layout mode. switchLayoutManager stores the mode and column count, then rebinds
 * everything. onBindViewHolder binds the participant and waits for the next global layout to set
 * the tile's width and height from those two fields. onViewRecycled calls unbind on the tile
 * before the holder is reused. Call switchLayoutManager whenever the RecyclerView's layout manager
 * is swapped, so the tile sizing matches it.
 */
package com.calrato.client.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.calrato.client.R
import com.calrato.client.ui.view.ParticipantItemView
import com.calrato.client.utils.AppUtil
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant

class MeetingParticipantAdapter(
    private val room: Room,
    private val onItemClicked: (Participant, Int) -> Unit,
    private val onChangeCameraClick: () -> Unit,
) :
    BaseQuickAdapter<Participant, ParticipantViewHolder>() {

    /**
     * Picks the sizing branch in the layout listener. True splits the parent's width into
     * gridSpanSize columns; false uses the fixed focus-item dimension resources.
     */
    private var isGridLayoutManager: Boolean = true
    /**
     * The column count is the divisor of the tile-width formula, so it must be positive while grid
     * mode is on.
     */
    private var gridSpanSize: Int = 2  // 默认值

    @SuppressLint("NotifyDataSetChanged")
    fun switchLayoutManager(isGridLayoutManager: Boolean, gridSpanSize: Int) {
        this.isGridLayoutManager = isGridLayoutManager
        this.gridSpanSize = gridSpanSize
        notifyDataSetChanged()  // 强制刷新所有视图项
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ParticipantViewHolder {
        return ParticipantViewHolder(ParticipantItemView(parent.context))
    }

    override fun onBindViewHolder(
        holder: ParticipantViewHolder,
        position: Int,
        item: Participant?
    ) {
        // A null item returns at once, and the holder's views and size stay as they were.
        if (item != null) {
            holder.bind(item, room, position, onItemClicked, onChangeCameraClick)
        } else {
            return
        }
        // Every tile shows the mute indicator and hides the change-camera icon, whoever the
        // participant is.
        holder.participantView.showMuteIndicator(true)
        holder.participantView.showChangeCameraIcon(false)
        // 获取items的个数
        if (itemCount == 0) {
            return
        }

        // Modify the layout parameters of itemView after it has been measured
        holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    val layoutParams = holder.itemView.layoutParams

                    // One 10dp gap per column is subtracted before the parent width is split
                    // evenly.
                    if (isGridLayoutManager) {
                        // 获取 RecyclerView 的总宽度
                        val recyclerViewWidth = (holder.itemView.parent as View).width

                        // 设置每列的宽度为 RecyclerView 总宽度按列数平分，减去每列之间的间距
                        val width = (recyclerViewWidth - (gridSpanSize * AppUtil.dpToPx(holder.itemView.context.resources, 10))) / gridSpanSize
                        // Example: a 1080px parent, 2 columns and 10dp = 30px give (1080 - 60) / 2
                        // = 510 wide. Landscape gives 510 * 9 / 16 = 286 high and portrait gives
                        // 510 * 16 / 9 = 906, with the integer division rounding down.
                        var height = 0
                        // 根据屏幕横竖屏,设置宽高比
                        if (AppUtil.isLandscape(holder.itemView.context)) {
                            height = width * 9 / 16
                        } else {
                            height = width * 16 / 9
                        }

                        layoutParams.width = width
                        layoutParams.height = height

                    } else {
                        layoutParams.width =
                                holder.itemView.context.resources.getDimensionPixelSize(R.dimen.meeting_focus_rv_item_width)
                        layoutParams.height =
                                holder.itemView.context.resources.getDimensionPixelSize(R.dimen.meeting_focus_rv_item_height)
                    }
                    // Assigning the params back requests a new layout with the changed size.
                    holder.itemView.layoutParams = layoutParams
                    // Remove the listener after it is called
                    holder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

    }

    /**
     * Runs when the holder leaves the screen and before it is reused, so the tile is unbound from
     * its old participant.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as ParticipantViewHolder).participantView.unbind()
    }
}
