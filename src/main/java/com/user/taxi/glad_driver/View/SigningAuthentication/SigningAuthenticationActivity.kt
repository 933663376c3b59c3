/*
 * Runs a multi-step signing flow in one activity, swapping fragments for job-number entry,
 * signature capture, a summary of all signatures and an authentication page inside a single
 * container. onCreate fills the shared signingInfo map from the intent extras, reading a
 * serialized SigningListClass when editing or plain string extras when new, and then shows the
 * job-number page. Each fragment gets this activity as its OnPageChangeListener and calls back
 * into it to change pages and to read or write the employee list, enterprise data and signing map.
 * Back presses step backward through the pages. Leaving the flow starts ModifySigningActivity or
 * SigningUpdateActivity and finishes this activity.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication

import com.user.taxi.glad_driver.Base.FundationActivity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.user.taxi.glad_driver.Bean.SigningListClass
import com.user.taxi.glad_driver.Navigation.Signing.ModifySigningActivity
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.DialogManager.EnterpriseSigningDialogManger
import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.EmployeeData
import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.EnterpriseData
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.OnPageChangeListener
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.FragmentViewImp
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.InputJobNumberFragment
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SignatureFragmant
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SigningAuthenticationFragment
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.TotalSignatureFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(FundationActivity::class)
class SigningAuthenticationActivity : OnPageChangeListener, Hilt_SigningAuthenticationActivity() {

    /**
     * QRCODESCAN and INPUTE are the values for inputJobNumberWay. The values add and show are
     * passed as addOrshow, which OnPageChange does not read. INPUTE and add are both 1, so the two
     * pairs must not be mixed.
     */
    companion object {
        val QRCODESCAN = 0
        val INPUTE = 1
        val add = 1
        val show = 2
    }

    lateinit var saveDriverInfoInApp: SaveDriverInfoInApp
    var alertDialogUtil: AlertDialogUtil?=null
    lateinit var fragmentView: FragmentViewImp
    lateinit var signingInfo : HashMap<String,String>
    lateinit var dialogManager: EnterpriseSigningDialogManger
    /**
     * Gates setEmployeeData so that it appends only one entry until pages 3 or 5 reset the flag.
     */
    var issetEmployeeData = false
    /**
     * When true, pressing back on the job-number page returns to the summary page instead of
     * leaving the activity.
     */
    var isAddEmployee = false
    var employeeArraylist = arrayListOf<EmployeeData>()
    lateinit var enterpriseInfo: EnterpriseData
    /**
     * Read by backInputPage to choose page 5 for QRCODESCAN or page 3 for INPUTE.
     */
    var inputJobNumberWay = INPUTE
    var iseditsigningInfo = false
    /**
     * The initial empty instance is always replaced: with null for a new signing or with the
     * deserialized object when editing.
     */
    var signingclass: SigningListClass? = SigningListClass()
    lateinit var saveFunctionsInApp: SaveFunctionsInApp
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signing_authentication, false)
        saveDriverInfoInApp=SaveDriverInfoInApp(this)
        saveFunctionsInApp = SaveFunctionsInApp(this)
        setAlerDialogUtil()
        dialogManager = EnterpriseSigningDialogManger(this)
        fragmentView=FragmentViewImp(supportFragmentManager,R.id.container)
        // The first page is shown before the extras are read, and showFragment attaches this
        // activity as its listener.
        val input = InputJobNumberFragment()
        showFragment(input,"InputJobNumberFragment")
        // Starting this activity without extras throws here.
        val extras = intent.extras!!
        iseditsigningInfo = extras.getBoolean("isupdateSignature")
        setSigningData(extras)
        registerBackCallback(::onBackPressed)
    }

    override fun getRequestPermissionList(): ArrayList<String> {
        return ArrayList()
    }

    private fun setAlerDialogUtil(){
        if(alertDialogUtil==null)alertDialogUtil= AlertDialogUtil()
    }

    override fun onDestroy() {
        super.onDestroy()
        if(alertDialogUtil!=null){
            alertDialogUtil!!.closeDialog()
            alertDialogUtil=null
        }
    }
    private fun setSigningData(bundle: Bundle){
        if(iseditsigningInfo){
            putEditSigningData(bundle)
        }else{
            putNewSigningData(bundle)
        }
    }
    /**
     * Every value is cast with as String, so a missing or non-string extra makes the cast throw.
     */
    fun putNewSigningData(bundle: Bundle){
        signingclass = null
        signingInfo = HashMap()
        Timber.i("onaddress${bundle["onAddress"]}")
        signingInfo["isupdateSignature"] = bundle.getBoolean("isupdateSignature").toString()
        signingInfo["onAddress"] = bundle["onAddress"] as String
        signingInfo["offAddress"] = bundle["offAddress"] as String
        signingInfo["note"] = bundle["note"] as String
        signingInfo["actualFare"] = bundle["actualFare"] as String
        signingInfo["type"] = bundle["type"] as String
        // A replenishment gets id "0" and no tmpSigningId entry. getBackBundle reads tmpSigningId
        // only for transaction and reservation types.
        if(bundle["type"]=="replenishment"){
            signingInfo["id"] = "0"
        }else{
            signingInfo["id"] = bundle["id"] as String
            signingInfo["tmpSigningId"] = bundle["tmpSigningId"] as String
        }
    }

    /**
     * On the edit path, addresses, note, fare and id come from the serialized object, while type
     * and the enterprise come from separate extras.
     */
    fun putEditSigningData(bundle: Bundle){
        signingclass = bundle.getSerializable("signing") as SigningListClass
        signingInfo = HashMap()
        Timber.i("onaddress${signingclass!!.on_address}")
        signingInfo["isupdateSignature"] = bundle.getBoolean("isupdateSignature").toString()
        signingInfo["onAddress"] = signingclass!!.on_address
        signingInfo["offAddress"] = signingclass!!.off_address
        signingInfo["note"] = signingclass!!.signingNote
        signingInfo["actualFare"] = signingclass!!.actual_fee
        signingInfo["id"] = signingclass!!.id
        signingInfo["type"] = bundle["type"] as String
        // getInt yields 0 if the key is absent, whereas the following getString!! throws when its
        // key is absent.
        val enterpriseId = bundle.getInt("entepriseId")
        val enterpriseName = bundle.getString("entepriseName")!!
        setEnterpriseData(enterpriseId.toString(),enterpriseName)
    }


    fun showFragment(fragment: Fragment, targetTag: String){
        setFragmentChangeListener(fragment)
        fragmentView.switchFragment(fragment,targetTag)
    }

    /**
     * Each fragment class has its own settransactionListener. A fragment of any other class gets
     * no listener.
     */
    private fun setFragmentChangeListener(fragment: Fragment){
        when(fragment){
            is SignatureFragmant -> fragment.settransactionListener(this)
            is TotalSignatureFragment -> fragment.settransactionListener(this)
            is InputJobNumberFragment -> fragment.settransactionListener(this)
            is SigningAuthenticationFragment -> fragment.settransactionListener(this)
        }
    }

    override fun onBackPressed() {
        // Picks the behaviour from whichever fragment is currently the primary navigation
        // fragment. If none matches, back does nothing.
        val getfragment = supportFragmentManager.primaryNavigationFragment
        when(getfragment) {
            is SignatureFragmant ->{
                // Drops the most recently appended employee; for example, with three entries it
                // removes index 2.
                removeEmployeeArray(getEmployeeData().size - 1)
                backInputPage()
            }
            is TotalSignatureFragment -> {
                setAlerDialogUtil()
                // The positive button closes the dialog and leaves the flow, using the edit or the
                // new path. The negative button only closes the dialog.
                alertDialogUtil!!.showDialogPositiveAndNegative(this,
                    "提醒",
                    "簽名檔會全部被清掉是否要離開",
                    "確定",
                    { dialogInterface, i ->
                        if(alertDialogUtil != null) alertDialogUtil!!.closeDialog()
                        if(iseditsigningInfo) IntentModifySigningActivity() else IntenSigningUpdateActivity()
                    },"取消",
                    { dialogInterface, i ->
                        if(alertDialogUtil != null) alertDialogUtil!!.closeDialog()
                    }
                )
            }
            is InputJobNumberFragment ->{
                if(getAddEmployeeStatus()){
                    // While adding an employee, back returns to the summary page and clears the
                    // flag, so a second back leaves the activity.
                    OnPageChange(2, show)
                    setAddEmployeeStatus(false)
                }
                else if(iseditsigningInfo) IntentModifySigningActivity() else IntenSigningUpdateActivity()
            }
            is SigningAuthenticationFragment ->{
                OnPageChange(3, show)
            }
        }
    }

    /**
     * The index maps to a page: 2 is the summary, 3 is job-number entry, 4 is signature and 5 is
     * authentication. Other indexes do nothing. Each call builds a new fragment instance.
     */
    override fun OnPageChange(index: Int, addOrshow: Int) {
        when(index){
            2 -> showFragment(TotalSignatureFragment(), "TotalSignatureFragment")
            3 -> {
                // Resetting the flag lets the next setEmployeeData call append a fresh entry.
                issetEmployeeData = false
                showFragment(InputJobNumberFragment(), "InputJobNumberFragment")
            }
            4 -> {
                showFragment(SignatureFragmant(),"signatureFragmant")
            }

            5 -> {
                issetEmployeeData = false
                showFragment(SigningAuthenticationFragment(),"signingAuthenticationFragment")
            }
        }
    }

    /**
     * Used on the new-signing path. The bundle built by getBackBundle carries the trip data back.
     */
    fun IntenSigningUpdateActivity() {
        val intent=Intent(this,SigningUpdateActivity::class.java)
        intent.putExtras(getBackBundle())
        startActivity(intent)
        finish()
    }

    /**
     * For type "transaction", orderId gets tmpSigningId and transactionId gets id. For
     * "reservation", id keeps the name id. Any other type, such as "replenishment", sends only
     * pickUp, dropOff, note, type and actualFare.
     */
    fun getBackBundle():Bundle{
        val data = getSigningData()
        val bundle = Bundle().apply {
            val type = data["type"]
            this.putString("type", type)
            this.putString("actualFare",data["actualFare"])
            if (type == "transaction") {
                this.putString("orderId", data["tmpSigningId"])
                // The driver id is read from locally saved driver info rather than from
                // signingInfo.
                this.putString("driverId", saveDriverInfoInApp.getDriverInfo("driverID"))
                this.putString("transactionId", data["id"])
                this.putString("type", "transaction")
                this.putString("onAddress", data["onAddress"])
                this.putString("offAddress", data["offAddress"])
                this.putString("onLocationNote", data["note"])
            } else if (type.equals("reservation")) {
                this.putString("orderId", data["tmpSigningId"])
                this.putString("driverId", saveDriverInfoInApp.getDriverInfo("driverID"))
                this.putString("id", data["id"])
                this.putString("type", "reservation")
                this.putString("onAddress", data["onAddress"])
                this.putString("offAddress", data["offAddress"])
                this.putString("onLocationNote", data["note"])
            } else {
                this.putString("pickUp", data["onAddress"])
                this.putString("dropOff", data["offAddress"])
                this.putString("onLocationNote", data["note"])
            }
        }
        return bundle
    }

    /**
     * The !! on signingdata throws when signingclass is null, which is what putNewSigningData
     * sets. The back handlers therefore call this only when iseditsigningInfo is true.
     */
    fun IntentModifySigningActivity(){
        val signingdata = signingclass
        val intent=Intent(this,ModifySigningActivity::class.java)
        val bundle = Bundle().apply {
            putString("type","fromList")
            putSerializable("signing",signingdata)
            putString("signingId",signingdata!!.signingId)
        }
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    /**
     * Delegates the boolean lookup for key to saveFunctionsInApp.
     */
    fun getEnterpriseSettings(key:String):Boolean{
        return saveFunctionsInApp.getBooleanFunctionsDefaultClose(key)
    }

    override fun  setEmployeeData(employeeData:EmployeeData){
        if(issetEmployeeData)return
        // A second call before the flag is reset is silently ignored, so duplicates are not added.
        employeeArraylist.add(employeeData)
        issetEmployeeData = true
    }

    override fun  getEmployeeData(): ArrayList<EmployeeData> {
        // Returns the live list. removeEmployeeArray swaps in a new list, so earlier callers keep
        // the old one.
        return employeeArraylist
    }

    /**
     * Writes the same signId to every employee collected so far.
     */
    override fun updateSignId(id:String){
        employeeArraylist.forEach{
            it.signId = id
        }
    }

    override fun  setEnterpriseData(enterpriseId: String,enterpriseName:String){
        // enterpriseInfo is lateinit. getEnterpriseData throws until this has run, which on the
        // new-signing path happens only if a fragment calls it.
        enterpriseInfo = EnterpriseData(enterpriseId,enterpriseName)
    }

    override fun  getEnterpriseData():EnterpriseData{
        return enterpriseInfo
    }

    override fun  getSigningData():HashMap<String,String>{
        return signingInfo
    }

    // Removes from a copy so lists already handed out stay unchanged
    override fun removeEmployeeArray(removeindex: Int) {
        // removeindex must lie in 0 until size, or removeAt throws IndexOutOfBoundsException.
        val removelist = ArrayList(employeeArraylist)
        removelist.removeAt(removeindex)
        employeeArraylist = removelist
    }

    override fun setAddEmployeeStatus(isAdd: Boolean) {
        isAddEmployee = isAdd
    }

    override fun getAddEmployeeStatus(): Boolean {
        return isAddEmployee
    }

    /**
     * Any inputJobNumberWay other than QRCODESCAN or INPUTE leaves the current page in place.
     */
    fun backInputPage() {
        if(inputJobNumberWay== QRCODESCAN){
            OnPageChange(5, show)
        }else if(inputJobNumberWay== INPUTE){
           OnPageChange(3, show)
        }
    }

    /**
     * Expects QRCODESCAN or INPUTE. backInputPage ignores any other value.
     */
    fun setChooseInputOption(option:Int){
        inputJobNumberWay = option
    }

    fun getChooseInputOption():Int{
        return inputJobNumberWay
    }

}
