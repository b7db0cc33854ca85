/*
 * Built from an activity and a factory for AlertDialog builders, which defaults to the builder's
 * own constructor.
 */
package com.valnebex.unily.dialog

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

public class DialogLauncher(
    activity: Activity,
    builderFactory: (Context) -> AlertDialog.Builder = { ctx -> AlertDialog.Builder(ctx) }
)
