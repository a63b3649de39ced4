package app.transport

import android.view.View
import com.tellerex.prm.ui.MapActivity
import com.github.dhaval2404.colorpicker.adapter.MaterialColorPickerAdapter

/**
 * type is set by the constructor: 0 means ui is a MapActivity, 1 a MaterialColorPickerAdapter, and
 * onClick casts to match.
 */
class ClickHandler : View.OnClickListener {
    val ui: Any
    val type:Int

    constructor(activity: MapActivity) {
        ui=activity
        type=0
    }
    constructor(adapter: MaterialColorPickerAdapter) {
        ui=adapter
        type=1
    }

    override fun onClick(v: View) {
        when(type) {
            0->{
                val activity=ui as MapActivity
                activity.enableMyLocation()
            }
            1->{
                val adapter=ui as MaterialColorPickerAdapter
                // Taken before selected changes; afterwards indexOf would find the new colour
                // instead.
                val prevPosition = adapter.items.indexOf(adapter.selected)
                // the clicked view's tag holds its position in the colour list
                val position = v.tag as Int
                adapter.selected = adapter.items[position]
                // Both rows are redrawn so the old tick clears and the new one appears.
                adapter.notifyItemChanged(prevPosition)
                adapter.notifyItemChanged(position)
            }
        }
    }


}
