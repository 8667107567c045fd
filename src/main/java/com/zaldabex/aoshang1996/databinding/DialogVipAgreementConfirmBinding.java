/*
 * Satisfies the ViewBinding contract by returning a publicly assignable LinearLayout as the root
 * view.
 */
package com.zaldabex.aoshang1996.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogVipAgreementConfirmBinding implements ViewBinding {
    /**
     * Nothing here sets this field, so it must be assigned before getRoot is called.
     */
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
