/*
 * Callback for confirm dialogs; PublicDialog passes "1" when the user confirms.
 */
package com.zaldabex.aoshang1996.entity;

public interface IDialogCallBack {
    void ok(String str);
}
