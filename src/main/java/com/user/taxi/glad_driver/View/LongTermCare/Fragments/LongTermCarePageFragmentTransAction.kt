package com.user.taxi.glad_driver.View.LongTermCare.Fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment transactions of the long-term-care page's container. setfragmentManager must be called
 * before anything else.
 *
 * Nothing goes to the back stack: the host handles back itself. Commits allow state loss, so a
 * switch requested while the activity is stopped (e.g. from an API callback) is applied instead of
 * throwing.
 */
class LongTermCarePageFragmentTransAction {
    private var fragmentManager: FragmentManager? = null

    fun setfragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /**
     * In one transaction, hides every other fragment in containerId and shows the one tagged tag.
     * When no fragment has that tag yet, fragment is added under it; otherwise fragment is unused
     * and the existing one keeps its state (it gets onHiddenChanged(false)). The shown fragment
     * becomes the primary navigation fragment.
     */
    fun showFragment(containerId: Int, tag: String, fragment: Fragment) {
        val manager = requireManager()
        val existing = manager.findFragmentByTag(tag)
        val transaction = manager.beginTransaction()
        for (other in manager.fragments) {
            if (other !== existing && other.id == containerId && !other.isHidden) {
                transaction.hide(other)
            }
        }
        val target = if (existing != null) {
            transaction.show(existing)
            existing
        } else {
            transaction.add(containerId, fragment, tag)
            fragment
        }
        transaction.setPrimaryNavigationFragment(target)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Removes everything in containerId and puts fragment there under tag, as the primary
     * navigation fragment.
     */
    fun replaceFragment(containerId: Int, tag: String, fragment: Fragment) {
        val transaction = requireManager().beginTransaction()
        transaction.replace(containerId, fragment, tag)
        transaction.setPrimaryNavigationFragment(fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun requireManager(): FragmentManager {
        return fragmentManager ?: throw IllegalStateException("setfragmentManager was not called")
    }
}
