// Stand-in for AndroidEmoji's EmojiDisplayListener (not served): lets a caller draw an emoji found in text itself.
package com.sj.emoji;

import android.text.Spannable;

public interface EmojiDisplayListener {
    void onEmojiDisplay(Spannable spannable, int start, int end, int fontSize);
}
