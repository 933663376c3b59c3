package com.user.taxi.glad_driver.ViewController;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Fragment counterpart of ActivityViewController. initView runs inside this constructor, before
 * subclass field initializers, so subclass view fields must not have initializers. Build it once
 * the fragment's view exists (onViewCreated or later).
 */
public abstract class FragmentViewController<T extends Fragment> {
    protected T fragment;

    public FragmentViewController(T fragment) {
        this.fragment = fragment;
        initView();
    }

    protected abstract void initView();

    /**
     * Looks the id up in the fragment's view. A DialogFragment whose content was set on its dialog
     * (no fragment view) is searched through the dialog. Returns null when neither has the id. The
     * cast is unchecked; a mismatched view type fails at the caller's assignment.
     */
    protected <V> V getView(int viewID) {
        View root = fragment.getView();
        if (root != null) {
            return (V) root.findViewById(viewID);
        }
        if (fragment instanceof DialogFragment) {
            Dialog dialog = ((DialogFragment) fragment).getDialog();
            if (dialog != null) {
                return (V) dialog.findViewById(viewID);
            }
        }
        return null;
    }
}
