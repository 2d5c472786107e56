/*
 * Groups view animation helpers and an emoji insertion helper in a companion object, so callers
 * use them without an instance. rotateForward and rotateBackward are a matching pair: forward
 * turns a view half a turn and holds it there, and backward starts from that pose and returns it
 * to 0°. spin uses a property animator instead, and insertEmoji writes text at the cursor of an
 * emoji edit text.
 */
package com.solrelin.util

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.emoji.widget.EmojiAppCompatEditText

class AnimationHelper {

    companion object {

        fun rotateForward(v: View) {
            // Both pivots are 0.5 relative to the view itself, so it turns about its own center.
            val rotateAnimation = RotateAnimation(
                    0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.duration = 350

            // fillAfter keeps the view drawn at 180° after the animation ends, which is the pose
            // rotateBackward starts from.
            rotateAnimation.fillAfter = true
            v.startAnimation(rotateAnimation)
        }

        fun rotateBackward(v: View) {
            val rotateAnimation = RotateAnimation(
                    180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)

            rotateAnimation.fillAfter = true
            rotateAnimation.duration = 350
            v.startAnimation(rotateAnimation)
        }


        fun spin(v: View) {

            // Unlike the RotateAnimation helpers, this changes the view's real rotation property,
            // ending at 360°, which looks the same as 0°.
            val objectAnimator = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f)
            objectAnimator.duration = 500
            // repeatCount 3 plays the turn four times in all, about 2000 ms.
            objectAnimator.repeatCount = 3
            objectAnimator.start()


        }

        /**
         * emoji表情添加
         */
        fun insertEmoji(entity: sj.keyboard.data.EmoticonEntity, editText: EmojiAppCompatEditText) {
            // Null or empty content leaves the text unchanged.
            if (TextUtils.isEmpty(entity.content)) {
                return
            }
            // Text goes in at selectionStart and is inserted, so any selected text is kept rather
            // than replaced.
            val index = editText.selectionStart
            val editable = editText.text
            editable?.insert(index, entity.content)
        }
    }
}
