/*
 * Street view page that shows only its label text.
 */
package com.zaldabex.aoshang1996.ui;

public class StreetFragment extends PageFragment {

    public StreetFragment() {
        super("街景");
    }
}
