package net.obdefen.util.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import net.valmetro.memorialService.R;

/**
 * Modal "please wait" dialog. The user cannot cancel it; the code that shows it closes it with
 * cancel().
 */
public final class MyProgressFragment extends DialogFragment {

    /**
     * 表示するメッセージを指定してインスタンスを生成する
     */
    public static MyProgressFragment newInstance(String message) {
        MyProgressFragment f = new MyProgressFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        f.setArguments(args);
        // Neither the back key nor an outside touch closes it.
        f.setCancelable(false);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        // requestFeature must run before setContentView, or the platform throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.my_progress_dialog);

        //背景の初期化
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        //メッセージの設定
        ((TextView) dialog.findViewById(R.id.message)).setText(getArguments().getString("message"));

        return dialog;
    }

    /**
     * ダイアログを閉じる
     * Safe to call more than once, before the show transaction has run (the remove is queued
     * behind it), and after the host's state is saved. A fragment that was never shown has no
     * fragment manager; that IllegalStateException is ignored too.
     */
    public void cancel() {
        try {
            dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            // 既に閉じている・表示前などは無視する
        }
    }
}
