package com.valnebex.unily

import android.app.Activity

// resolves the activity module for the given activity and returns its injector
fun j.b.a.k_2.activityInjector(activity: Activity): j.b.a.k_2 {
    // Type tokens for Activity and ActivityModule pick the binding that is invoked with this
    // activity.
    return j.b.a.m.h(this)
        .c(j.b.a.h0.c(object : j.b.a.c0<Activity>() {}), j.b.a.h0.c(object : j.b.a.c0<ActivityModule>() {}), null)
        .invoke(activity)
        .activityComponent()
}

// The names the activities build their containers by; each is the activity injector above.
fun activityComponent(container: j.b.a.k_2, activity: Activity): j.b.a.k_2 = container.activityInjector(activity)

fun parentComponentOf(container: j.b.a.k_2, activity: Activity): j.b.a.k_2 = container.activityInjector(activity)

fun resolveActivityComponent(container: j.b.a.k_2, activity: Activity): j.b.a.k_2 = container.activityInjector(activity)

@JvmName("resolveExtendedActivityComponent")
fun j.b.a.k_2.resolveActivityComponent(activity: Activity): j.b.a.k_2 = activityInjector(activity)
