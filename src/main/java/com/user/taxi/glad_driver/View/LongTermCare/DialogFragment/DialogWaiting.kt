package com.user.taxi.glad_driver.View.LongTermCare.DialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.user.taxi.glad_driver.R

/**
 * 等待中 dialog
 *
 * A spinner the long-term-care pages show while a request is running. It cannot be closed by
 * the user; the page that showed it dismisses it when the response arrives.
 */
class DialogWaiting : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back press and outside taps do not close it.
        isCancelable = false
        return inflater.inflate(R.layout.fragment_dialog_waiting, container, false)
    }
}
