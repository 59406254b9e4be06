/*
 * Lets the user browse an office hierarchy and pick contacts, with a horizontal header row, a
 * vertical list of users and offices, and a bottom strip of chosen users. The ViewModel owns all
 * state: taps on header items or office rows go to it, and its flows push new lists into the three
 * adapters. initUiAndData first hands the intent's officeId and officeName extras to the
 * ViewModel, then binds the lists, listeners and collectors, and only then queries the contact
 * book. Confirm finishes with RESULT_OK, while back or the toolbar arrow ends the screen without
 * it.
 */
package com.calrato.client.ui.choose

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.calrato.client.R
import com.calrato.client.databinding.ActivityContactsSecondBinding
import com.calrato.client.ui.adapter.ContactHeaderAdapter
import com.calrato.client.ui.adapter.SelectContactsBottomSelectAdapter
import com.calrato.client.ui.adapter.UserAndSysOfficeAdapter
import com.calrato.client.ui.base.BaseVMActivity
import com.calrato.client.utils.ToastUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Route(path = "/VideoSdk/invite")
class ContactsSecondActivity : BaseVMActivity<ActivityContactsSecondBinding>() {
    /**
     * Lazily fetched, so the ViewModel comes from this activity's provider on first use.
     */
    private val selectContactsViewModel by lazy {
        ViewModelProvider(this)[SelectContactsViewModel::class.java]
    }
    /**
     * Tapping an office row hands that office to the ViewModel, which then emits new contact and
     * header lists.
     */
    private val mAdapter by lazy { UserAndSysOfficeAdapter { selectContactsViewModel.handleSelectOffice(it) } }
    private val mHeadAdapter by lazy { ContactHeaderAdapter() }
    private val mBottomSelectAdapter by lazy { SelectContactsBottomSelectAdapter() }

    private fun handleVMs() {
        // Collectors run in lifecycleScope until the activity is destroyed.
        selectContactsViewModel.mChosenUserList.onEach {
            // The bottom bar is shown only while at least one user is chosen.
            views.llBottom.isVisible = it.isNotEmpty()
            // The label carries the count, so three chosen users read as 确定（3）.
            views.btConfirm.text = "确定（${it.size}）"
            mBottomSelectAdapter.submitList(it)
        }.launchIn(lifecycleScope)

        selectContactsViewModel.contactList.onEach {
            mAdapter.submitList(it)
        }.launchIn(lifecycleScope)

        selectContactsViewModel.contactHeaderList.onEach {
            mHeadAdapter.submitList(it)
        }.launchIn(lifecycleScope)
    }


    private fun handleClickActions() {
        views.etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        views.etSearch.inputType = InputType.TYPE_CLASS_TEXT
        // Returning true consumes the search key so the editor takes no default action.
        views.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Empty input only shows a toast; the keyboard is hidden either way.
                if (views.etSearch.text.toString().run { this.length <= 0 }) {
                    ToastUtils.showToast(this, "请输入搜索内容")
                }
                hideKeyboard(v)
                return@setOnEditorActionListener true
            }
            false
        }

        views.btConfirm.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun initHeaderList() {
        views.rvHeader.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        views.rvHeader.adapter = mHeadAdapter
        mHeadAdapter.submitList(emptyList())
        // The tapped header position goes to the ViewModel as an index into its header list.
        mHeadAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            selectContactsViewModel.handleSelectOfficeIndex(position)
        }
    }

    private fun initUserOfficesList() {
        views.rvUserOfficesList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        views.rvUserOfficesList.adapter = mAdapter
        mAdapter.submitList(emptyList())
    }

    private fun initBottomSelectList() {
        // Cleared before binding so each opening starts with no carried-over choices.
        ChooseContactRepos.clear()
        views.rvBottomSelectList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        views.rvBottomSelectList.adapter = mBottomSelectAdapter
        mBottomSelectAdapter.submitList(emptyList())
    }

    override fun getBinding(): ActivityContactsSecondBinding = ActivityContactsSecondBinding.inflate(layoutInflater)

    override fun setupToolbar() {
        setSupportActionBar(views.includeToolbar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.title = resources.getString(R.string.select_contact_title)
        views.includeToolbar.toolbar.setNavigationIcon(R.mipmap.ic_back)
        views.includeToolbar.toolbar.setNavigationOnClickListener { finish() }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initUiAndData() {
        super.initUiAndData()
        selectContactsViewModel.setOfficeId(intent.getStringExtra("officeId"))
        selectContactsViewModel.setOfficeName(intent.getStringExtra("officeName"))

        // Adapters and click listeners are set up before collecting, so the first emissions land
        // on bound lists.
        initHeaderList()
        initUserOfficesList()
        initBottomSelectList()
        handleClickActions()
        handleVMs()
        // Runs last, after the collectors are subscribed, so its results reach the adapters.
        selectContactsViewModel.queryContactBook()
    }

    /**
     * Back reports RESULT_CANCELED so the caller can tell it apart from a confirm.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        /**
         * Null arguments are still stored as extras, and the screen is started without asking for
         * a result.
         */
        fun startIntent(context: Context, officeId: String? = null, type: String? = null) {
            val starter = Intent(context, ContactsSecondActivity::class.java).apply {
                putExtra("officeId", officeId)
                putExtra("type", type)
            }
            context.startActivity(starter)
        }
    }
}
