/*
 * Fills rows of an app list from an array of WhitelistView items, showing each app's name, package
 * and icon. Each row comes from the layout resource passed in, or is a row the list hands back for
 * reuse.
 */
package com.quanotec.axshield.adapers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quanotec.axshield.R

class CustomWhitelist(
    context: Context,
    private var Views: Array<WhitelistView>,
    resourceid: Int
) : ArrayAdapter<WhitelistView>(context,resourceid,Views){
    private var inflater: LayoutInflater = LayoutInflater.from(context )
    private var resourceID: Int = resourceid

     override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A reused row already holds the same child views, so only new rows are inflated. Passing
        // false leaves attaching the row to the parent.
        val rowView: View = convertView ?: inflater.inflate(resourceID, parent, false)
        val textViewApp = rowView.findViewById<TextView>(R.id.text_APP_NAME)
        val packageValue= rowView.findViewById<TextView>(R.id.package_value)
        val imageIcon = rowView.findViewById<ImageView>(R.id.image_APP_ICON)

        // Items are read from the constructor array, so position indexes that array directly.
        val currentItem = Views[position]
         packageValue.setText(currentItem.appPackage)
         textViewApp.text = currentItem.appText
        imageIcon.setImageBitmap(currentItem.appImage)

         return rowView
    }
}
