// Stands in for RxAndroid's obfuscated AndroidSchedulers (d.a.y.c.a_2): hands on to
// io.reactivex.android.schedulers.AndroidSchedulers.
package d.a.y.c

import io.reactivex.android.schedulers.AndroidSchedulers

object a_2 {
    fun a() = AndroidSchedulers.mainThread()
}
