/*
 * Favorites page that shows only its centered label text.
 */
package com.zaldabex.aoshang1996.ui;

public class CollectFragment extends PageFragment {

    public CollectFragment() {
        super("收藏");
    }
}
