/*
 * Shows a titled list of strings with one close button. It reports a tapped row, the close button
 * or a cancel to whichever host implements Callback. The host is resolved in onAttach and held in
 * mCallback until onDetach, and the click listeners built in onCreateDialog read it. Each callback
 * gets the request code and a "params" bundle read back from the arguments.
 */
package net.obdefen.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.valmetro.memorialService.R;

/**
 * List version of MyDialogFragment. All settings travel in the arguments Bundle written by
 * Builder.show, so they survive the fragment being recreated. Results go to a Callback.
 */
public final class MyListDialogFragment extends DialogFragment {
    /**
     * Set in onAttach and cleared in onDetach; the row, button and cancel handlers all call
     * through it.
     */
    private Callback mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The callback is looked up as in MyDialogFragment: parent fragment, then activity, then
        // target fragment. If none implements Callback the dialog throws IllegalStateException.
        Object callback = getParentFragment();
        if (callback == null) {
            callback = getActivity();
            // An activity that does not implement Callback falls through to the target fragment.
            if (callback == null || !(callback instanceof Callback)) {
                callback = getTargetFragment();
                if (callback == null || !(callback instanceof Callback)) {
                    throw new IllegalStateException();
                }
            }
        } else if (!(callback instanceof Callback)) {
            // A parent fragment that is not a Callback also falls back to the target fragment;
            // instanceof is false for null, so a missing target throws as well.
            callback = getTargetFragment();
            if (!(callback instanceof Callback)) {
                throw new IllegalStateException();
            }
        }
        mCallback = (Callback) callback;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached fragment no longer points at its host.
        mCallback = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with a custom layout, so the title, list and button all come from
        // my_list_dialog.
        Dialog dialog = new Dialog(getActivity());

        try {
            // requestFeature must run before setContentView, or the platform throws.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.my_list_dialog);

            //背景の初期化
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Only taps outside are ignored; the back key still cancels and reaches onCancel.
            dialog.setCanceledOnTouchOutside(false);

            //タイトルの設定
            ((TextView) dialog.findViewById(R.id.title)).setText(getArguments().getString("title"));

            //リストの設定
            String[] items = getArguments().getStringArray("items");
            ListView listView = (ListView) dialog.findViewById(R.id.listView);
            // Each row inflates my_list_dialog_list and shows its string in R.id.textView, in the
            // order of the items array.
            listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.my_list_dialog_list, R.id.textView, items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // dismiss only queues the removal, so the fragment is still attached and
                    // mCallback still set when the callback below runs.
                    dismiss();
                    // which is the 0-based index of the tapped row.
                    mCallback.onMyListDialogSucceeded(getRequestCode(), position, getArguments().getBundle("params"));
                }
            });

            //閉じるボタンの設定
            ((Button) dialog.findViewById(R.id.close_button)).setText(getArguments().getString("negative_label"));
            dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Same report as a back-key cancel, so the host cannot tell the two apart.
                    mCallback.onMyListDialogCancelled(getRequestCode(), getArguments().getBundle("params"));
                }
            });
        }
        catch (Exception e) {
            // 例外は無視する
        }

        // Returned even when the setup above threw, with whatever parts were set before the
        // exception.
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called only for back-key or similar cancelling. The row and button clicks call dismiss,
        // which does not reach onCancel.
        mCallback.onMyListDialogCancelled(getRequestCode(), getArguments().getBundle("params"));
    }

    private int getRequestCode() {
        // -1 when the argument is missing, the same default that Builder uses.
        return getArguments().getInt("request_code", -1);
    }

    /**
     * ダイアログコールバックインタフェースを宣言する
     */
    public interface Callback {

        /**
         * リスト項目の選択を通知する
         */
        void onMyListDialogSucceeded(final int requestCode, final int which, final Bundle params);

        /**
         * ダイアログキャンセルを通知する
         */
        void onMyListDialogCancelled(final int requestCode, final Bundle params);
    }

    /**
     * ダイアログビルダー
     */
    public static class Builder {

        /**
         * The constructor's type bound makes this activity a Callback too, so onAttach finds it
         * when there is no parent fragment.
         */
        final AppCompatActivity mActivity;

        String   mTitle;
        String   mNegativeLabel;
        /**
         * No setter changes it, so every dialog shown by this Builder is added under this tag.
         */
        String   mTag = "default";
        int      mRequestCode = -1;
        /**
         * Stored as passed; with the varargs form each string becomes one row.
         */
        String[] mItems;

        /**
         * コンストラクタ（アクティビティ指定）
         */
        public <A extends AppCompatActivity & Callback> Builder(final A activity) {
            mActivity = activity;
        }

        /**
         * ダイアログタイトルを設定する
         */
        public Builder title(final String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * リクエストコードを指定する
         */
        public Builder requestCode(final int requestCode) {
            this.mRequestCode = requestCode;
            return this;
        }

        /**
         * 選択肢の項目配列を設定する
         */
        public Builder items(final String ... items) {
            this.mItems = items;
            return this;
        }

        /**
         * 閉じるボタンのラベルを設定する
         */
        public Builder negative(final String label) {
            this.mNegativeLabel = label;
            return this;
        }

        /**
         * ダイアログ生成実行
         */
        public void show() {

            try {
                final Bundle args = new Bundle();
                args.putString("title", mTitle);
                args.putStringArray("items", mItems);
                args.putString("negative_label", mNegativeLabel);
                // No "params" bundle is written here, so dialogs from this Builder hand null
                // params to the callbacks.
                args.putInt("request_code", mRequestCode);

                final MyListDialogFragment f = new MyListDialogFragment();
                // Everything onCreateDialog reads comes from these arguments.
                f.setArguments(args);

                // コミット
                // As in MyDialogFragment's activity path, state loss is allowed.
                final FragmentManager fm = mActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Added without a container, so the DialogFragment shows its dialog window rather
                // than placing a view.
                transaction.add(f, mTag);
                transaction.commitAllowingStateLoss();
            }
            catch ( Exception e ) { e.printStackTrace(); }
        }
    }
}
