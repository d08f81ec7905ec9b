package com.syverex.SmoreApp.adapters

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syverex.SmoreApp.R

/**
 * Spinner adapter whose first row is a non-selectable " Select a type of inquiry " hint.
 *
 */
class CustomSpinnerAdapter(context: Context, private val items: List<String>) :
    ArrayAdapter<String>(context, R.layout.item_coustom_spinner, items) {

    /**
     * Uses system display metrics; at density 2.0, 13 dp gives 26 px.
     */
    private fun toPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    private fun initialSelection(dropDown: Boolean): View {
        // A simple TextView used as a hint item (non selectable)
        val tv = TextView(context)
        tv.text = context.getString(R.string.type_of_inquiry)
        tv.gravity = Gravity.CENTER_HORIZONTAL
        tv.setTextColor(ContextCompat.getColor(context, R.color.black))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        tv.setPadding(toPx(13), toPx(13), toPx(13), toPx(13))
        if (dropDown) {
            // Hidden when the dropdown is opened
            tv.height = 0
        }
        return tv
    }

    override fun getCount(): Int {
        // One extra row for the hint at position 0, so every item sits one row lower.
        return items.size + 1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // We need to get a specific row in the list of rows to return
        return when (position) {
            // Position 0 always returns a fresh hint view, never an item.
            0 -> {
                initialSelection(false)
            }
            else -> {
                getCustomView(position, convertView, parent)
            }
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (position) {
            0 -> {
                initialSelection(true)
            }
            else -> {
                getCustomView(position, convertView, parent)
            }
        }
    }

    /**
     * Rows 1..n map to items 0..n-1 through getItem(position - 1).
     */
    private fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // New view needs to be inflated
        var view = convertView
        // A recycled view may be the plain hint TextView, which has no R.id.text, so it is
        // replaced by an inflated row.
        if (view == null || view is TextView) {
            // Inflate the layout of the row yourself
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.item_coustom_spinner, parent, false)
        }

        // Set the values item to the view in the list
        val item = getItem(position - 1)
        (view!!.findViewById<View>(R.id.text) as TextView).text = item
        return view
    }
}
