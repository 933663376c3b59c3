/*
 * Shows a bottom sheet with up to three phone numbers to dial and a cancel button. The host must
 * call setCellPhoneList before the view is created, because onViewCreated reads the stored map
 * once to build the buttons and later calls don't refresh them. A DialogCellPhoneViewController
 * created in onViewCreated drives the views. Taps go back to the host through PhoneDialListener
 * and CanCelListener, and a tap does nothing if its listener was never set.
 */
package com.user.taxi.glad_driver.View.LongTermCare.DialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.DialogCellPhoneViewController
import com.user.taxi.glad_driver.ViewController.IDialogCellPhoneViewController

class DialogCellPhone : BottomSheetDialogFragment() {
    /**
     * Assigned only in onViewCreated. Touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewController: IDialogCellPhoneViewController
    lateinit var phoneDiallistener: PhoneDialListener
    /**
     * Defaults to an empty map, so if setCellPhoneList is never called, all three buttons are
     * hidden.
     */
    private var cellPhoneList: Map<String, String> = emptyMap()
    lateinit var cancelListener: CanCelListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Setting isCancelable to false keeps back presses and outside touches from dismissing the
     * sheet. Closing it is left to whoever handles the cancel button.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        isCancelable = false
        return inflater.inflate(R.layout.fragment_dialog_cell_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setDialog and setCancelButton, since both call the controller.
        viewController = DialogCellPhoneViewController(this)
        setDialog(cellPhoneList)
        setCancelButton()
    }

    /**
     * May be set before or after the sheet is shown, because each click handler checks
     * isInitialized at tap time rather than when it is built.
     */
    fun setphoneDiallistener(listener: PhoneDialListener) {
        this.phoneDiallistener = listener
    }

    fun setcancelListener(cancelListener: CanCelListener) {
        this.cancelListener = cancelListener
    }

    /**
     * Only takes effect if called before onViewCreated, which reads this map once.
     */
    fun setCellPhoneList(cellPhoneList: Map<String, String>) {
        this.cellPhoneList = cellPhoneList
    }

    private fun setDialog(cellPhoneList: Map<String, String>) {
        // The keys "phone", "telephone_1" and "telephone_2" each drive one button. An empty string
        // or a missing key hides that button.
        cellPhoneList["phone"].run {
            if (this.isNullOrEmpty()) {
                viewController.hideHomePhoneButton()
            } else {
                viewController.setHomePhoneNumber(this)
                viewController.showHomePhoneButton()
                viewController.setHomePhoneClickListener {
                    if (this@DialogCellPhone::phoneDiallistener.isInitialized) {
                        // Inside run, a bare this is the looked-up String? value, so the fragment
                        // needs this@DialogCellPhone. The !! holds because this branch runs only
                        // for a non-empty value.
                        phoneDiallistener.onDialPhone(this!!)
                    }
                }
            }
        }

        // Same pattern for telephone_1. For a map with phone mapped to an empty string and
        // telephone_1 mapped to a number, the home button is hidden and button one shows and dials
        // that number.
        cellPhoneList["telephone_1"].run {
            if (this.isNullOrEmpty()) {
                viewController.hideCellPhoneButtonOne()
            } else {
                viewController.setCellPhoneOneNumber(this)
                viewController.showCellPhoneButtonOne()
                viewController.setCellPhoneOneClickListener {
                    if (this@DialogCellPhone::phoneDiallistener.isInitialized) {
                        phoneDiallistener.onDialPhone(this!!)
                    }
                }
            }
        }

        // Same pattern for telephone_2. A map without this key hides button two.
        cellPhoneList["telephone_2"].run {
            if (this.isNullOrEmpty()) {
                viewController.hideCellPhoneButtonTwo()
            } else {
                viewController.setCellPhoneTwoNumber(this)
                viewController.showCellPhoneButtonTwo()
                viewController.setCellPhoneTwoClickListener {
                    if (this@DialogCellPhone::phoneDiallistener.isInitialized) {
                        phoneDiallistener.onDialPhone(this!!)
                    }
                }
            }
        }


    }

    /**
     * The click handler checks cancelListener when tapped, so a tap with no listener set leaves
     * the non-cancelable sheet open.
     */
    private fun setCancelButton() {
        viewController.setCancelClickListener {
            if (this::cancelListener.isInitialized) {
                cancelListener.OnCancel()
            }
        }
    }


    /**
     * Receives the number shown on the tapped button, exactly as it was stored in the map.
     */
    public interface PhoneDialListener {
        fun onDialPhone(phoneNumber: String)
    }

    public interface CanCelListener {
        fun OnCancel()
    }


}
