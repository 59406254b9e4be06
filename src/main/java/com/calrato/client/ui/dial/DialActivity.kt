/*
 * Runs a dial-pad screen. Keypad presses build a number in phoneNum, which is the only copy of the
 * number; the text field is rewritten from it after every change. Three action buttons either send
 * an SMS invite with that number or place a call into the configured meeting room.
 */
package com.calrato.client.ui.dial

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.calrato.client.MeetingManager
import com.calrato.client.databinding.ActivityDialBinding
import com.calrato.client.ui.adapter.DialButtonAdapter
import com.calrato.client.ui.adapter.DialManagerAdapter
import com.calrato.client.ui.adapter.NonScrollingGridLayoutManager
import com.calrato.client.ui.adapter.OnDialButtonClickListener
import com.calrato.client.ui.base.BaseVMActivity
import com.calrato.client.utils.ToastUtils

@Route(path = "/VideoSdk/dial")
class DialActivity : BaseVMActivity<ActivityDialBinding>() {
    /**
     * Starts empty, so the action buttons can fire with an empty number.
     */
    private var phoneNum: String = ""

    override fun getBinding(): ActivityDialBinding {
        return ActivityDialBinding.inflate(layoutInflater)
    }

    override fun initUiAndData() {
        super.initUiAndData()
        val keypadRecyclerView = findViewById<RecyclerView>(com.calrato.client.R.id.numb_recyclerView)
        val actionRecyclerView = findViewById<RecyclerView>(com.calrato.client.R.id.manager_recyclerView)
        val keys = listOf(
            "1","2","3","4","5","6",
            "7","8","9","*","0","#"
        )
        val actions = listOf(
            "phone","video","share"
        )
        keypadRecyclerView.layoutManager = NonScrollingGridLayoutManager(this,3)
        keypadRecyclerView.adapter = DialButtonAdapter(keys, object : OnDialButtonClickListener {
            override fun onDialButtonClick(position: Int) {
                // The position indexes the same list given to the adapter, so their order must
                // match; for example, position 9 appends "*".
                phoneNum += keys[position]
                views.etPhoneNum.setText(phoneNum)
            }
        })

        views.rlDelete.setOnClickListener {
            if (phoneNum.isNotEmpty()) {
                // Runs only when the number is non-empty, so delete on an empty field does
                // nothing.
                phoneNum = phoneNum.dropLast(1)
                views.etPhoneNum.setText(phoneNum)
            }
        }

        actionRecyclerView.layoutManager = NonScrollingGridLayoutManager(this,3)
        actionRecyclerView.adapter = DialManagerAdapter(actions, object : OnDialButtonClickListener {
            override fun onDialButtonClick(position: Int) {
                // Position 2 is the third entry, "share". Positions 0 and 1 both place the same
                // call.
                if (position == 2){
                    MeetingManager.instance.inviteToRoomBySms(inviteData = listOf(Pair(phoneNum,"")))
                    // Closes the screen right after the invite call, without waiting for any
                    // result.
                    finish()
                }else{
                    // If meetingConfig or mRoomId is null, nothing happens and no toast is shown.
                    MeetingManager.instance.meetingConfig?.apply {
                        mRoomId?.apply {
                            // Here, this is mRoomId from the inner apply, and the number is passed
                            // as both the second and third arguments.
                            MeetingManager.instance.makeCall(this,phoneNum,phoneNum,0){success,error->
                                if (success){
                                    ToastUtils.showToast(this@DialActivity,"拨号成功")
                                }else{
                                    ToastUtils.showToast(this@DialActivity,error)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun setupToolbar() {
        setSupportActionBar(views.includeToolbar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.title = resources.getString(com.calrato.client.R.string.dial_title)
        views.includeToolbar.toolbar.setNavigationIcon(com.calrato.client.R.mipmap.ic_back)
        views.includeToolbar.toolbar.setNavigationOnClickListener { finish() }
    }
}
