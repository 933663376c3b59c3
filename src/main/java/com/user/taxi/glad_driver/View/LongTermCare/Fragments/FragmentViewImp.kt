package com.user.taxi.glad_driver.View.LongTermCare.Fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment container of the long-term-care pages. Call setfragmentManager, settransAction and
 * setContainer before switching. switchFragment keeps pages alive (show/hide); replaceNewFragment
 * starts a page afresh and drops every other page.
 */
class FragmentViewImp {
    private var fragmentManager: FragmentManager? = null
    private var transAction: LongTermCarePageFragmentTransAction? = null
    private var containerId: Int = View.NO_ID

    fun setfragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun settransAction(transAction: LongTermCarePageFragmentTransAction) {
        this.transAction = transAction
    }

    fun setContainer(containerId: Int) {
        this.containerId = containerId
    }

    /**
     * Shows the page saved under fragmentTag, or adds fragment under it when there is none, and
     * hides the others. A page shown again keeps its state and gets onHiddenChanged(false).
     * Nothing happens when that page is already the one showing.
     */
    fun switchFragment(fragmentTag: String, fragment: Fragment) {
        val manager = fragmentManager ?: throw IllegalStateException("setfragmentManager was not called")
        val existing = manager.findFragmentByTag(fragmentTag)
        if (existing != null && existing.isAdded && !existing.isHidden
            && manager.primaryNavigationFragment === existing) {
            return
        }
        requireTransAction().showFragment(containerId, fragmentTag, fragment)
    }

    /**
     * Replaces everything in the container with fragment under fragmentTag, so the page is built
     * anew and every hidden page is destroyed.
     */
    fun replaceNewFragment(fragmentTag: String, fragment: Fragment) {
        requireTransAction().replaceFragment(containerId, fragmentTag, fragment)
    }

    private fun requireTransAction(): LongTermCarePageFragmentTransAction {
        return transAction ?: throw IllegalStateException("settransAction was not called")
    }
}
