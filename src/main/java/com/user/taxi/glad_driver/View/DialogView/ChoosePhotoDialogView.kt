/*
 * Builds the content view for a two-option photo dialog and reports the user's pick through the
 * two listener interfaces. Construction inflates the layout, looks up its views, then attaches
 * click listeners, in that order, because each step uses fields the previous one assigns. The two
 * checkboxes are kept to a single choice, and the caller embeds getView() in its own dialog to
 * receive either a method string or a cancel.
 */
package com.user.taxi.glad_driver.View.DialogView

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.user.taxi.glad_driver.R

class ChoosePhotoDialogView(
    private val context: Context,
    private val cancelListener: CancelListener,
    private val confirmListener: ConfirmListener)
{
    interface CancelListener {
        fun onCancel()
    }

    interface ConfirmListener {
        fun onConfirm(chosenMethod: String)
    }

    companion object{
        val TAKE_PICTURE = "takePicture"
        val CHOOSE_PHOTO = "choosePhoto"
    }

    private lateinit var dialogView: View
    private lateinit var takePictureCheckBox: CheckBox
    private lateinit var choosePhotoCheckBox: CheckBox
    private lateinit var confirmButton: TextView
    private lateinit var cancelButton: TextView
    private lateinit var checkedCheckBox: CheckBox

    init {
        buildView()
        setView()
        setAction()
    }

    private fun buildView() {
        dialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.choose_photo_dialog, null)
    }

    private fun setView() {
        takePictureCheckBox = dialogView.findViewById(R.id.checkBox_take_picture)
        choosePhotoCheckBox = dialogView.findViewById(R.id.checkBox_choose_photo)
        confirmButton = dialogView.findViewById(R.id.choose_photo_confirm_button)
        cancelButton = dialogView.findViewById(R.id.choose_photo_cancel_button)
        // The tracked choice starts as the take-picture box, whatever the layout's initial check
        // states, so confirming without tapping either box yields TAKE_PICTURE.
        checkedCheckBox = takePictureCheckBox
    }

    private fun setAction() {
        takePictureCheckBox.setOnClickListener(buildCheckBoxClickListener())
        choosePhotoCheckBox.setOnClickListener(buildCheckBoxClickListener())

        confirmButton.setOnClickListener(buildClickedListener())
        cancelButton.setOnClickListener(buildClickedListener())
    }

    private fun buildCheckBoxClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            setCheckedItem(view as CheckBox)
        }
    }

    /**
     * Makes the boxes act like radio buttons: clicking one checks it and unchecks the other.
     * Tapping an already-checked box toggles it off, then this sets it back to checked, so one box
     * always stays selected.
     */
    private fun setCheckedItem(checkBox: CheckBox) {
        arrayOf(takePictureCheckBox, choosePhotoCheckBox).forEach { itemCheckBox ->
            itemCheckBox.isChecked = itemCheckBox == checkBox
        }
        checkedCheckBox = checkBox
    }

    private fun buildClickedListener(): View.OnClickListener {
        // One listener serves both buttons and tells them apart by comparing the clicked view with
        // each button.
        return View.OnClickListener { view ->
            if (view == confirmButton) {
                confirmListener.onConfirm(chosenMethod = getChosenMethod())
            }
            if (view == cancelButton) {
                cancelListener.onCancel()
            }
        }
    }

    fun getView(): View {
        return dialogView
    }

    /**
     * Any tracked box other than the take-picture one maps to CHOOSE_PHOTO.
     */
    private fun getChosenMethod(): String {
        return if (checkedCheckBox == takePictureCheckBox)
            TAKE_PICTURE
        else
            CHOOSE_PHOTO
    }

}
