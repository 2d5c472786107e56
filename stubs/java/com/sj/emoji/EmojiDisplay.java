// Stand-in for AndroidEmoji's EmojiDisplay (not served): sizes the Unicode emoji of a text to the line height (the system font draws them).
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class EmojiDisplay {
    public static int getFontHeight(TextView textView) {
        return EmoticonsKeyboardUtils.getFontHeight(textView);
    }

    /**
     * Marks each emoji of {@code text} (the spannable's own text when empty) in the spannable: the listener handles it
     * when given, otherwise it gets the font size.
     */
    public static Spannable spannableFilter(Context context, Spannable spannable, int fontSize, CharSequence text,
                                            EmojiDisplayListener listener) {
        CharSequence source = text == null || text.length() == 0 ? spannable : text;
        int length = Math.min(source.length(), spannable.length());
        int i = 0;
        while (i < length) {
            int cp = Character.codePointAt(source, i);
            int next = i + Character.charCount(cp);
            if (isEmoji(cp)) {
                while (next < length && isJoiner(Character.codePointAt(source, next))) {
                    next += Character.charCount(Character.codePointAt(source, next));
                }
                next = Math.min(next, length);
                if (listener != null) listener.onEmojiDisplay(spannable, i, next, fontSize);
                else spannable.setSpan(new AbsoluteSizeSpan(fontSize), i, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
        return spannable;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F300 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x1F1E6 && cp <= 0x1F1FF);
    }

    private static boolean isJoiner(int cp) {
        return cp == 0x200D || cp == 0xFE0F || (cp >= 0x1F3FB && cp <= 0x1F3FF) || (cp >= 0x1F1E6 && cp <= 0x1F1FF)
                || (cp >= 0x1F300 && cp <= 0x1FAFF);
    }
}
