// Stand-in for ReaderView's colour set (library not served): colours of the body text and of the chapter title.
package com.reader.widget;

public class ColorsConfig {
    public final int contentColor;
    public final int titleColor;

    public ColorsConfig(int contentColor, int titleColor) {
        this.contentColor = contentColor;
        this.titleColor = titleColor;
    }
}
