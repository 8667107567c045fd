/*
 * Exit confirmation built from the shared confirm dialog with a fixed quit prompt.
 */
package com.zaldabex.aoshang1996.dialog;

public class DialogExit extends PublicDialog {

    public static DialogExit newInstance() {
        return withMessage(new DialogExit(), "确定退出应用吗？");
    }
}
