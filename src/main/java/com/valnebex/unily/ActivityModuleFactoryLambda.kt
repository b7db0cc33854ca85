/*
 * Builds a new ActivityModule on each call, passing the receiver's a() result and the given
 * activity.
 */
package com.valnebex.unily

import android.app.Activity
import j.b.a.k0.c_2

internal object ActivityModuleFactoryLambda : (c_2<Any?>, Activity) -> ActivityModule {
    override fun invoke(receiver: c_2<Any?>, activity: Activity): ActivityModule {
        return ActivityModule(receiver.a(), activity)
    }
}
