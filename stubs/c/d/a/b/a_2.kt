// Stands in for RxBinding's obfuscated RxView (c.d.a.b.a_2): hands on to
// com.jakewharton.rxbinding2.view.RxView.
package c.d.a.b

import android.view.View
import com.jakewharton.rxbinding2.view.RxView

object a_2 {
    fun a(view: View) = RxView.touches(view)
}
