/*
 * Shows a settings screen that lists the light, dark and system display modes, with the stored
 * mode checked. Opening it marks the day/night new badge as shown in PrefUtils. A row tap goes
 * from the view holder through DayNightItemClickListener to the fragment. Unless the tapped row is
 * the mode already stored, the fragment saves the row position as the new mode and recreates the
 * main activity.
 */
package jp.quatenex.linemanga.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.DayNightMode
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.ui_core.extensions.onClick

class DayNightModeFragment : BaseInTabFragment() {

    override fun getScreenName(): String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.day_night_mode_fragment, container, false)
        val title: TextView = view.findViewById(R.id.header_center_text_title)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        title.visibility = View.VISIBLE
        title.text = getString(R.string.day_night_mode)
        val prefUtils = PrefUtils.getInstance(requireContext())
        prefUtils.setIsDayNightNewBadgeShowed(true)
        // The checked flags are computed once from this value. The list order light, dark, system
        // must match the ints DayNightMode uses, because the row position is compared with
        // initMode.mode and then saved as the mode.
        val initMode: DayNightMode = DayNightMode.fromInt(prefUtils.dayNightMode)
        val dataList = listOf(
                DayNight(R.string.light_mode, initMode == DayNightMode.LIGHT_MODE),
                DayNight(R.string.dark_mode, initMode == DayNightMode.DARK_MODE),
                DayNight(R.string.system_mode, initMode == DayNightMode.SYSTEM_MODE)
        )
        recyclerView.adapter = DayNightModeAdapter(dataList, object : DayNightItemClickListener {
            override fun onItemClick(position: Int) {
                // Not process same item clicked
                if (initMode.mode == position) return
                // Nothing updates the checkmarks in place, so the new selection only shows once
                // this view is created again, for example after recreate().
                prefUtils.setDayNightMode(position)
                (activity as? LineMangaMainActivity)?.recreate()
            }
        })
        return view
    }

    interface DayNightItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Binds each DayNight entry to a row with a title and a checkbox; with a null listener, taps
     * are ignored.
     */
    inner class DayNightModeAdapter(
            private val items: List<DayNight>,
            private val clickListener: DayNightItemClickListener?
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<DayNightModeAdapter.ViewHolder>() {

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): DayNightModeAdapter.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.day_night_mode_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
                holder: DayNightModeAdapter.ViewHolder,
                position: Int
        ) {
            val dayNight = items[position]
            holder.titleText.setText(dayNight.modeName)
            holder.checkBox.isChecked = dayNight.isChecked
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class ViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
            val titleText: TextView = itemView.findViewById(R.id.tv_mode_txt)
            val checkBox: CheckBox = itemView.findViewById(R.id.cb_check)

            /**
             * The click handler is attached once per holder and reads adapterPosition at tap time,
             * so a recycled holder reports the row it currently shows.
             */
            init {
                view.onClick {
                    clickListener?.onItemClick(adapterPosition)
                }
            }
        }
    }

    /**
     * modeName is a string resource id that is passed to setText, not literal text.
     */
    data class DayNight(val modeName: Int,val isChecked: Boolean)
}
