/*
 * Routes a click to one of several actions chosen by kind, casting target to the type that action
 * needs. A target of the wrong type throws ClassCastException, and every kind other than 0 to 3 is
 * treated as a ViewPresenter. The actions show the PIN-lock dialog, leave desktop mode, switch a
 * title bar to view mode, open a clear-all bookmarks dialog, or mark a presenter clicked and
 * refresh it.
 */
package app.browser

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import app.controller.AppSettings
import app.player.ui.BookmarkClearClickListener
import app.presenter.ViewPresenter
import app.util2.DensityUtil
import com.welvelix.common.ui.view.TitleBar
import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView
import com.belrivia.ng.sdk.views.MiscClickListener
import social.media.downloader.video.picture.saver.R

class ClickHandler2(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as DownloadFromAppFragment
                DownloadFromAppFragment.log
                BrowserHomeFragment.EnableLockDialogFragment().showInFragment(fragment, "EnableLockInSettingDialogFragment")
                fragment.setPinTipsView.visibility = View.GONE
                // Saving false keeps the set-PIN tip from coming back.
                AppSettings.prefs.setBoolean(fragment.context, "need_to_show_set_pin_tips", false)
            }

            1 -> {
                val dialog = target as WebBrowserFragment2.FacebookDesktopAlertDialog
                val parent = dialog.parentFragment as WebBrowserFragment2?
                if (parent != null && !parent.isDetached) {
                    parent.toggleDesktopMode(false)
                }
                dialog.dismiss()
            }

            2 -> {
                val bar = target as TitleBar
                val logger = TitleBar.log
                bar.setTitleMode(TitleBar.TitleMode.View)
            }

            3 -> {
                val view = target as BookmarkPopupView
                val dialogView = LayoutInflater.from(view.hostContext).inflate(R.layout.th_dialog_bookmark_clear_all, null)
                // The !! throws if the inflated layout lacks either button.
                val deleteButton = dialogView.findViewById<Button>(R.id.btn_delete)!!
                val cancelButton = dialogView.findViewById<Button>(R.id.btn_cancel)!!
                val dialog = AlertDialog.Builder(view.hostContext)
                    .setView(dialogView)
                    .create()
                deleteButton.setOnClickListener(BookmarkClearClickListener(view, dialog))
                cancelButton.setOnClickListener((MiscClickListener(dialog, 2)))
                dialog.window?.let {
                    // Colour 0 is fully transparent, so only the inflated layout shows, with 24 dp
                    // of padding on each side.
                    it.setBackgroundDrawable(ColorDrawable(0))
                    it.decorView.setPadding(DensityUtil.dpToPx(24f), 0, DensityUtil.dpToPx(24f), 0)
                }
                // hostContext must be an Activity here, or this cast throws.
                dialog.setOwnerActivity(view.hostContext as Activity)
                dialog.show()
            }

            else -> {
                val presenter = target as ViewPresenter
                presenter.clicked = true
                presenter.update()
            }
        }
    }
}
