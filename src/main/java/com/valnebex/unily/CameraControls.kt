/*
 * Drives a camera screen's facing and flash buttons. Touches scale a button down and back up. Each
 * release toggles that button's camera setting and spins its icon to the new image, with at most
 * one release per 200 ms acted on. Switching facing fades a cover view in over the preview, flips
 * the camera once the cover is opaque, then fades the cover out. reset syncs the icons with the
 * camera state and binds the buttons on its first call.
 */
package com.valnebex.unily

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import com.valnebex.hubbell.R
import com.jakewharton.rxbinding2.view.RxView
import com.wonderkiln.camerakit.CameraKit
import com.wonderkiln.camerakit.CameraView
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.sdk27.coroutines.onClick

class CameraControls(
    val coverView: View,
    val cameraView: CameraView,
    val facingButton: ImageView,
    private val flashButton: ImageView
) {

    /**
     * Returns true to fit the hold gesture's action type. The flip waits for the fade-in end
     * callback, so it happens behind a fully opaque cover.
     */
    private fun toggleFacingCamera(): Boolean {
        coverView.alpha = 0f
        coverView.visibility = View.VISIBLE
        coverView.animate()
            .alpha(1f)
            .setStartDelay(0)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The icon always shows the opposite facing: after switching to back it shows
                    // the front icon, as reset also does.
                    if (cameraView.isFacingFront()) {
                        cameraView.facing = CameraKit.Constants.FACING_BACK
                        rotateImage(facingButton, R.drawable.camera_facing_front)
                    } else {
                        cameraView.facing = CameraKit.Constants.FACING_FRONT
                        rotateImage(facingButton, R.drawable.camera_facing_back)
                    }
                    // Fade-out starts after 200 ms and runs for 300 ms. GONE then matches the
                    // state reset leaves the cover in.
                    coverView.animate()
                        .alpha(0f)
                        .setStartDelay(200)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                coverView.visibility = View.GONE
                            }
                        }).start()
                }
            }).start()
        return true
    }

    /**
     * Resetting rotation to 0 makes repeated presses spin the same full turn. The image is swapped
     * after 120 ms, partway through the 400 ms spin.
     */
    private fun rotateImage(view: ImageView, res: Int) {
        view.rotation = 0f
        view.animate()
            .rotationBy(360f)
            .setDuration(400L)
            .setInterpolator(OvershootInterpolator())
            .start()
        view.postDelayed({ view.setImageResource(res) }, 120)
    }

    private fun toggleFlashMode(): Boolean {
        // Any mode other than FLASH_OFF, such as auto, is switched to FLASH_OFF.
        if (cameraView.flash == CameraKit.Constants.FLASH_OFF) {
            cameraView.flash = CameraKit.Constants.FLASH_ON
            rotateImage(flashButton, R.drawable.camera_flash_on)
        } else {
            cameraView.flash = CameraKit.Constants.FLASH_OFF
            rotateImage(flashButton, R.drawable.camera_flash_off)
        }
        return true
    }

    @SuppressLint("CheckResult")
    private fun bindHoldGesture(view: View, returnFunction: () -> Boolean) {
        // The filter drives the press animation for every touch event as a side effect, then lets
        // only ACTION_UP through. The subscription is never disposed.
        RxView.touches(view)
            .filter { event ->
                onTouchEvent(view, event)
                event.action == MotionEvent.ACTION_UP
            }
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe {
                returnFunction.invoke()
            }
    }

    private fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        // Press scales to 88% and release back to 100%, each over 300 ms with overshoot. Other
        // actions leave the scale as is.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> pressDown(view)
            MotionEvent.ACTION_UP -> releasePress(view)
        }
        return true
    }


    private fun pressDown(view: View) {
        view.animate()
            .scaleX(0.88f)
            .scaleY(0.88f)
            .setDuration(300).setInterpolator(OvershootInterpolator())
            .start()
    }

    private fun releasePress(view: View) {
        view.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300).setInterpolator(OvershootInterpolator())
            .start()
    }

    /**
     * Calling this more than once adds second subscriptions, so each release would toggle twice.
     * reset guards against that.
     */
    fun bindClicks() {
        facingButton.onClick { }
        flashButton.onClick { }
        bindHoldGesture(facingButton) { return@bindHoldGesture toggleFacingCamera() }
        bindHoldGesture(flashButton) { return@bindHoldGesture toggleFlashMode() }
    }

    /**
     * Set after the first reset so later resets only refresh the icons.
     */
    private var clicksBound = false

    /**
     * Hides the cover and shows the icons for the camera's current facing and flash. The buttons
     * are bound on the first call only, since their subscriptions are never disposed.
     */
    fun reset() {
        coverView.visibility = View.GONE
        facingButton.setImageResource(if (cameraView.isFacingFront()) R.drawable.camera_facing_back else R.drawable.camera_facing_front)
        flashButton.setImageResource(if (cameraView.flash == CameraKit.Constants.FLASH_OFF) R.drawable.camera_flash_off else R.drawable.camera_flash_on)
        if (!clicksBound) bindClicks()
        clicksBound = true
    }
}
