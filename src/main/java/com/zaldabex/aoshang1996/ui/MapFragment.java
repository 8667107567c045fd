/*
 * Map page that shows its label; newInstance just calls the constructor.
 */
package com.zaldabex.aoshang1996.ui;

public class MapFragment extends PageFragment {

    public MapFragment() {
        super("地图");
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }
}
