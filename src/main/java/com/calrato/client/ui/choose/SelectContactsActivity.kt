/*
 * Screen for picking contacts. On start it shows a loading indicator while user info is requested,
 * clears ChooseContactRepos, sets up a horizontal strip for chosen contacts, wires the click
 * handlers and then starts observing the view model. The chosen-user flow drives the bottom bar's
 * visibility, the confirm count and the strip contents, while the officeName flow fills the office
 * label. The organization, office-name and favourite rows open ContactsSecondActivity with the
 * view model's officeId, but only when it is non-empty.
 */
package com.calrato.client.ui.choose

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrato.client.R
import com.calrato.client.bean.EventData
import com.calrato.client.databinding.ActivitySelectContactsBinding
import com.calrato.client.ui.adapter.SelectContactsBottomSelectAdapter
import com.calrato.client.ui.base.BaseVMActivity
import com.calrato.client.utils.ToastUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SelectContactsActivity : BaseVMActivity<ActivitySelectContactsBinding>() {
    /**
     * Fetched through ViewModelProvider with this activity as owner, so it is scoped to this
     * activity.
     */
    private val selectContactsViewModel: SelectContactsViewModel by lazy {
        ViewModelProvider(this)[SelectContactsViewModel::class.java]
    }

    private val mBottomSelectAdapter by lazy { SelectContactsBottomSelectAdapter() }

    override fun getBinding(): ActivitySelectContactsBinding =
        ActivitySelectContactsBinding.inflate(layoutInflater)

    override fun setupToolbar() {
        setSupportActionBar(views.includeToolbar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        supportActionBar?.title = resources.getString(R.string.select_contact_title)
        views.includeToolbar.toolbar.setNavigationIcon(R.mipmap.ic_back)
        views.includeToolbar.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun initUiAndData() {
        super.initUiAndData()

        getUserInfo()

        ChooseContactRepos.clear()

        initBottomSelectList()

        handleClickActions()

        handleVMs()
    }

    private fun handleVMs() {
        selectContactsViewModel.mChosenUserList
            .onEach {
                // An empty list hides the bottom bar. With three chosen users the bar shows and
                // the button reads "确定（3）".
                views.llBottom.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                views.btConfirm.text = "确定（${it.size}）"
                mBottomSelectAdapter.submitList(it)
            }.launchIn(lifecycleScope)

        // collect suspends for as long as the flow runs, so it gets its own coroutine and does not
        // block the chosen-list observer above.
        lifecycleScope.launch {
            selectContactsViewModel.officeName.collect {
                views.tvOfficeName.text = it
            }
        }
    }

    private fun handleClickActions() {
        views.tvSearch.setOnClickListener {
            ContactsSecondActivity.startIntent(this, type = "search")
        }

        // Only posts the EventData and does not finish this screen itself.
        views.btConfirm.setOnClickListener {
            //拿到选择的联系人，并返回
            EventBus.getDefault().post(EventData("SelectContracts", "ConfirmUsers"))
        }

        views.llOrganization.setOnClickListener {
            //进入机构的联系人
            if (!TextUtils.isEmpty(selectContactsViewModel.officeId.value)) {
                ContactsSecondActivity.startIntent(
                    this,
                    selectContactsViewModel.officeId.value,
                    "detail"
                )
            }
        }

        views.llOfficeName.setOnClickListener {
            //进入机构的联系人
            if (!TextUtils.isEmpty(selectContactsViewModel.officeId.value)) {
                ContactsSecondActivity.startIntent(
                    this,
                    selectContactsViewModel.officeId.value,
                    "detail"
                )
            }
        }

        // Uses the same officeId guard as the organization rows, but opens the screen in
        // "favourite" mode.
        views.llFavourite.setOnClickListener {
            if (!TextUtils.isEmpty(selectContactsViewModel.officeId.value)) {
                ContactsSecondActivity.startIntent(
                    this,
                    selectContactsViewModel.officeId.value,
                    "favourite"
                )
            }
        }
    }

    private fun initBottomSelectList() {
        views.rvBottomSelectList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        views.rvBottomSelectList.adapter = mBottomSelectAdapter
        // The strip starts empty until the chosen-list flow emits.
        mBottomSelectAdapter.submitList(emptyList())
    }

    private fun getUserInfo() {
        showLoading()
        // The callback always hides the loading indicator, whether the request succeeded or
        // failed.
        selectContactsViewModel.getUserInfo { userBean, errorMsg ->
            hideLoading()
            // A null userBean also counts as an error, because null != 0.
            if (userBean?.code != 0) {
                ToastUtils.showToast(this, errorMsg)
            }
        }
    }
}
