/*
 * Plain page that also exposes the storage read and write permission names as a shared array.
 */
package com.zaldabex.aoshang1996.ui;

import android.Manifest;

public class FBYActivity extends PlainActivity {
    public static final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
