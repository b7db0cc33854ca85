/*
 * Fades a WebView in by animating its alpha from 0 to 1 over 600 milliseconds.
 */
package com.valnebex.unily.upload

import android.animation.ValueAnimator
import android.webkit.WebView

object WebViewFader {

    fun fadeIn(webView: WebView) {
        ValueAnimator.ofFloat(0f, 1f)
                .also { it.duration = 600 }
                .also { it.addUpdateListener(FadeUpdateListener(webView)) }
                .start()
    }

    private class FadeUpdateListener(private val webView: WebView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            // Alpha follows animatedFraction, which runs from 0 to 1 here, so the view starts
            // fully transparent.
            webView.alpha = animator.animatedFraction
        }
    }
}
