/*
 * Walks a WebView's back/forward history backwards from the current entry, giving a newline-joined
 * URL dump or a lazy sequence of earlier items.
 */
package com.valnebex.unily

import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import timber.log.Timber

fun WebBackForwardList.dumpAsString() = toIterable().joinToString(
        separator = "\n"
)

fun WebBackForwardList.toIterable() = Iterable { iterate() }

/**
 * Includes the current entry and stops at index 0, never reaching forward entries; a missing item
 * gives "".
 */
fun WebBackForwardList.iterate() = object: Iterator<String> {
    private var index = currentIndex

    override fun hasNext(): Boolean = index >= 0

    override fun next(): String = getItemAtIndex(index--)?.url ?: ""
}

fun WebBackForwardList.previousUrls() = Sequence {
    object: Iterator<WebHistoryItem> {
        private var index = currentIndex - 1

        override fun hasNext(): Boolean = index >= 0

        override fun next(): WebHistoryItem = getItemAtIndex(index--)
    }
}

/**
 * Starts at 1 for the current page and adds one for each directly preceding URL ending in "/menu";
 * e.g. home, a/menu, b/menu, current gives 3.
 */
fun countMenuDepth(history: WebBackForwardList): Int
{
    var count = 1
    for (item in history.previousUrls()) {
        val itemUrl = item.url
        Timber.d(itemUrl)
        if (!itemUrl.endsWith("/menu"))
            break
        count++
    }
    Timber.d("%d", count)
    return count
}
