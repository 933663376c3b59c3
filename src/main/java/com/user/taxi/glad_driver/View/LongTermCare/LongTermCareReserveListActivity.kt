/*
 * Hosts the long-term care dispatch order pages as fragments in R.id.container and routes between
 * seven pages keyed by tag strings. switch_ shows a page through fragmentView.switchFragment,
 * while Reload puts in a new fragment instance through replaceNewFragment. Both record the tag in
 * currentFragment, which onBackPressed uses to find the visible fragment and choose where to go
 * back. The activity also holds state that the fragments read through getters: the order number,
 * the subsidy status and result, the signature-flow flags, and the latest GPS point. onCreate
 * gives both helpers the support fragment manager before the first Reload, and onDestroy
 * unregisters the GPS receiver and removes the dialog.
 */
package com.user.taxi.glad_driver.View.LongTermCare

import com.user.taxi.glad_driver.Base.FundationActivity
import android.os.AsyncTask
import android.os.Bundle

import com.bumptech.glide.Glide
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.BroadcastModel.SendGpsBroadcastModel
import com.user.taxi.glad_driver.Tool.DialogManager.LongTermCareReserveListDialogManager
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyResult
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyStatusData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.ReserveStatus
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LongTermCarePageChangeListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReLoadDataListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReserveSuccessListener
import com.user.taxi.glad_driver.View.LongTermCare.DialogFragment.DialogReserveFinished
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.CalculateSubsidyFragment
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.FragmentViewImp
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.IdCardNumberVerificationFragment
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCarePageFragmentTransAction
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCareReserveDetailFragment
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCareReserveListFragment
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.QRcodeVerificationFragment
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.SignatureVerificationFragment
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.SubsidyResultFragment

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

import javax.inject.Inject

import timber.log.Timber

/**
 * 長照派遣單父Activity
 * 1.長照派遣單列表
 * 2.長照派遣單明細
 * 3.計算補助資料
 * 4.計算補助資料結果
 */

@AndroidEntryPoint(FundationActivity::class)
class LongTermCareReserveListActivity : Hilt_LongTermCareReserveListActivity(), LongTermCarePageChangeListener, ReLoadDataListener, ReserveSuccessListener {
    /**
     * Holds [lat, lng] from the latest GPS broadcast. It stays null until the first broadcast
     * arrives, so callers of getCurrentPosition must handle null.
     */
    private var now_point: DoubleArray? = null
    lateinit var sendGpsBroadcastModel: SendGpsBroadcastModel
    lateinit var dialogManager: LongTermCareReserveListDialogManager
    /**
     * Nothing in this class assigns it, yet onBackPressed reads it on the calculate-subsidy page,
     * so it must be set before the user presses back there.
     */
    lateinit var reserveStatus: ReserveStatus
    //用戶行為記錄
    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

    /**
     * Kept so showReservefinishedDialog can skip creating a second dialog while one is showing,
     * and so onDestroy can dismiss it.
     */
    private var finisheddialog: DialogReserveFinished? = null//派遣單已完成提醒dialog
    /**
     * Lateinit with no default value; check getsubsidyStatusIsInitial before calling
     * getsubsidyStatus, or the getter throws.
     */
    private lateinit var subsidyStatus: LongtermCareSubsidyStatusData // 長照派遣單的單號及狀態
    /**
     * Same rule as subsidyStatus: check getsubsidyResultIsInitial before calling getsubsidyResult.
     */
    private lateinit var subsidyResult: LongtermCareSubsidyResult //長照派遣單計算補助資料API的API回傳值
    private var reserveId: String = "" //長照派遣單的單號
    var subsidyMethod: String = ""//補助方案
    val fragmenttransAction = LongTermCarePageFragmentTransAction() // 所有Fragment切換操作
    val fragmentView = FragmentViewImp() // 所有Fragment容器操作

    /**
     * Each tag is both the key in switch_ and Reload and the fragment tag passed to the helpers,
     * which onBackPressed later looks up. All seven values must stay distinct.
     */
    val longTermCareReserveDetailFragmentTag = "ReserveDetail" //長照派遣單明細fragmentTAG
    val calculatesubsidyFragmentTag = "Calculatesubsidy" //計算補助資料fragmentTAG
    val subsidyresultFragmentTag = "Subsidyresult"//補助資料計算結果fragmentTAG
    val signatureVerificationFragmentTag = "SignatureVerification"//簽名驗證fragmentTAG
    val qRcodeVerificationFragmentTag = "qRcodeVerification"//qrcode驗證fragmentTAG
    val IdCardNumberVerificationFragmentTag = "Idcardnumberverification"//身分證字號驗證fragmentTAG
    val longTermCareReserveListFragmentTag = "ReserveList" //長照派遣單列表fragmentTAG

    /**
     * Starts on the list tag and changes only when switch_ or Reload matches a known tag.
     */
    var currentFragment: String = longTermCareReserveListFragmentTag //紀錄目前的fragment頁面
    /**
     * Starts true, but the Reload of the list page in onCreate sets it to false through
     * resetSignatureProcess. Only loadSignaturePageFromPickUpStatus sets it back to true.
     */
    var isfromPickUpStatus: Boolean = true
    /**
     * The page that the signature page returns to on back. It stays empty until one of the two
     * signature loaders sets it.
     */
    var lastPageTage = ""
    /**
     * True when the signature page was shown through switch_ and false when it was rebuilt through
     * Reload.
     */
    var isSaveSignature = false



    // 頁面切換方式
    companion object {
        /**
         * Passed as showOradd, but onPagechange ignores that argument, so show and add currently
         * behave the same.
         */
        val show = 1
        val add = 2
    }

    fun getIsSaveSignature(): Boolean {
        return isSaveSignature
    }

    fun setIsSaveSignature(isSave: Boolean) {
        this.isSaveSignature = isSave
    }

    fun setlastPageTag(tag: String) {
        this.lastPageTage = tag
    }

    fun getlastPageTag(): String {
        return lastPageTage
    }

    /**
     * Action codes for signatureConfirmAction: 1 returns to the order detail page and 2 uploads
     * the signature.
     */
    var DO_RETURN_LONGTERM_CARE_DETAIL_PAGE = 1 //返回長照單明細按鈕
    var DO_UPLOAD_SIGNATURE = 2 // 上傳簽名按鈕
    // 確認簽名後動作
    var signatureConfirmAction = DO_RETURN_LONGTERM_CARE_DETAIL_PAGE

    fun setdoConfirmAction(action: Int) {
        this.signatureConfirmAction = action
    }

    fun getdoConfirmAction(): Int {
        return this.signatureConfirmAction
    }

    fun setReserveId(id: String) {
        this.reserveId = id
    }

    fun getReserveId(): String {
        return reserveId
    }

    fun setsubsidyStatus(status: LongtermCareSubsidyStatusData) {
        this.subsidyStatus = status
    }

    fun getsubsidyStatus(): LongtermCareSubsidyStatusData {
        return this.subsidyStatus
    }

    /**
     * Uses Kotlin's isInitialized on the property reference, so callers can test the lateinit
     * field without risking an exception.
     */
    fun getsubsidyStatusIsInitial(): Boolean {
        return ::subsidyStatus.isInitialized
    }

    fun setsubsidyResult(subsidyResult: LongtermCareSubsidyResult) {
        this.subsidyResult = subsidyResult
    }

    fun getsubsidyResultIsInitial(): Boolean {
        return ::subsidyResult.isInitialized
    }

    fun getsubsidyResult(): LongtermCareSubsidyResult {
        return this.subsidyResult
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra boolean selects an overload that FundationActivity provides.
        setContentView(R.layout.activity_long_term_care_reserve_list, false)
        dialogManager = LongTermCareReserveListDialogManager(this)
        setUpGpsReceiver()
        // The finished-order reminder appears at launch only when the launching intent carries the
        // "ReserveFinished" marker.
        val data = intent.getStringExtra("data")
        if (data!=null && data == "ReserveFinished") {
            showReservefinishedDialog()
        }
        Timber.d("ActivitylifecycleonCreate")
        initTrasAction()
        initFragmentView()
        // Loads a new list fragment as the first page, which also clears isfromPickUpStatus.
        Reload(longTermCareReserveListFragmentTag)
        // Sends system back events to onBackPressed, where the page routing happens.
        registerBackCallback(::onBackPressed)
    }

    override fun getRequestPermissionList(): ArrayList<String> {
        return ArrayList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any visible reminder dialog and drops its reference, and the next line stops
        // GPS updates.
        removeReservefinishedDialog()
        unregisterLocationReceiver()
    }

    fun clearMemory(){
        // onBackPressed calls this before finish(), so isFinishing is still false on that path and
        // the caches do get cleared.
        if (this@LongTermCareReserveListActivity.isFinishing) {
            return
        }
        try {
            // Glide clears the memory cache on the main thread but requires clearing the disk
            // cache on a background thread, so that call is passed to AsyncTask. Exceptions are
            // swallowed.
            Glide.get(this).clearMemory()
            val activity = this
            AsyncTask.execute {
                Glide.get(activity).clearDiskCache()
            }
        } catch (_: Exception) {
        }
    }

    fun initTrasAction() {
        // Must run before initFragmentView, which passes this same helper into fragmentView.
        fragmenttransAction.setfragmentManager(supportFragmentManager)
    }

    fun initFragmentView() {
        fragmentView.setfragmentManager(supportFragmentManager)
        fragmentView.settransAction(fragmenttransAction)
        fragmentView.setContainer(R.id.container)
    }

    /**
     * Fragment切換
     */
    fun switch_(tag: String) {
        // An unknown tag matches no branch, so nothing switches and currentFragment keeps its old
        // value.
        when (tag) {
            longTermCareReserveListFragmentTag -> {
                // Going back to the list ends any signature flow that started from pick-up.
                resetSignatureProcess()//防呆機制
                fragmentView.switchFragment(longTermCareReserveListFragmentTag, LongTermCareReserveListFragment())
                currentFragment = longTermCareReserveListFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 預約單列表頁面")
            }

            longTermCareReserveDetailFragmentTag -> {
                fragmentView.switchFragment(longTermCareReserveDetailFragmentTag, LongTermCareReserveDetailFragment())
                currentFragment = longTermCareReserveDetailFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 預約單詳細頁面")
            }

            calculatesubsidyFragmentTag -> {
                fragmentView.switchFragment(calculatesubsidyFragmentTag, CalculateSubsidyFragment())
                currentFragment = calculatesubsidyFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 計算補助資料頁面")
            }

            subsidyresultFragmentTag -> {
                fragmentView.switchFragment(subsidyresultFragmentTag, SubsidyResultFragment())
                currentFragment = subsidyresultFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 補助資料計算結果頁面")
            }

            signatureVerificationFragmentTag -> {
                // Marks the signature page as reached by showing it, not by rebuilding it. Reload
                // sets the opposite value.
                setIsSaveSignature(true)
                fragmentView.switchFragment(signatureVerificationFragmentTag, SignatureVerificationFragment())
                currentFragment = signatureVerificationFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 簽名驗證頁面")
            }

            qRcodeVerificationFragmentTag -> {
                fragmentView.switchFragment(qRcodeVerificationFragmentTag, QRcodeVerificationFragment())
                currentFragment = qRcodeVerificationFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入  QRcode驗證頁面")
            }

            IdCardNumberVerificationFragmentTag -> {
                fragmentView.switchFragment(IdCardNumberVerificationFragmentTag, IdCardNumberVerificationFragment())
                currentFragment = IdCardNumberVerificationFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 身分證字號驗證頁面")
            }
        }
    }

    /**
     * Reload Fragment
     */
    fun Reload(tag: String) {
        // Uses the same tags as switch_, but each branch puts in a new fragment instance, so the
        // page starts without the state of an earlier instance.
        when (tag) {
            longTermCareReserveListFragmentTag -> {
                resetSignatureProcess()//防呆機制
                fragmentView.replaceNewFragment(longTermCareReserveListFragmentTag, LongTermCareReserveListFragment())
                currentFragment = longTermCareReserveListFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 預約單列表頁面")
            }

            longTermCareReserveDetailFragmentTag -> {
                fragmentView.replaceNewFragment(longTermCareReserveDetailFragmentTag, LongTermCareReserveDetailFragment())
                currentFragment = longTermCareReserveDetailFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 預約單詳細頁面")
            }

            calculatesubsidyFragmentTag -> {
                fragmentView.replaceNewFragment(calculatesubsidyFragmentTag, CalculateSubsidyFragment())
                currentFragment = calculatesubsidyFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 計算補助資料頁面")
            }

            subsidyresultFragmentTag -> {
                fragmentView.replaceNewFragment(subsidyresultFragmentTag, SubsidyResultFragment())
                currentFragment = subsidyresultFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 補助資料計算結果頁面")
            }

            signatureVerificationFragmentTag -> {
                setIsSaveSignature(false)
                fragmentView.replaceNewFragment(signatureVerificationFragmentTag, SignatureVerificationFragment())
                currentFragment = signatureVerificationFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 簽名驗證頁面")
            }

            qRcodeVerificationFragmentTag -> {
                fragmentView.replaceNewFragment(qRcodeVerificationFragmentTag, QRcodeVerificationFragment())
                currentFragment = qRcodeVerificationFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入  QRcode驗證頁面")
            }

            IdCardNumberVerificationFragmentTag -> {
                fragmentView.replaceNewFragment(IdCardNumberVerificationFragmentTag, IdCardNumberVerificationFragment())
                currentFragment = IdCardNumberVerificationFragmentTag
                saveDriverRecordUtils?.saveTriggerBehavior("進入 身分證字號驗證頁面")
            }
        }
    }

    /**
     * 準備到上車準備頁面，載入後直接接著載入簽名頁面
     */
    fun loadSignaturePageFromPickUpStatus() {
        // Sets up a pick-up signature: back and confirm both lead to the detail page, and a new
        // signature fragment is loaded.
        setlastPageTag(longTermCareReserveDetailFragmentTag)
        setdoConfirmAction(DO_RETURN_LONGTERM_CARE_DETAIL_PAGE)
        isfromPickUpStatus = true
        OnReload(signatureVerificationFragmentTag)
    }

    /**
     * 準備到計算補助五碼碼結果頁面，載入後直接接著載入簽名頁面
     */
    fun loadSignaturePageFromCaculateResultPage() {
        // Here back returns to the subsidy result page and confirm uploads the signature.
        setlastPageTag(subsidyresultFragmentTag)
        setdoConfirmAction(DO_UPLOAD_SIGNATURE)
        // Example: if the driver signed at pick-up and has not returned to the list, the flag is
        // still true and the existing signature page is shown again, setting isSaveSignature to
        // true. Otherwise a new signature page is loaded and isSaveSignature becomes false.
        if (isfromPickUpStatus) {
            onPagechange(signatureVerificationFragmentTag, null, show)
        } else {
            OnReload(signatureVerificationFragmentTag)
        }

    }

    fun SignaturePageOnBackPress() {
        // Shows the page that was recorded by the last signature loader. If none was recorded, the
        // empty tag matches no branch and the page stays the same.
        onPagechange(getlastPageTag(), null, show)
    }

    fun resetSignatureProcess() {
        isfromPickUpStatus = false
    }

    /**
     * interface implement
     * FragmentReload
     */
    override fun OnReload(tag: String) {
        Reload(tag)
    }

    override fun onPagechange(tag: String, arg: Bundle?, showOradd: Int) {
        // Both arg and showOradd are ignored, and only the tag is used.
        switch_(tag)
    }

    override fun onReceiveSuccess() {
        // Callback for a successful reservation, which shows the finished-order reminder dialog.
        showReservefinishedDialog()
    }

    /**
     * 定位相關
     */
    fun setUpGpsReceiver() {
        sendGpsBroadcastModel = SendGpsBroadcastModel(this)
        registerLocationReceiver()
    }

    private fun registerLocationReceiver() {
        sendGpsBroadcastModel.registerSendGpsReceiver {
            //其他地方會使用當前位置
            now_point = doubleArrayOf(it["lat"]!!.toDouble(), it["lng"]!!.toDouble())
        }
    }

    private fun unregisterLocationReceiver() {
        sendGpsBroadcastModel.unregisterSendGpsReceiver()
    }

    fun getCurrentPosition(): DoubleArray? {
        return now_point
    }

    fun getFinisheddialog(): DialogReserveFinished? {
        return finisheddialog
    }

    fun setFinisheddialog(finisheddialog: DialogReserveFinished?) {
        this.finisheddialog = finisheddialog
    }

    fun showReservefinishedDialog() {
        try {
            //前方有顯示dialog
            if (finisheddialog != null && finisheddialog!!.dialog != null && finisheddialog!!.dialog!!.isShowing) return
            finisheddialog = DialogReserveFinished()
            finisheddialog?.setPostiveButtonClick(object : DialogReserveFinished.setOnPostivebuttonClickListener {
                override fun Onclick() {
                    // The positive button both dismisses the dialog and clears the held reference.
                    removeReservefinishedDialog()
                }
            })
            finisheddialog?.show(supportFragmentManager, "DialogReserveFinished")
        } catch (ex: Exception) {
            // Errors from showing the dialog, for example while the activity's state is being
            // saved, are only logged.
            Timber.d("CrashExport:  " + ex.message)
        }
    }

    fun removeReservefinishedDialog() {
        try {
            if (finisheddialog != null) {
                // Dismisses only if the dialog is actually showing, but the reference is cleared
                // either way.
                if (finisheddialog!!.dialog != null && finisheddialog!!.dialog!!.isShowing) {
                    finisheddialog!!.dismiss()
                }
                finisheddialog = null
            }
        } catch (ex: Exception) {
            Timber.d("CrashExport:  " + ex.message)
        }
    }

    override fun onBackPressed() {
        // The lookup depends on currentFragment matching the tag that the helpers used when adding
        // the fragment. If nothing is found, no branch runs and back does nothing.
        val nowFragment = supportFragmentManager.findFragmentByTag(currentFragment)
        //長照派遣單列表
        if (nowFragment is LongTermCareReserveListFragment) {
            // Only the list page leaves the activity. Every other page routes to another page.
            clearMemory()
            finish()
        } else if (nowFragment is LongTermCareReserveDetailFragment) { //長照派遣單詳细
            OnReload(longTermCareReserveListFragmentTag)
        } else if (nowFragment is CalculateSubsidyFragment) { //計算補助資料
            // On the calculate page, a passenger who has already got off sends the driver to a new
            // list page, and otherwise back returns to the existing detail page.
            if ((reserveStatus) === ReserveStatus.DroppedPassengeroff) { //當客人下車後.
                OnReload(longTermCareReserveListFragmentTag)
            } else {
                onPagechange(longTermCareReserveDetailFragmentTag, null, show)
            }
        } else if (nowFragment is SubsidyResultFragment) { //計算補助五碼
            onPagechange(calculatesubsidyFragmentTag, null, show)
        } else if (nowFragment is SignatureVerificationFragment) { //簽名
            SignaturePageOnBackPress()
        } else if (nowFragment is QRcodeVerificationFragment) { //QR碼
            onPagechange(subsidyresultFragmentTag, null, show)
            // The QR fragment's triggerBackAction runs after the result page has been switched in.
            nowFragment.triggerBackAction()
        } else if (nowFragment is IdCardNumberVerificationFragment) { //身分証
            onPagechange(subsidyresultFragmentTag, null, show)
        }
    }
}
