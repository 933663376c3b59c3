package com.user.taxi.glad_driver.View.Information.Fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps one fragment per tag in the container and shows only one of them at a time. Call
 * setfragmentManager, settransAction and setContainer before switchFragment.
 */
class FragmentViewImp : FragmentView {
    private var fragmentManager: FragmentManager? = null
    private var transAction: TransAction? = null
    private var containerId: Int = View.NO_ID

    fun setfragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun settransAction(transAction: TransAction) {
        this.transAction = transAction
    }

    fun setContainer(containerId: Int) {
        this.containerId = containerId
    }

    /**
     * Shows the fragment saved under fragmentTag, or adds fragment under it the first time, and
     * hides the others. Nothing happens when that fragment is already the one showing, so a
     * re-selected tab keeps its state.
     */
    override fun switchFragment(fragmentTag: String, fragment: Fragment) {
        val manager = fragmentManager ?: throw IllegalStateException("setfragmentManager was not called")
        val action = transAction ?: throw IllegalStateException("settransAction was not called")
        val existing = manager.findFragmentByTag(fragmentTag)
        if (existing != null && existing.isAdded && !existing.isHidden
            && manager.primaryNavigationFragment === existing) {
            return
        }
        action.showFragment(containerId, fragmentTag, fragment)
    }
}
