/*
 * Shows a custom full-screen dialog built from an argument Bundle and reports the pressed button
 * or a cancel to a Callback host. The Builder gathers title, message, labels, image, flags and a
 * params Bundle into the arguments, then adds the fragment either through a parent fragment's
 * manager with that fragment as target, or through an activity's support manager. onAttach finds
 * the host that receives events, onCreateDialog reads the arguments to set up the views, and the
 * click and cancel handlers pass a request code and the params Bundle back.
 */
package net.obdefen.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.valmetro.memorialService.R;

public final class MyDialogFragment extends DialogFragment {
    /**
     * Set in onAttach and cleared in onDetach; the button handlers and onCancel use it, so they
     * rely on the fragment being attached.
     */
    private Callback mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Host lookup order: the parent fragment if it implements Callback, else the activity,
        // else the target fragment. Because the activity is tried before the target fragment, a
        // host activity that implements Callback receives the events even when the dialog was
        // built for a fragment.
        Object callback = getParentFragment();
        if (callback == null) {
            callback = getActivity();
            if (callback == null || !(callback instanceof Callback)) {
                callback = getTargetFragment();
                if (callback == null || !(callback instanceof Callback)) {
                    // Reached when neither the activity nor the target fragment implements
                    // Callback, so a host without Callback fails at attach time.
                    throw new IllegalStateException();
                }
            }
        } else if (!(callback instanceof Callback)) {
            callback = getTargetFragment();
            // instanceof is false for null, so a missing target fragment also ends in the
            // exception.
            if (!(callback instanceof Callback)) {
                throw new IllegalStateException();
            }
        }
        mCallback = (Callback) callback;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to its former host.
        mCallback = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        try {
            // requestFeature must be called before setContentView, otherwise Android rejects it;
            // the no-title and full-screen settings apply to the custom layout set next.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.my_dialog);

            //背景の初期化
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Touches outside the dialog do not close it; the back key can still cancel it unless
            // the Builder set cancelable false.
            dialog.setCanceledOnTouchOutside(false);

            //タイトルの設定
            ((TextView) dialog.findViewById(R.id.title)).setText(getArguments().getString("title"));
            //テキスト表示の設定
            ((TextView) dialog.findViewById(R.id.message)).setText(getArguments().getString("message"));
            //スクロールの設定
            ((TextView) dialog.findViewById(R.id.message)).setMovementMethod(ScrollingMovementMethod.getInstance());

            //画像の設定（あれば）
            if (getArguments().getInt("image") != 0) {
                ((ImageView) dialog.findViewById(R.id.imageView)).setImageResource(getArguments().getInt("image"));
                // An image id of 0, the Builder's default, leaves the image view as the layout
                // defines it.
                dialog.findViewById(R.id.imageView).setVisibility(View.VISIBLE);
            }

            //ダイアログ表示消し
            dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button dismisses first and then reports; the Bundle passed on is null
                    // when no params were given to the Builder.
                    dismiss();
                    mCallback.onMyDialogSucceeded(getRequestCode(), Dialog.BUTTON_POSITIVE, getArguments().getBundle("params"));
                }
            });
            // The neutral button carries the Builder's negative label and reports BUTTON_NEUTRAL;
            // only the close button reports BUTTON_NEGATIVE.
            dialog.findViewById(R.id.neutral_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mCallback.onMyDialogSucceeded(getRequestCode(), Dialog.BUTTON_NEUTRAL, getArguments().getBundle("params"));
                }
            });
            dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mCallback.onMyDialogSucceeded(getRequestCode(), Dialog.BUTTON_NEGATIVE, getArguments().getBundle("params"));
                }
            });

            // ボタンラベルの設定
            String posLabel = getArguments().getString("positive_label");
            String negLabel = getArguments().getString("negative_label");
            // A null or empty positive label hides the positive button instead of showing it
            // blank.
            if( TextUtils.isEmpty( getArguments().getString("positive_label") ) ) {
                dialog.findViewById(R.id.positive_button).setVisibility( View.GONE );
            } else {
                ((Button) dialog.findViewById(R.id.positive_button)).setText( posLabel );
            }
            // The same rule for the neutral button, driven by the negative label.
            if( TextUtils.isEmpty( getArguments().getString("negative_label") ) ) {
                dialog.findViewById(R.id.neutral_button).setVisibility( View.GONE );
            } else {
                ((Button) dialog.findViewById(R.id.neutral_button)).setText( negLabel );
            }
            // The close button is only made visible here; when showClose is false it keeps
            // whatever visibility the layout gives it.
            if( getArguments().getBoolean("showClose") ) {
                dialog.findViewById(R.id.close_button).setVisibility( View.VISIBLE );
            }
        }
        catch (Exception e) {
            // 例外は無視する
        }

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled, for example by the back key; it cannot happen when
        // the Builder left cancelable false.
        mCallback.onMyDialogCancelled(getRequestCode(), getArguments().getBundle("params"));
    }

    private int getRequestCode() {
        // Activity-built dialogs carry the code in the arguments, fragment-built ones in the
        // target request code. Example: Builder(activity).requestCode(5) yields 5;
        // Builder(fragment) with no requestCode call yields the default -1 through the target.
        return getArguments().containsKey("request_code") ? getArguments().getInt("request_code") : getTargetRequestCode();
    }

    /**
     * ダイアログコールバックインタフェースを宣言する
     */
    public interface Callback {

        /**
         * ダイアログ選択確定を通知する
         */
        void onMyDialogSucceeded(final int requestCode, final int which, final Bundle bundle);

        /**
         * ダイアログキャンセルを通知する
         */
        void onMyDialogCancelled(final int requestCode, final Bundle bundle);
    }

    /**
     * ダイアログビルダー
     */
    public static class Builder {

        /**
         * Exactly one of these two is non-null, set by the chosen constructor; it decides both the
         * show path and where getContext comes from.
         */
        final AppCompatActivity mActivity;
        final Fragment          mParentFragment;

        String  mTitle;
        String  mMessage;
        String  mPositiveLabel;
        String  mNegativeLabel;
        /**
         * Every dialog shown without a tag call uses this same fragment tag.
         */
        String  mTag = "default";
        /**
         * Passed on unchanged when requestCode is never called, so handlers then see -1.
         */
        int     mRequestCode = -1;
        /**
         * Defaults to not cancelable, so show calls setCancelable(false) unless cancelable(true)
         * was set.
         */
        boolean mCancelable = false;
        boolean mShowClose = false;
        int     mImage = 0;
        String[] mItems;
        Bundle  mParams;

        /**
         * コンストラクタ（アクティビティ指定）
         */
        public <A extends AppCompatActivity & Callback> Builder(final A activity) {
            // The type bound makes the compiler require an activity that also implements Callback.
            mActivity = activity;
            mParentFragment = null;
        }

        /**
         * コンストラクタ（親フラグメント指定）
         */
        public <F extends Fragment & Callback> Builder(final F fragment) {
            // The type bound makes the compiler require a fragment that also implements Callback.
            mParentFragment = fragment;
            mActivity = null;
        }

        /**
         * ダイアログタイトルを設定する
         */
        public Builder title(final String title) {
            this.mTitle = title;
            return this;
        }

        public Builder title(final int titleResId) {
            // Resolved right away through the application context, so the fragment constructor
            // path needs its fragment to be attached to an activity at this point.
            return title(getContext().getString(titleResId));
        }

        /**
         * ダイアログメッセージを設定する
         */
        public Builder message(final String message) {
            this.mMessage = message;
            return this;
        }

        public Builder message(final int messageResId) {
            return message(getContext().getString(messageResId));
        }

        /**
         * 選択肢の項目配列を設定する
         */
        public Builder items(final String ... items) {
            this.mItems = items;
            return this;
        }

        /**
         * ダイアログ肯定ボタンのラベルを設定する
         */
        public Builder positive(final String label) {
            this.mPositiveLabel = label;
            return this;
        }

        public Builder positive(final int labelResId) {
            return positive(getContext().getString(labelResId));
        }

        /**
         * ダイアログ中立ボタンのラベルを設定する
         */
        public Builder negative(final String label) {
            this.mNegativeLabel = label;
            return this;
        }

        public Builder negative(final int labelResId) {
            return negative(getContext().getString(labelResId));
        }

        /**
         * ターゲットフラグメントのリクエストコードを指定する
         */
        public Builder requestCode(final int requestCode) {
            this.mRequestCode = requestCode;
            return this;
        }

        /**
         * ダイアログ設置画像を設定する
         */
        public Builder image(final int image) {
            this.mImage = image;
            return this;
        }

        /**
         * フラグメントタグを指定する
         */
        public Builder tag(final String tag) {
            this.mTag = tag;
            return this;
        }

        /**
         * 任意のパラメータを指定する
         */
        public Builder params(final Bundle params) {
            // Copies the caller's Bundle, so later puts into it are not seen by the dialog; the
            // copy is shallow, so mutable values inside are still shared.
            this.mParams = new Bundle(params);
            return this;
        }

        /**
         * ダイアログキャンセル許可を指定する
         */
        public Builder cancelable(final boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        /**
         * 閉じるボタンの表示を指定する
         */
        public Builder showClose(final boolean showClose) {
            this.mShowClose = showClose;
            return this;
        }


        /**
         * ダイアログ生成実行
         */
        public void show() {

            try {
                final Bundle args = new Bundle();
                args.putString("title", mTitle);
                args.putString("message", mMessage);
                args.putStringArray("items", mItems);
                args.putString("positive_label", mPositiveLabel);
                args.putString("negative_label", mNegativeLabel);
                args.putBoolean("cancelable", mCancelable);
                args.putBoolean("showClose", mShowClose);

                // Only stored when set, which is why the dialog's handlers can receive a null
                // params Bundle.
                if (mParams != null) {
                    args.putBundle("params", mParams);
                }
                args.putInt("image", mImage);

                final MyDialogFragment f = new MyDialogFragment();

                if (mParentFragment != null) {
                    // The request code travels with the target fragment here, so it is not put
                    // into the arguments on this path.
                    f.setTargetFragment(mParentFragment, mRequestCode);
                } else {
                    // Activity path: no target exists, so getRequestCode reads this argument
                    // instead.
                    args.putInt("request_code", mRequestCode);
                }
                // Fragments start cancelable, so only the false case needs a call.
                if (!mCancelable) {
                    f.setCancelable(false);
                }
                f.setArguments(args);

                // コミット
                if (mParentFragment != null) {
                    // Uses the parent's own manager rather than its child manager, so the dialog
                    // is a sibling of that fragment and reaches it through the target fragment in
                    // onAttach.
                    f.show(mParentFragment.getFragmentManager(), mTag);
                } else {
                    final FragmentManager fm = mActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(f, mTag);
                    // commitAllowingStateLoss does not throw if the activity has already saved its
                    // state, but then the added dialog may not be restored later.
                    transaction.commitAllowingStateLoss();
                }
            }
            catch ( Exception e ) { e.printStackTrace(); }
        }

        /**
         * コンテキストを取得する
         */
        private Context getContext() {
            // Falls back to the parent fragment's activity when no activity was given; the
            // application context is used for the string lookups.
            return (mActivity == null ? mParentFragment.getActivity() : mActivity).getApplicationContext();
        }
    }
}
