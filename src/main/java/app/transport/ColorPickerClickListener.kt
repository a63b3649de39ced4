/*
 * Handles a click on a route row in one of two modes fixed by the constructor: toggling the route
 * in the list fragment's route cache, or opening a colour picker for it. Toggle mode stores a
 * RouteKey in fragment.routeCache under fragment.cacheKey, refuses once the cache reaches
 * transportCount entries, and flips the CheckedTextView only when the cache really changed. Picker
 * mode builds a MaterialColorPickerDialog that is not shown here. It only supplies the shape and
 * carries a ColorPickListener for the route, while an AlertDialog with its own
 * MaterialColorPickerAdapter is what the user sees.
 */
package app.transport

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tellerex.prm.R
import com.google.android.flexbox.FlexboxLayoutManager

import app.transport.TransportListFragment.RouteAdapter
import app.transport.TransportListFragment.RouteItem
import app.transport.TransportListFragment.RouteListener
import com.github.dhaval2404.colorpicker.adapter.MaterialColorPickerAdapter
import com.github.dhaval2404.colorpicker.MaterialColorPickerDialog
import com.github.dhaval2404.colorpicker.model.ColorShape
import com.github.dhaval2404.colorpicker.model.ColorSwatch
import app.util.ColorUtils
import model.RouteKey

class ColorPickerClickListener : View.OnClickListener {
    val adapter: RouteAdapter
    val viewItem: View
    val routeItem: RouteItem
    /**
     * 0 selects the toggle path and 1 the colour dialog; nothing but the chosen constructor sets
     * it.
     */
    val type:Int


    /**
     * Kotlin picks this overload only when the argument's static type is CheckedTextView; the same
     * view passed as a plain View gets type 1.
     */
    constructor(adapter: RouteAdapter, viewItem: CheckedTextView, item: RouteItem) {
        this.adapter=adapter
        this.viewItem=viewItem
        this.routeItem=item
        type=0
    }

    constructor(adapter: RouteAdapter, v: View, item: RouteItem) {
        this.adapter=adapter
        this.viewItem=v
        this.routeItem=item
        type=1
    }


    override fun onClick(v: View?) {
        when(type) {
            0->{
                // With no listener on the adapter the click does nothing, which makes the later
                // non-null assertion hold.
                if (adapter.listener != null) {
                    var success = false
                    val listener = if (adapter.listener != null) adapter.listener as RouteListener else null
                    val text = viewItem as CheckedTextView
                    val item = routeItem
                    val fragment = listener!!.fragment
                    val ghide = RouteKey(item.id, item.type)
                    if (!text.isChecked) { // need to check it
                        val list = fragment.routeCache
                        // For example, with transportCount 5 a cache of 5 entries gives 5 > 4 and
                        // the toast is shown, while 4 entries pass; a transportCount of 0 refuses
                        // every addition.
                        if (list.size > fragment.transportCount - 1) {
                            Toast.makeText(
                                fragment.context,
                                String.format(fragment.getString(R.string.map_err_route_many), fragment.transportCount),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // A route without its own colour leaves the RouteKey's colour as
                            // constructed.
                            if (item.color != null) {
                                ghide.color = item.color
                            }
                            fragment.routeCache.put(fragment.cacheKey(ghide), ghide)
                            success = true
                        }
                    } else {
                        // Removal relies on cacheKey giving the same key for the same id and type
                        // as when the route was added.
                        fragment.routeCache.remove(fragment.cacheKey(ghide))
                        success = true
                    }
                    // On a refused addition neither the view nor item.checked changes, so both
                    // stay in step with the cache.
                    if (success) {
                        text.setChecked(!text.isChecked)
                        item.checked = text.isChecked
                    }
                }
            }
            1->{
                val defaultColor= ColorUtils.getTypeColor(routeItem.type)
                val color:Int
                val inputColor=routeItem.color
                // For example, a route with no colour of its own falls back to
                // ColorUtils.getTypeColor for its type.
                color=inputColor ?:defaultColor

                val colorHex = ColorUtils.toHexColor(color)
                val positiveButtonText = adapter.activity!!.getString(R.string.material_dialog_positive_button)
                val negativeButtonText = adapter.activity!!.getString(R.string.material_dialog_negative_button)

                val colorSwatch = ColorSwatch._300
                val colorShape = ColorShape.CIRCLE
                val dialogTitle = adapter.activity!!.getString(R.string.fragment_map_transport)
                val colorHexes = adapter.activity!!.getResources()
                    .getStringArray(R.array.themeColorHex)
                val colors = colorHexes.toList()
                val builder = MaterialColorPickerDialog(
                    adapter.activity!!,
                    dialogTitle,
                    positiveButtonText,
                    negativeButtonText,
                    ColorPickListener(adapter, viewItem, routeItem),
                    null,
                    colorHex,
                    colorSwatch,
                    colorShape,
                    colors,
                    false,
                    null
                )
                val dialogBuilder = AlertDialog.Builder(adapter.activity!!)
                dialogBuilder.setTitle(dialogTitle)
                dialogBuilder.setNegativeButton(negativeButtonText, null)
                val view = LayoutInflater.from(adapter.activity!!)
                    .inflate(R.layout.dialog_material_color_picker, null)
                dialogBuilder.setView(view)
                // This local shadows the RouteAdapter field, which is why the layout manager below
                // reaches the activity through this.adapter.
                val adapter = MaterialColorPickerAdapter(colors)
                adapter.colorShape = builder.colorShape
                adapter.tickColorPerCard = false
                // A blank hex leaves the picker with no preselected swatch.
                if (!colorHex.isBlank()) {
                    adapter.selected=colorHex
                }
                val materialColorsRecyclerView = view.findViewById<RecyclerView>(R.id.materialColorRV)
                materialColorsRecyclerView.setHasFixedSize(true)
                val layoutManager = FlexboxLayoutManager(this.adapter.activity!!)
                materialColorsRecyclerView.layoutManager = layoutManager
                materialColorsRecyclerView.adapter = adapter
                // The handler gets the picker adapter, whose selected field tracks the user's
                // choice, together with the builder that holds the route's ColorPickListener.
                val colorSelectionHandler = DialogClickHandler(adapter, builder)
                dialogBuilder.setPositiveButton(positiveButtonText, colorSelectionHandler)
                val dialog = dialogBuilder.create()
                // The dialog's buttons exist only after show(), so their colours are set
                // afterwards; -1 and -2 are the positive and negative button ids from
                // DialogInterface.
                dialog.show()
                //text colour of the positive button
                var positiveButtonColor = ContextCompat.getColor(dialog.context, R.color.positiveButtonTextColor)
                var positiveButton = dialog.getButton(-1)
                positiveButton?.setTextColor(positiveButtonColor)

                //text colour of the negative button
                var negativeButtonColor = ContextCompat.getColor(dialog.context, R.color.negativeButtonTextColor)
                var negativeButton = dialog.getButton(-2)
                negativeButton?.setTextColor(negativeButtonColor)
            }
        }
    }
}
