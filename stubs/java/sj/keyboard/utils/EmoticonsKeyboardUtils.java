// Stand-in for XhsEmoticonsKeyboard's EmoticonsKeyboardUtils (not served): sizes for emoticons drawn inside text.
package sj.keyboard.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class EmoticonsKeyboardUtils {
    /** The height of one line of the view's font, the size an inline emoticon gets. */
    public static int getFontHeight(TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }
}
