/*
 * Wraps a FragmentManager to add, replace, remove, hide or show fragments by tag. Each call
 * commits its own transaction and puts it on the back stack. Add, replace and show also make the
 * fragment the primary navigation fragment. Remove, hide and show look the fragment up by tag and
 * do nothing when none matches.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentPageTransAction(var fragmentManager: FragmentManager) {
    fun addNewFragment(containerId: Int, fragment: Fragment, tag: String) {
        val f = fragmentManager.findFragmentByTag(tag)
        val transaction = fragmentManager.beginTransaction()
        if (f != null) {
            // The old fragment is removed in a separate committed transaction before the add
            // transaction begun above is committed. The back stack therefore gets a remove entry
            // and then an add entry, and one back press undoes only the add.
            removeFragment(tag)
        }
        transaction.setPrimaryNavigationFragment(fragment)
        transaction.add(containerId, fragment, tag)
        // The back-stack entry name is built from the fragment's toString().
        transaction.addToBackStack("add$fragment")
        transaction.commit()
    }

    fun replaceFragment(containerId: Int, fragment: Fragment, tag: String) {
        val transaction = fragmentManager.beginTransaction()
        transaction.setPrimaryNavigationFragment(fragment)
        transaction.replace(containerId, fragment, tag)
        transaction.addToBackStack("replace$fragment")
        transaction.commit()
    }

    fun removeFragment(tag: String) {
        val f = fragmentManager.findFragmentByTag(tag)
        val transaction = fragmentManager.beginTransaction()
        // When no fragment has this tag, the transaction that was begun is never committed, so
        // nothing changes.
        if (f != null) {
            transaction.remove(f)
            transaction.addToBackStack("remove$f")
            transaction.commit()
        }
    }

    fun hideFragment(tag: String) {
        val f = fragmentManager.findFragmentByTag(tag)
        val transaction = fragmentManager.beginTransaction()
        if (f != null) {
            // Hiding keeps the fragment and its view in place. The next showFragment on it
            // triggers onHiddenChanged(false), which SignatureFragmant uses to clear its panel.
            transaction.hide(f)
            transaction.addToBackStack("hide$f")
            transaction.commit()
        }
    }

    fun showFragment(tag: String) {
        val f = fragmentManager.findFragmentByTag(tag)
        val transaction = fragmentManager.beginTransaction()
        if (f != null) {
            transaction.setPrimaryNavigationFragment(f)
            transaction.show(f)
            transaction.addToBackStack("show$f")
            transaction.commit()
        }
    }
}
