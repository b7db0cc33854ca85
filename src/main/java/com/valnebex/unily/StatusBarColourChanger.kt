package com.valnebex.unily

import android.view.View

class StatusBarColourChanger {

    /**
     * A dark status bar gets light icons, any other the dark icons of a light status bar.
     */
    fun change(view: View, darkStatusBar: Boolean) {
        view.systemUiVisibility = if (darkStatusBar) {
            view.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
