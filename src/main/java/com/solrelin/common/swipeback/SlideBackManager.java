package com.solrelin.common.swipeback;

import android.app.Activity;

/**
 * Contract for an Activity that can be closed by a sliding gesture.
 */
public interface SlideBackManager {
    /**
     * the Activity that is closed by sliding
     * @return the Activity to slide back
     */
    public Activity getSlideActivity();

    /**
     * tells whether the the Activity can slide back now.
     * @return true if sliding back is possible now
     */
    public boolean canBeSlideBack();

    /**
     * is sliding to close the Activity supported
     * @return true if sliding back is supported
     */
    public boolean supportSlideBack();

}
