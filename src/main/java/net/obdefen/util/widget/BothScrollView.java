package net.obdefen.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import net.valmetro.memorialService.R;

/**
 * Scroll container for one child that scrolls both horizontally and vertically by dragging. A
 * child that calls requestDisallowInterceptTouchEvent(true) keeps its drag; FrameLayout's
 * dispatch then skips onInterceptTouchEvent.
 */
public class BothScrollView extends FrameLayout {

    private ScrollViewListener mScrollViewListener;
    private boolean mFillViewport;
    private final int mTouchSlop;
    private boolean mIsBeingDragged = false;
    private float mLastX;
    private float mLastY;

    public BothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.bothScrollViewStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BothScrollView, R.attr.bothScrollViewStyle, 0);
        mFillViewport = a.getBoolean(R.styleable.BothScrollView_fillViewport, false);
        a.recycle();

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * スクロール位置の変更を通知するリスナーを設定する
     */
    public void setOnScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        measureChildWithMargins(child, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // Unconstrained in both axes, as ScrollView does for its one axis: the child takes the
        // size it wants and the rest is reached by scrolling.
        child.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentWidthMeasureSpec) - getPaddingLeft() - getPaddingRight() - widthUsed), MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentHeightMeasureSpec) - getPaddingTop() - getPaddingBottom() - heightUsed), MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!mFillViewport || getChildCount() == 0) {
            return;
        }
        // fillViewport: a child smaller than the view is stretched to fill it in that axis.
        View child = getChildAt(0);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (child.getMeasuredWidth() < width || child.getMeasuredHeight() < height) {
            child.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(child.getMeasuredWidth(), width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(child.getMeasuredHeight(), height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clamp again in case the child became smaller.
        scrollTo(getScrollX(), getScrollY());
    }

    /**
     * The position is clamped to 0 .. (child size - view size) in each axis. The child size
     * includes its scaleX/scaleY, since the family tree zooms its content that way with pivot 0,0.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int maxX = Math.max(0, (int) (child.getWidth() * child.getScaleX()) - (getWidth() - getPaddingLeft() - getPaddingRight()));
            int maxY = Math.max(0, (int) (child.getHeight() * child.getScaleY()) - (getHeight() - getPaddingTop() - getPaddingBottom()));
            x = Math.max(0, Math.min(x, maxX));
            y = Math.max(0, Math.min(y, maxY));
        } else {
            x = 0;
            y = 0;
        }
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Take the gesture over from the child once the finger has moved past the slop.
                if (!mIsBeingDragged && (Math.abs(ev.getX() - mLastX) > mTouchSlop || Math.abs(ev.getY() - mLastY) > mTouchSlop)) {
                    mIsBeingDragged = true;
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && (Math.abs(ev.getX() - mLastX) > mTouchSlop || Math.abs(ev.getY() - mLastY) > mTouchSlop)) {
                    mIsBeingDragged = true;
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                if (mIsBeingDragged) {
                    int deltaX = Math.round(mLastX - ev.getX());
                    int deltaY = Math.round(mLastY - ev.getY());
                    scrollBy(deltaX, deltaY);
                    // Keep the rounding remainder for the next move.
                    mLastX -= deltaX;
                    mLastY -= deltaY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Every touch is consumed so the moves after ACTION_DOWN keep arriving.
        return true;
    }

    /**
     * スクロール位置の変更を受け取るリスナー
     */
    public interface ScrollViewListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
