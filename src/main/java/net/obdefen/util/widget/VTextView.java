package net.obdefen.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One column of vertical (縦書き) text, drawn character by character from top to bottom. Each
 * character gets a square cell of the text size, or smaller when the view is not tall enough for
 * them all. Characters listed in CharSetting are rotated and shifted inside their cell.
 */
public class VTextView extends View {

    private final Paint mPaint;
    private String mText = "";

    public VTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        // 14sp until setTextSize is called.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * 表示する文字列を設定する
     */
    public void setText(String text) {
        mText = text;
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * 文字サイズを設定する
     * @param size pixels, not sp: callers multiply by the display density themselves
     */
    public void setTextSize(int size) {
        mPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Math.ceil(mPaint.getTextSize());
        int count = mText.codePointCount(0, mText.length());
        int width = size + getPaddingLeft() + getPaddingRight();
        int height = size * count + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float textSize = mPaint.getTextSize();
        float size = textSize;
        // 高さが足りないときは、全部の文字が収まるように小さくして描く
        int count = mText.codePointCount(0, mText.length());
        float room = getHeight() - getPaddingTop() - getPaddingBottom();
        if (count > 0 && size * count > room) {
            size = room / count;
            mPaint.setTextSize(size);
        }
        // The column is centred in the space between the paddings.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        // Baseline of the first character: the bottom of its cell less the descent, so that the
        // part below the baseline stays in the cell.
        float baseline = getPaddingTop() + size - mPaint.descent();

        int i = 0;
        while (i < mText.length()) {
            int codePoint = mText.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            i += Character.charCount(codePoint);

            CharSetting setting = CharSetting.getSetting(character);
            if (setting == null) {
                canvas.drawText(character, left, baseline, mPaint);
            } else {
                // The canvas turns by angle around the cell's bottom-left corner, the usual draw
                // origin, and the offsets (fractions of the text size) are applied in that turned
                // frame. For example ー (-90, y 0.9) becomes a vertical bar in the middle of its
                // cell, and 「 (90, x -1) is moved back up into its own cell.
                canvas.save();
                canvas.rotate(setting.angle, left, baseline);
                canvas.drawText(character, left + setting.x * size, baseline + setting.y * size, mPaint);
                canvas.restore();
            }

            baseline += size;
        }
        mPaint.setTextSize(textSize);
    }
}
