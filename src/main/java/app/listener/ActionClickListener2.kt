/*
 * Routes one click to one of five behaviours picked by an integer type. The data object is cast to
 * whatever type that branch expects. Data and type are fixed at construction, and onClick reads
 * both on every click. The branches cover passcode recovery, starting an intent built by
 * VideoBackgroundPlayService, a login bottom sheet opened from a reminder fragment, handing the
 * click to dh_2.c, and a privacy sheet. If the type and the data's class don't match, the cast
 * throws ClassCastException.
 */
package app.listener

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.datastore.preferences.protobuf.w_2
import app.ads.AdClickHandler
import app.browser.DownloadFromAppFragment
import app.browser.FragmentHolder
import app.controller.AppSettings
import app.privacy.PrivacySheetDialog
import app.ui.dialog.LoginRemindFragment
import app.ui.widget.LoginBottomSheet
import app.util.ContextUtils
import com.inmobi.media.dh_2
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService
import com.drasavik.main.ui.activity.MainActivity
import com.drasavik.main.ui.activity.PasscodeLockActivity
import com.drasavik.main.ui.activity.VerifyEmailActivity
import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity
import io.bidmachine.PrivacySheetData

/**
 * The constructor stores the object and the branch selector without checking either, so a wrong
 * pairing only fails when onClick runs.
 */
class ActionClickListener2(data: Any, type: Int) : View.OnClickListener {
    val mData: Any
    val mType: Int

    init {
        mData = data
        mType = type
    }

    override fun onClick(view: View) {
        // str is declared outside the when but only the login branch assigns it, so it stays null
        // everywhere else.
        var str: String? = null
        // Types 0 to 3 select fixed branches, and any other value, negative ones included, falls
        // through to the privacy sheet branch.
        when (mType) {
            0 -> {
                val activity = mData as PasscodeLockActivity
                val log = PasscodeLockActivity.LOG
                val email = AppSettings.getEmail(activity)
                val securityQuestion = AppSettings.getSecurityQuestion(activity)
                // Email recovery takes precedence: if both an email and a question are stored,
                // only VerifyEmailActivity launches, and if neither is stored, the click does
                // nothing.
                if (!TextUtils.isEmpty(email)) {
                    val intent = Intent(activity, VerifyEmailActivity::class.java)
                    // The email screen goes through activityLauncher and the question screen
                    // through secondLauncher, so their results arrive on different launchers.
                    @Suppress("UNCHECKED_CAST")
                    (activity.activityLauncher as ActivityResultLauncher<Intent>).launch(intent)
                } else if (!TextUtils.isEmpty(securityQuestion)) {
                    val intent = Intent(activity, VerifySecurityQuestionActivity::class.java)
                    @Suppress("UNCHECKED_CAST")
                    (activity.secondLauncher as ActivityResultLauncher<Intent>).launch(intent)
                }
            }

            1 -> {
                val context: Context = mData as Activity
                val serviceLog = VideoBackgroundPlayService.LOG
                // The intent is built from the application context but started from the activity
                // itself.
                val intent = VideoBackgroundPlayService.buildIntent(context.applicationContext, false)
                intent.addFlags(872415232)
                context.startActivity(intent)
            }

            2 -> {
                val remindFragment = mData as LoginRemindFragment
                val activity = remindFragment.activity
                // Outside MainActivity nothing runs, so the reminder fragment stays open.
                if (activity is MainActivity) {
                    val fragment =
                        activity.supportFragmentManager.findFragmentByTag("DownloadFromApp") as DownloadFromAppFragment?
                    if (fragment != null) {
                        // For any result other than 0, 1 or 2, str stays null, and the isEmpty
                        // check below then skips the sheet.
                        when (w_2.a(fragment.detectAppType)) {
                            0 -> str = "https://m.facebook.com/login"
                            1 -> str = "https://www.instagram.com/accounts/login/"
                            2 -> str = "https://twitter.com/i/flow/login"
                        }
                        if (!TextUtils.isEmpty(str)) {
                            val requireActivity = fragment.requireActivity()
                            val floatMarginPx = fragment.topMargin
                            val create = FragmentHolder(fragment)
                            val bottomSheetDialog =
                                LoginBottomSheet(requireActivity, create)
                            val bundle = Bundle()
                            // The login URL and the fragment's top margin reach the bottom sheet
                            // as arguments under these two keys.
                            bundle.putString("login_url", str)
                            bundle.putFloat("login_top_margin", floatMarginPx)
                            bottomSheetDialog.arguments = bundle
                            LoginBottomSheet.LOG.debug("getInstance")
                            fragment.showDialog(
                                bottomSheetDialog,
                                "DownloadFromLinkLoginBottomSheet"
                            )
                        }
                    }
                    // The reminder is dismissed even when no DownloadFromApp fragment is found or
                    // no login URL applies.
                    remindFragment.dismiss()
                }
            }

            3 -> dh_2.c(mData as AdClickHandler, view)

            else -> {
                val privacySheetData = mData as PrivacySheetData
                val dialogRef = PrivacySheetDialog.currentDialog
                // The dialog's context is found from the clicked view, not from mData, which only
                // supplies the sheet parameters.
                val context = ContextUtils.findDialogContext(view.context, view)
                PrivacySheetDialog.show(
                    context,
                    privacySheetData.privacySheetParams
                )
            }
        }
    }
}
