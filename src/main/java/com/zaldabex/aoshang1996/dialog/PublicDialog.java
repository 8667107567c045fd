/*
 * Confirm dialog whose prompt travels in the fragment arguments. Subclasses pick the prompt
 * through withMessage, and the positive button reports to a callback that is set afterwards.
 */
package com.zaldabex.aoshang1996.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zaldabex.aoshang1996.entity.IDialogCallBack;

/**
 * 确认对话框：按类型显示提示，确定后回调 ok("1")，取消只关闭
 */
public class PublicDialog extends DialogFragment {
    private IDialogCallBack callback;

    /**
     * Any type other than 16 gives an empty prompt.
     */
    public static PublicDialog newInstance(int type) {
        // 16：关闭音乐
        return withMessage(new PublicDialog(), type == 16 ? "确定关闭音乐播放吗？" : "");
    }

    /**
     * Generic so that each subclass factory gets its own type back without a cast.
     */
    protected static <T extends PublicDialog> T withMessage(T dialog, String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Must be set before the positive button is pressed, since the button calls it directly.
     */
    public void setCallback(IDialogCallBack callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString("message"))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> callback.ok("1"))
                .create();
    }
}
