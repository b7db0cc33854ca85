// Stands in for Anko's sdk27 coroutine listeners (org.jetbrains.anko.sdk27.coroutines), which no
// registry serves: onClick runs its handler in a coroutine on the given context.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun View.onClick(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(v: View?) -> Unit) =
    setOnClickListener { v -> GlobalScope.launch(context) { handler(v) } }
