/*
 * Passes each vertical scroll position change on to one optional listener, along with the view
 * that scrolled.
 */
package net.obdefen.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every change of its scroll position to a listener.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener mScrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * スクロール位置の変更を通知するリスナーを設定する
     */
    public void setOnScrollViewListener(ScrollViewListener listener) {
        // Only one listener is kept; a later call replaces it.
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Without a listener the change is handled only by ScrollView.
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    /**
     * スクロール位置の変更を受け取るリスナー
     */
    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets, oldX and oldY the previous ones.
         */
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
