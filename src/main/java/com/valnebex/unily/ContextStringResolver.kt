/*
 * Resolves string resource IDs through the given Context's getString.
 */
package com.valnebex.unily

import android.content.Context

class ContextStringResolver(private val ctx: Context) : StringResolver {
  override fun getString(resourceId: Int): String = ctx.getString(resourceId)
}
