/*
 * Builds an AlertDialog inside a DialogFragment from values set beforehand: title, message, two
 * button labels with optional handlers, a cancelable flag and a width fraction. Both buttons are
 * created with null listeners and get their real handlers only once the dialog shows. Those
 * handlers take the place of AlertDialog's automatic dismiss, so a handler that returns false
 * keeps the dialog open. The width is applied in onStart, after the window exists.
 */
package lib.ui.dialog.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 提示对话框：标题、内容、取消与确定按钮。按钮回调返回 true（或没有回调）时关闭对话框
 */
public class DialogBuilder extends DialogFragment {

    public static class Params {
        public boolean cancelable;
    }

    public interface Config {
        void apply(Params params);
    }

    public interface OnButtonClick {
        boolean onClick(View v);
    }

    private final Params params = new Params();
    private String title;
    private String message;
    private float width;
    private String negativeText;
    private String positiveText;
    private OnButtonClick negativeClick;
    private OnButtonClick positiveClick;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Changes params in place. show reads cancelable only at the moment it is called, so config
     * must come before show.
     */
    public void config(Config config) {
        config.apply(params);
    }

    /**
     * 对话框宽度占屏幕宽度的比例
     */
    public void setWidth(float width) {
        this.width = width;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeButton(String text, OnButtonClick click) {
        negativeText = text;
        negativeClick = click;
    }

    public void setPositiveButton(String text, OnButtonClick click) {
        positiveText = text;
        positiveClick = click;
    }

    public void show(FragmentManager manager) {
        // Copies cancelable from params at show time; a config call made after this point does not
        // reach the fragment through this method.
        setCancelable(params.cancelable);
        show(manager, "DialogBuilder");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setNegativeButton(negativeText, null).setPositiveButton(positiveText, null).create();
        // AlertDialog buttons can be fetched only after the dialog is shown, so the handlers are
        // attached in the show listener.
        dialog.setOnShowListener(d -> {
            bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeClick);
            bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveClick);
        });
        return dialog;
    }

    private void bind(Button button, OnButtonClick click) {
        button.setOnClickListener(v -> {
            // A button with no handler always dismisses; with a handler, only a true return
            // dismisses.
            if (click == null || click.onClick(v)) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is a fraction of the screen width, e.g. 0.8 on a 1080 px display gives 864 px; the
        // height wraps the content.
        getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * width), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
