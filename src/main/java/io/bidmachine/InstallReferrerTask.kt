/*
 * Handles the result of connecting to the install referrer service: on success it reads the
 * referrer details, converts them to InstallInfo, stores them on the provider and saves them
 * through InstallInfoWriter into InstallPreferences. Errors while reading are logged, errors while
 * saving are dropped, and the client connection is ended on every path.
 */
package io.bidmachine

import android.content.SharedPreferences
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import common.ErrorLogger
import install.InstallInfo
import tasks.Task

internal class InstallReferrerTask(
    private val parent: InstallInfoProvider.ReferrerConnector.StateListener,
    private val responseCode: Int,
) : Task {

    override fun execute() {
        val connector = this.parent.connector
        val client: InstallReferrerClient = connector.client
        val provider: InstallInfoProvider = connector.provider
        // Only a zero response code reads the referrer.
        if (this.responseCode == 0) run {
            // These are assigned inside the first try and used in the second, so any failure
            // before they are set skips saving through return@run.
            val preferences: SharedPreferences
            val writer: InstallInfoWriter
            try {
                val installReferrer: ReferrerDetails = client.installReferrer
                val installInfo: InstallInfo = provider.toInstallInfo(installReferrer)
                // Nothing is stored when every field is empty.
                if (installInfo.source == null && installInfo.medium == null) {
                    if (installInfo.clickTime == null || installInfo.clickTime == 0L) {
                        if (installInfo.installBeginTime == null || installInfo.installBeginTime == 0L) {
                            if (installInfo.referrerClickTime == null || installInfo.referrerClickTime == 0L) {
                                if ((installInfo.installTime == null || installInfo.installTime == 0L) && installInfo.googlePlayInstant == null) {
                                    return@run
                                }
                            }
                        }
                    }
                }
                // The provider copy is updated before the write, so it holds the new info even if
                // saving fails.
                provider.installInfo = installInfo
                preferences = InstallPreferences.get(connector.context)
                writer = InstallInfoWriter(installInfo, 0)
            } catch (e: Throwable) {
                ErrorLogger.log(e)
                return@run
            }
            try {
                val editor = preferences.edit()
                writer.invoke(editor)
                editor.apply()
            } catch (e: Throwable) { /* ignore */
            }
        }
        // This sits outside run, so return@run on empty info or an error still reaches this call.
        client.endConnection()
    }
}
