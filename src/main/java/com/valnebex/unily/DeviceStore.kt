package com.valnebex.unily

import android.app.Activity

/**
 * Bound per activity by ActivityModule; nothing reads it yet.
 */
class DeviceStore(private val activity: Activity)
