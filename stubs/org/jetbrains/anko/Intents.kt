/*
 * Stand-in for Anko's startActivity extension (Anko is not served by any registry).
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Anko's version also takes pairs that become intent extras; this one takes none.
 */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
