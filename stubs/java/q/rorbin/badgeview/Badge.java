// Stand-in for q.rorbin BadgeView's Badge (not served): a badge bound to a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** A positive number shows it, a negative one shows a dot, 0 hides the badge. */
    Badge setBadgeNumber(int number);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View target);

    void hide(boolean animate);
}
