/*
 * Implements an ObjectFunction whose behaviour depends on kind. When kind is 0, it copies fields
 * of an InstallReferrerData target into the SharedPreferences editor passed as the argument.
 * Present values are stored and absent ones have their keys removed. Any other kind passes a Set
 * target and the argument to Kh.a.
 */
package io.bidmachine

import android.content.SharedPreferences

import app.engine.cache.InstallReferrerData

import functions.ObjectFunction

import com.inmobi.media.Kh
import com.inmobi.media.q4_2

import prefs.PrefsHelper

// `kind` selects which of the two bodies this instance runs.
class InstallReferrerPrefsAction(
    val target: Any,
    val kind: Int,
) : ObjectFunction {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                // These unchecked casts throw ClassCastException if target or p1 do not match the
                // kind.
                val data = target as InstallReferrerData
                val editor = p1 as SharedPreferences.Editor
                // A null value removes the key, so no earlier value lingers for it.
                data.referrerUrl
                    ?.let { editor.putString("install_referrer_url", it) }
                    ?: editor.remove("install_referrer_url")
                data.installVersion
                    ?.let { editor.putString("install_version", it) }
                    ?: editor.remove("install_version")
                PrefsHelper.putNullableLong(editor, "install_referrer_click_sec", data.referrerClickSec)
                PrefsHelper.putNullableLong(editor, "install_begin_sec", data.beginSec)
                PrefsHelper.putNullableLong(editor, "install_referrer_click_server_sec", data.referrerClickServerSec)
                PrefsHelper.putNullableLong(editor, "install_begin_server_sec", data.beginServerSec)
                // The Boolean is stored as an int: true becomes 1, false becomes 0, and null
                // removes the key.
                val isGooglePlayInstant =
                    data.isGooglePlayInstant?.let { if (it) 1 else 0 }
                isGooglePlayInstant
                    ?.let { editor.putInt("is_google_play_instant", it) }
                    ?: editor.remove("is_google_play_instant")
                // This branch neither applies nor commits the editor; it only returns Unit.
                Unit
            }
            else -> Kh.a(target as Set<*>, p1 as q4_2)
        }
}
