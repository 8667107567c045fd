/*
 * The factory gives the shared confirm dialog a fixed members-only prompt.
 */
package com.zaldabex.aoshang1996.dialog;

/**
 * 会员专享提示；确定（开通）时回调 "1"
 */
public class DialogVipHint extends PublicDialog {

    public static DialogVipHint newInstance() {
        return withMessage(new DialogVipHint(), "该内容为会员专享，是否开通会员？");
    }
}
