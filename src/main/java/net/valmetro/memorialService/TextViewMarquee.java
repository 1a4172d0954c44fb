/*
 * A text view that reports itself as focused at all times, so a marquee keeps scrolling even while
 * another view holds focus.
 */
package net.valmetro.memorialService;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * お知らせを流すテキスト（フォーカスがなくてもマーキーを動かす）
 */
public class TextViewMarquee extends AppCompatTextView {

    public TextViewMarquee(Context context) {
        super(context);
    }

    public TextViewMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
