package net.obdefen.util.gesture;

import android.view.MotionEvent;

/**
 * Two-finger pinch detector. It reports the current distance between the first two pointers
 * and the distance they had when the second finger went down.
 */
public class PinchGestureDetector {

    private final PinchGestureListener mListener;
    private float mDistance;
    private float mPreDistance;

    public PinchGestureDetector(PinchGestureListener listener) {
        mListener = listener;
    }

    /**
     * タッチイベントを渡す
     * The listener is called on every move while two or more fingers are down.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                mPreDistance = getDistance(event);
                mDistance = mPreDistance;
                break;
            case MotionEvent.ACTION_MOVE:
                mDistance = getDistance(event);
                mListener.onPinchGestureListener(this);
                break;
        }
        return true;
    }

    private static float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 現在の2点間の距離
     */
    public float getDistance() {
        return mDistance;
    }

    /**
     * ピンチ開始時の2点間の距離
     */
    public float getPreDistance() {
        return mPreDistance;
    }

    public interface PinchGestureListener {
        void onPinchGestureListener(PinchGestureDetector detector);
    }
}
