/*
 * Shows reservation alerts to the driver as a dialog with a sound, fed by the
 * ReserveGrabbedNotifySubject broadcaster that this fragment subscribes to in onAttach. Each show
 * callback sets a pending-sound flag and builds the dialog. The sound plays at once only while the
 * fragment is resumed; otherwise onResume plays it, and playing clears the flag. The not-confirmed
 * alarm also offers a link to the reservation list and, on confirm, asks the injected manager to
 * drop those reservations' records. ClearData unsubscribes, closes the dialog and stops both
 * ringtones.
 */
package com.user.taxi.glad_driver.View.AlarmReservetionResult

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.RingToneTool
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.SpannerString.SpannerStringConverter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ReserveGrabbedNotifyFragment : Hilt_ReserveGrabbedNotifyFragment(), ReserveUnfinishedObserver,
    ReserveNotConfirmedObserver {
    /**
     * Injected by the Hilt base class during super.onAttach, so onAttach must call super before
     * touching this or the other injected fields.
     */
    @Inject
    lateinit var reservationGrabbedNotifyManager: ReservationGrabbedNotifyManager

    /**
     * Kept so a replay or ClearData can stop the current sound; set back to null after stopping.
     */
    var reserveNotConfirmRingtone: RingToneTool? = null
    var reserveUnFinishedRingtone: RingToneTool? = null
    /**
     * Pending-sound flags: set by the show callbacks, cleared after a play attempt or when the
     * dialog is confirmed.
     */
    var isNeedToPlayReserveNotConfirm = false
    var isNeedToReserveUnFinishedNotify = false
    /**
     * True only between onResume and onPause; gates sound playback.
     */
    private var viewVisible = false
    private val alertDialogUtils = AlertDialogUtil()
    var isCleared = false

    @Inject
    lateinit var saveDriverInfoInApp: SaveDriverInfoInApp
    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

    override fun onAttach(context: Context) {
        super.onAttach(context)
        //订阅廣播站
        ReserveGrabbedNotifySubject.registerReserveNotConfirmed(this)
        ReserveGrabbedNotifySubject.registerReserveUnfinishedObserver(this)
        // Runs the manager setup only while the stored flag is false, then sets it, so later
        // attaches skip it while it stays true.
        if (saveDriverInfoInApp.getIsInitializedAfterReLogin() == false) {
            reservationGrabbedNotifyManager.setReservationGrabbedNotify(requireActivity())
            saveDriverInfoInApp.puttIsInitializedAfterReLogin(true)
        }
    }

    override fun onResume() {
        super.onResume()
        viewVisible = true
        playReserveNotConfirmNotify()
        playReserveUnFinishedNotify()
    }

    override fun onPause() {
        super.onPause()
        viewVisible = false
        // Cleans up early when the activity is closing rather than waiting for onDestroy.
        if (requireActivity().isFinishing) {
            ClearData()
        }
    }

    override fun onStop() {
        super.onStop()
        if (requireActivity().isFinishing) {
            ClearData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ClearData()
    }


    /**
     * isCleared makes this run once, since onPause and onStop call it while the activity is
     * finishing and onDestroy always calls it.
     */
    fun ClearData() {
        if (isCleared == false) {
            ReserveGrabbedNotifySubject.unRegisterReserveNotConfirmed(this)
            ReserveGrabbedNotifySubject.unRegisterReserveUnfinishedObserver(this)
            alertDialogUtils.closeDialog()
            stopReserveUnFinishedNotify()
            stopReserveNotConfirmNotify()
            isCleared = true
        }
    }

    /**
     * Handles the unfinished-reservations broadcast: logs it, queues and tries the sound, then
     * shows the list in a dialog with the guide hidden; confirming only clears the pending flag
     * and closes the dialog.
     */
    override fun showReserveUnFinished(reserveUnFinished: ArrayList<ReserveDataClass>) {
        saveDriverRecordUtils.saveReceiveBehavior("提醒您有已接預約單(顯示+語音) - 登入時提醒")
        setReserveUnFinishedNeedToNotify()
        playReserveUnFinishedNotify()
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.dialog_reserve_grab_success_alarm, null)

        val reserveAlarmTitle = rootView.findViewById<TextView>(R.id.reserve_alarm_title)
        val reserveAlarmContent = rootView.findViewById<TextView>(R.id.reserve_alarm_content)
        val reserveAlarmGuide = rootView.findViewById<TextView>(R.id.check_reserve_guide)
        val reserveAlarmConfirmButton =
            rootView.findViewById<Button>(R.id.reserve_alarm_confirm_button)


        val displayText = convertReserveAlarmDetail(reserveUnFinished)
        reserveAlarmTitle.setText("你已成功接到以下預約單(2天內)")
        reserveAlarmContent.setText(displayText)
        reserveAlarmGuide.visibility = View.GONE

        // Confirming also cancels a sound still pending, so a dialog closed before the fragment
        // resumes never plays it.
        reserveAlarmConfirmButton.setOnClickListener {
            saveDriverRecordUtils.saveClickBehavior("點擊預約單提醒文案(登入)")
            cancelReserveUnFinishedNeedToNotify()
            alertDialogUtils.closeDialog()
        }

        alertDialogUtils.showCustomViewDialog(requireActivity(), rootView, false)

    }

    /**
     * Uses the same dialog layout as showReserveUnFinished, but shows the clickable guide and, on
     * confirm, removes the shown reservations' records through the manager.
     */
    override fun showReserveNotConfirmAlarm(reserveNotConfirmInGrabbed: ArrayList<ReserveDataClass>) {
        saveDriverRecordUtils.saveReceiveBehavior("您有成功應徵預約單(顯示+語音) - 接單時網路不穩後續提醒")
        setReserveNotConfirmNeedToNotify()
        playReserveNotConfirmNotify()
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.dialog_reserve_grab_success_alarm, null)

        val reserveAlarmTitle = rootView.findViewById<TextView>(R.id.reserve_alarm_title)
        val reserveAlarmContent = rootView.findViewById<TextView>(R.id.reserve_alarm_content)
        val reserveAlarmGuide = rootView.findViewById<TextView>(R.id.check_reserve_guide)
        val reserveAlarmConfirmButton =
            rootView.findViewById<Button>(R.id.reserve_alarm_confirm_button)


        val displayText = convertReserveAlarmDetail(reserveNotConfirmInGrabbed)
        reserveAlarmTitle.setText("你已成功接到以下預約單")
        reserveAlarmContent.setText(displayText)
        reserveAlarmGuide.visibility = View.VISIBLE
        reserveAlarmGuide.setText(convertReserveGuidDetail())
        // Without LinkMovementMethod the clickable span would not respond to taps.
        reserveAlarmGuide.movementMethod = LinkMovementMethod.getInstance()

        reserveAlarmConfirmButton.setOnClickListener {
            saveDriverRecordUtils.saveClickBehavior("點擊預約單提醒文案(接單時網路不穩)")
            cancelReserveNotConfirmNeedToNotify()
            alertDialogUtils.closeDialog()
            removeConfirmedReserveRecord(reserveNotConfirmInGrabbed)
        }

        alertDialogUtils.showCustomViewDialog(requireActivity(), rootView, false)

    }

    /**
     * Builds one numbered block per reservation with its id, time and pickup place, separated by
     * blank lines; an empty list gives an empty string. For two entries the blocks start with (1)
     * and (2). The number comes from indexOf, so entries that are equal share the first one's
     * number.
     */
    private fun convertReserveAlarmDetail(reserveList: ArrayList<ReserveDataClass>): String {

        var result = StringBuilder()
        reserveList.forEach { reserveData ->
            result.append("(${reserveList.indexOf(reserveData) + 1}) 單號${reserveData.reservationId}")
            result.append("\n 預約時間: ${reserveData.reservationTime}")
            result.append("\n 上車地點：${reserveData.onLocation}")
            result.append("\n\n")

        }

        return result.toString()
    }

    /**
     * Returns the guide text with a span whose click sets the reservation list type to 0 and opens
     * ReserveListActivity.
     */
    private fun convertReserveGuidDetail() : SpannableString{
        var contentText = "因系統偵測到您應徵預約單時，網路不穩定的情況，從以下方式可以確認是否有成功接到預約單 \n1.主畫面「預約單」上面的紅色數字，代表你已接預約單且未出車數量。\n2.到「已接預約單」查看您已接到的所有預約單"

        // 81..88 spans 「已接預約單」 as the clickable link
        var spannableStringWindow =
            SpannerStringConverter.buildSpanString(
                contentText,
                81,
                88,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        ReserveListActivity.setReserveListType(0)
                        var intent = Intent(requireActivity(), ReserveListActivity::class.java)
                        startActivity(intent)
                    }
                })
        return spannableStringWindow
    }

    /**
     * Calls removeReservationNotifyFailure on the manager once per reservation, with the id
     * converted to a string.
     */
    private fun removeConfirmedReserveRecord(reserveConfirmed: ArrayList<ReserveDataClass>) {
        reserveConfirmed.forEach { reserveData ->
            reservationGrabbedNotifyManager.removeReservationNotifyFailure(reserveData.reservationId.toString())
        }
    }

    private fun setReserveNotConfirmNeedToNotify() {
        isNeedToPlayReserveNotConfirm = true
    }

    private fun cancelReserveNotConfirmNeedToNotify() {
        isNeedToPlayReserveNotConfirm = false
    }

    /**
     * Plays only when resumed and a sound is pending. Example: if the broadcast arrives while
     * paused, the flag stays true and the next onResume plays it; once played the flag is cleared,
     * so a second onResume is silent.
     */
    private fun playReserveNotConfirmNotify() {
        if (viewVisible == true && isNeedToPlayReserveNotConfirm == true) {
            try {
                // Stops an earlier instance first so two copies of the sound do not overlap.
                if (reserveNotConfirmRingtone != null) {
                    reserveNotConfirmRingtone?.stopRingTone()
                    reserveNotConfirmRingtone = null
                }
                // Builds an android.resource URI pointing at the raw sound in this app's package.
                var alert =
                    Uri.parse("android.resource://" + requireActivity().packageName + "/" + R.raw.reserve_unconfirm)
                reserveNotConfirmRingtone = RingToneTool(alert)
                reserveNotConfirmRingtone?.playRingTone(requireContext())
            } catch (e: Exception) {
            }
            // The flag is cleared even if playback threw, so a failed sound is not retried on the
            // next resume.
            cancelReserveNotConfirmNeedToNotify()
        }
    }

    /**
     * Stops and drops the not-confirmed sound; does nothing if none is held.
     */
    private fun stopReserveNotConfirmNotify() {
        if (reserveNotConfirmRingtone != null) {
            reserveNotConfirmRingtone?.stopRingTone()
            reserveNotConfirmRingtone = null
        }
    }

    private fun setReserveUnFinishedNeedToNotify() {
        isNeedToReserveUnFinishedNotify = true
    }

    private fun cancelReserveUnFinishedNeedToNotify() {
        isNeedToReserveUnFinishedNotify = false
    }

    /**
     * Same gating and one-shot flag handling as playReserveNotConfirmNotify, using the
     * unfinished-reservations sound and its own ringtone field.
     */
    private fun playReserveUnFinishedNotify() {
        if (viewVisible == true && isNeedToReserveUnFinishedNotify == true) {
            try {
                if (reserveUnFinishedRingtone != null) {
                    reserveUnFinishedRingtone?.stopRingTone()
                    reserveUnFinishedRingtone = null
                }
                var alert =
                    Uri.parse("android.resource://" + requireActivity().packageName + "/" + R.raw.reserve_unfinished)
                reserveUnFinishedRingtone = RingToneTool(alert)
                reserveUnFinishedRingtone?.playRingTone(requireContext())
            } catch (e: Exception) {
            }
            cancelReserveUnFinishedNeedToNotify()
        }
    }

    /**
     * Called from ClearData; does nothing when no unfinished sound is held.
     */
    private fun stopReserveUnFinishedNotify() {
        if (reserveUnFinishedRingtone != null) {
            reserveUnFinishedRingtone?.stopRingTone()
            reserveUnFinishedRingtone = null
        }
    }

}
