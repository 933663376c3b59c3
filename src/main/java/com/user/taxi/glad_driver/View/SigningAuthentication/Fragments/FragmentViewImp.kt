package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Page container of the signing-authentication flow. One fragment is kept per tag; switching hides
 * the others, so a page shown again keeps its data and gets onHiddenChanged(false).
 *
 * The shown page is made the primary navigation fragment, which the activity's back handling
 * reads. Nothing goes to the back stack, and commits allow state loss so a switch from a late
 * callback does not throw.
 */
class FragmentViewImp(private val fragmentManager: FragmentManager, private val containerId: Int) {

    /**
     * Shows the page tagged tag, or adds fragment under that tag when there is none; fragment is
     * unused when the page already exists.
     */
    fun switchFragment(fragment: Fragment, tag: String) {
        val existing = fragmentManager.findFragmentByTag(tag)
        if (existing != null && existing.isAdded && !existing.isHidden
            && fragmentManager.primaryNavigationFragment === existing) {
            return
        }
        val transaction = fragmentManager.beginTransaction()
        for (other in fragmentManager.fragments) {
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
}
