/*
 * List page that shows its label. newInstance stores the given type in the arguments under "type",
 * and the arguments survive fragment recreation.
 */
package com.zaldabex.aoshang1996.ui;

import android.os.Bundle;

public class DataLisFragment extends PageFragment {

    public DataLisFragment() {
        super("列表");
    }

    public static DataLisFragment newInstance(int type) {
        DataLisFragment fragment = new DataLisFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
