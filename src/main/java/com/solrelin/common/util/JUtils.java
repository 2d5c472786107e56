/*
 * Text and view helpers: spannable strings with a first-line indent and an optional fixed line
 * height, tinting of an ImageView from a colour resource, counter arithmetic on numeric strings
 * that stops at zero, and an escaped default user-agent string.
 */
package com.solrelin.common.util;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.solrelin.common.BaseApplication;

/**
 * 工具类
 */
public class JUtils {

  public static int PAGE_NUMBER_LIMIT = 20;

  public static SpannableString getSpannableString(int margin, String txt) {
    SpannableString spannableString = new SpannableString(txt);
    // The first line is indented by margin pixels and later lines by 0; the span covers the whole
    // text.
    LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(margin, 0);
    spannableString.setSpan(span, 0, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  public static SpannableString setImageMargin(int margin, String selectedContent, float imageBounds) {
    SpannableString spannableString = new SpannableString(selectedContent);
    LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(margin, 0);
    spannableString.setSpan(span, 0, selectedContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // A bound of zero or less keeps the font's own line height.
    if (imageBounds > 0) {
      spannableString.setSpan(new ExcludeInnerLineSpaceSpan(imageBounds),
          0,
          selectedContent.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return spannableString;
  }

  static class ExcludeInnerLineSpaceSpan implements LineHeightSpan {
    private float mHeight;

    public ExcludeInnerLineSpaceSpan(float mHeight) {
      this.mHeight = mHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
      // 当前行的期望行高
      int originHeight = fm.descent - fm.ascent;
      if (originHeight <= 0)
        return;
      // Descent is scaled by the growth ratio, and ascent is set so that descent minus ascent
      // equals mHeight: an ascent of -40, a descent of 10 and mHeight 100 give a ratio of 2, a
      // descent of 20 and an ascent of -80.
      final float ratio = mHeight * 1.0f / originHeight;
      fm.descent = Math.round(fm.descent * ratio);
      fm.ascent = (int) Math.ceil(fm.descent - mHeight);
    }
  }

  //按颜色资源给ImageView着色
  public static void tintColor(ImageView btn, int color) {
    btn.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BaseApplication.getContext(), color)));
  }

  /**
   * Parses the string and adds or subtracts one, never going below 0: "5" with true gives 6, and
   * "0" with false gives 0. A string that cannot be parsed returns -1.
   */
  public static int calculateCount(String interactions, Boolean isAdd) {
    int count = -1;
    try {
      count = Integer.parseInt(interactions);
      if (isAdd) {
        count++;
      } else {
        count--;
        if (count < 0) {
          count = 0;
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return count;
  }

  public static String getUserAgent() {
    String userAgent = "";
    try {
      userAgent = WebSettings.getDefaultUserAgent(BaseApplication.getContext());
    } catch (Exception e) {
      userAgent = System.getProperty("http.agent");
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0, length = userAgent.length(); i < length; i++) {
      char c = userAgent.charAt(i);
      if (c <= '\u001f' || c >= '\u007f') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }
}
