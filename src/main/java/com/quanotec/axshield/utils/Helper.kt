/*
 * Chooses a server from a list of ServerInfo entries and maps strings or booleans to drawables for
 * flags and checkbox states. GetBestServer reads the saved home coordinates from the application
 * data store. It finds the city of the nearest server using Distance, then hands that city to
 * GetBestCity, which returns the least-loaded server there. GetRandomServer picks a random entry's
 * city and also defers to GetBestCity, so both selection paths end at the lowest-load server of
 * one city.
 */
package com.quanotec.axshield.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.quanotec.axshield.Application
import com.quanotec.axshield.R
import com.quanotec.axshield.utils.JSON.ServerInfo
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

object Helper {
    /**
     * Spherical law of cosines: the cosine of the central angle between two points given in
     * degrees, which acos turns into an angle and the last steps convert to miles.
     */
    fun Distance(lat1: Float, lon1: Float, lat2: Float, lon2: Float): Float {
        val theta = lon1 - lon2
        var dist = sin(deg2rad(lat1.toDouble())) * sin(deg2rad(lat2.toDouble())) + cos(deg2rad(lat1.toDouble())) * cos(
            deg2rad(lat2.toDouble())
        ) * cos(deg2rad(theta.toDouble()))
        // Rounding can push the cosine slightly above 1, which acos cannot handle
        if (dist > 1.0) {
            dist = 1.0
        }
        dist = acos(dist)
        dist = rad2deg(dist)
        // Each degree of arc is 60 nautical miles and a nautical mile is about 1.1515 statute
        // miles, so an arc of 1 degree gives roughly 69.09.
        dist = 60 * dist * 1.1515
        return dist.toFloat()
    }

    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI
    }

    fun GetBestServer(serverList: List<ServerInfo>): ServerInfo? {
        var bestDistance: Float? = null
        var bestCity: String? = null

        // Missing home coordinates default to 0.0, so distances are then measured from latitude 0,
        // longitude 0.
        val homeLat = Application.getdataStore().getFloat("homeLat", 0.0f)
        val homeLon = Application.getdataStore().getFloat("homeLon", 0.0f)

        for (mServerInfo in serverList) {
            // A server with either coordinate exactly zero is treated as unplaced and skipped; if
            // every server is skipped or the list is empty, the method returns null.
            if (mServerInfo.approximateLatitude == 0.0f || mServerInfo.approximateLongitude == 0.0f) {
                continue
            }
            val distance = Distance(
                homeLat, homeLon, mServerInfo.approximateLatitude, mServerInfo.approximateLongitude
            )
            // Strict less-than keeps the first server seen on equal distance; only the city is
            // kept, since GetBestCity re-scans for the least-loaded server in it.
            if (bestDistance == null || bestCity == null || distance < bestDistance) {
                bestDistance = distance
                bestCity = mServerInfo.city
            }
        }

        return bestCity?.let { GetBestCity(serverList, it) }
    }

    fun GetBestCity(serverList: List<ServerInfo>, City: String): ServerInfo? {
        var bestLoadPercent: Float? = null
        var bestServerInfo: ServerInfo? = null

        for (mServerInfo in serverList) {
            // Exact, case-sensitive city match; ties in loadPercent keep the earlier entry, and no
            // match yields null.
            if (mServerInfo.city == City) {
                if (bestLoadPercent == null || bestServerInfo == null || mServerInfo.loadPercent < bestLoadPercent) {
                    bestLoadPercent = mServerInfo.loadPercent
                    bestServerInfo = mServerInfo
                }
            }
        }
        return bestServerInfo
    }

    fun GetRandomServer(serverList: List<ServerInfo>): ServerInfo? {
        // Math.random is in [0, 1), so with 5 servers the index ranges from 0 to 4; an empty list
        // gives index 0 and the lookup throws.
        val randomNumber = floor(Math.random() * serverList.size).toInt()
        return GetBestCity(serverList, serverList[randomNumber].city)
    }

    fun GetFlag(country: String, context: Context): Drawable? {
        // Matches exact English country names; any other string, including a different spelling,
        // falls back to R.drawable.nothing.
        return when (country) {
            "USA" -> ContextCompat.getDrawable(context, R.drawable.flags_usa)
            "Netherlands" -> ContextCompat.getDrawable(context, R.drawable.flags_netherlands)
            "Canada" -> ContextCompat.getDrawable(context, R.drawable.flags_canada)
            "South Korea" -> ContextCompat.getDrawable(context, R.drawable.flags_south_korea)
            "France" -> ContextCompat.getDrawable(context, R.drawable.flags_france)
            "Switzerland" -> ContextCompat.getDrawable(context, R.drawable.flags_switzerland)
            "Australia" -> ContextCompat.getDrawable(context, R.drawable.flags_australia)
            "Ireland" -> ContextCompat.getDrawable(context, R.drawable.flags_ireland)
            "Romania" -> ContextCompat.getDrawable(context, R.drawable.flags_romania)
            "United Kingdom" -> ContextCompat.getDrawable(context, R.drawable.flags_united_kingdom)
            "Argentina" -> ContextCompat.getDrawable(context, R.drawable.flags_argentina)
            "Spain" -> ContextCompat.getDrawable(context, R.drawable.flags_spain)
            "South Africa" -> ContextCompat.getDrawable(context, R.drawable.flags_south_africa)
            "Russia" -> ContextCompat.getDrawable(context, R.drawable.flags_russia)
            "Germany" -> ContextCompat.getDrawable(context, R.drawable.flags_germany)
            "Portugal" -> ContextCompat.getDrawable(context, R.drawable.flags_portugal)
            "Sweden" -> ContextCompat.getDrawable(context, R.drawable.flags_sweden)
            "Cyprus" -> ContextCompat.getDrawable(context, R.drawable.flags_cyprus)
            "Hong Kong" -> ContextCompat.getDrawable(context, R.drawable.flags_hong_kong)
            "Mexico" -> ContextCompat.getDrawable(context, R.drawable.flags_mexico)
            "Japan" -> ContextCompat.getDrawable(context, R.drawable.flags_japan)
            "Turkey" -> ContextCompat.getDrawable(context, R.drawable.flags_turkey)
            else -> ContextCompat.getDrawable(context, R.drawable.nothing)
        }
    }

    fun GetChecked(checked: Boolean, context: Context): Drawable? {
        return if (checked) ContextCompat.getDrawable(
            context, R.drawable.split_tunnel_checked
        )
        else ContextCompat.getDrawable(context, R.drawable.split_tunnel_unchecked)
    }

    fun GetSelectAllChecked(checked: Boolean, context: Context): Drawable? {
        return if (checked) ContextCompat.getDrawable(
            context, R.drawable.select_all_checked
        )
        else ContextCompat.getDrawable(context, R.drawable.select_all_unchecked)
    }
}
