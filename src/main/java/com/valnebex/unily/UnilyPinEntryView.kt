package com.valnebex.unily

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import me.philio.pinentry.PinEntryView

/**
 * The (Context, AttributeSet) constructor lets this view be inflated from layout XML.
 */
class UnilyPinEntryView(context: Context, attrs: AttributeSet?) : PinEntryView(context, attrs) {

    // Consumes every touch without passing it to the default handling
    override fun onTouchEvent(event: MotionEvent?): Boolean = true

}
