/*
 * Builds and shows a drop-down popup menu under the tapped title-bar button, with a single entry
 * to stop casting. onButtonClick reads value as the cast activity and puts one PopupItem in a
 * PopupHelper. It then inflates one row per PopupItem into the menu layout and gives each row a
 * PopupItemClickListener built on that same helper. The PopupWindow is created only after the rows
 * are added, and it is stored on the helper before it is configured and shown.
 */
package app.ads.convert

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.cast2.ActivityHolder
import com.welvelix.common.ui.view.TitleBar
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity
import social.media.downloader.video.picture.saver.R
import ui.widget.PopupDismissListener
import ui.widget.PopupHelper
import ui.widget.PopupItemClickListener
import java.util.ArrayList

/**
 * The cast screen's title-bar menu button; value is the CastWebVideoActivity.
 */
class CastMenuHandler : TitleBar.ButtonClickListener {
    @JvmField
    val kind: Int
    @JvmField
    val value: Any?

    constructor(value: Any?, kind: Int) {
        this.value = value
        this.kind = kind
    }

    override fun onButtonClick(view: View) {
        // The cast throws ClassCastException if value is any other type.
        val activity: CastWebVideoActivity = this.value as CastWebVideoActivity
        val menuList: ArrayList<PopupHelper.PopupItemBase> = ArrayList(2)
        val item = PopupHelper.PopupItem()
        item.type = 1
        item.label = activity.getString(R.string.stop_casting)
        menuList.add(item)

        val ph = PopupHelper(activity, view)
        ph.items = menuList
        ph.target = ActivityHolder(activity)
        val layoutInflater = LayoutInflater.from(activity)
        val contentView =
            View.inflate(activity, R.layout.th_popup_menu, null)
        val llMenuContainer = contentView.findViewById<LinearLayout>(R.id.popup_view_container)!!
        // Empties the container first so it holds only the rows added in the loop below.
        llMenuContainer.removeAllViews()
        for (popupItemBase in ph.items) {
        }

        for (i in ph.items.indices) {
            val popupItemBase = ph.items.get(i)
            // Only PopupItem entries get a row; other PopupItemBase entries are skipped.
            if (popupItemBase is PopupHelper.PopupItem) {
                val popupMenuItem = popupItemBase as PopupHelper.PopupItem

                // attachToRoot is false, so the row gets the container's layout params but joins
                // the container only through the explicit addView call.
                val itemView: View =
                    layoutInflater.inflate(R.layout.th_popup_action_menu_item, llMenuContainer, false)

                // The icon is not shown
                val imgIcon = itemView.findViewById<ImageView>(R.id.iv_menu_item_icon)!!
                imgIcon.visibility = View.GONE

                val tvName = itemView.findViewById<TextView>(R.id.tv_menu_item_name)!!
                tvName.text = popupMenuItem.label

                val imgCheckbox = itemView.findViewById<ImageView>(R.id.iv_checkbox)!!
                imgCheckbox.setColorFilter(
                    activity.getColor(R.color.th_menu_front_color)
                )
                // The checkbox is tinted yet hidden, so each row shows its label alone.
                imgCheckbox.visibility = View.GONE

                itemView.setOnClickListener(
                    PopupItemClickListener(
                        ph,
                        popupMenuItem
                    )
                )

                llMenuContainer.addView(itemView)
            }
        }
        // The last argument makes the window focusable, so it takes key and touch input while
        // open; both WRAP_CONTENT sizes fit it to its rows.
        ph.popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        ph.popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        ph.popupWindow.setTouchable(true)
        ph.popupWindow.setOutsideTouchable(true)
        ph.popupWindow.update()
        ph.popupWindow.setOnDismissListener(PopupDismissListener())
        ph.popupWindow.setOverlapAnchor(true)
        ph.popupWindow.showAsDropDown(view)
    }
}
