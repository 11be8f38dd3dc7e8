/*
 * Checks the Locations page. It lists five cities in a fixed order, and its search filters while
 * ignoring case. Choosing a city connects to that city's least loaded server, and choosing another
 * while connected moves the connection. Afterwards a press disconnects, and a quick connect picks
 * the closest city again.
 */
package com.quanotec.axshield

import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.quanotec.axshield.AppHost.text
import com.quanotec.axshield.adapers.ServerListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationsTest : WithStubServer() {
    /**
     * Reads the adapter's items, so the result follows the current filter.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { (list.adapter.getItem(it) as ServerListView).serverText }

    private fun choose(activity: MainActivity, city: String) {
        activity.findViewById<View>(R.id.navigation_locations).performClick()
        // Waits for the list to fill, since the server list arrives from the stub server after the
        // page opens.
        AppHost.waitFor { activity.findViewById<ListView>(R.id.locationsViewList)?.adapter?.count == 5 }
        val list = activity.findViewById<ListView>(R.id.locationsViewList)
        // indexOf gives -1 for a city that is not listed, and getView then fails.
        val position = rows(list).indexOf(city)
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        // The city is awaited as well as Connected, because after a move the status already read
        // Connected beforehand.
        AppHost.waitFor { activity.text(R.id.connected_server) == city && activity.text(R.id.connectionStatus) == "Connected" }
    }

    @Test
    fun aChosenCityConnectsToItsLeastLoadedServerMovesARunningConnectionAndDisconnects() {
        val activity = AppHost.start()
        activity.findViewById<View>(R.id.navigation_locations).performClick()
        AppHost.waitFor { activity.findViewById<ListView>(R.id.locationsViewList)?.adapter?.count == 5 }
        val list = activity.findViewById<ListView>(R.id.locationsViewList)
        assertEquals(listOf("Netherlands - Amsterdam", "Germany - Frankfurt", "USA - New York", "Japan - Tokyo", "Canada - Toronto"), rows(list))
        val search = activity.findViewById<EditText>(R.id.locations_search)
        // "yORk" still matches "New York". The result is asserted without waiting, so the filter
        // applies at once.
        search.setText("yORk")
        assertEquals(listOf("USA - New York"), rows(list))
        // An empty query brings back all five rows.
        search.setText("")
        assertEquals(5, list.adapter.count)

        choose(activity, "USA - New York")
        assertEquals("127.0.0.6", activity.text(R.id.ipTxt))

        // Already connected, so this choice goes through the move path rather than a new connect.
        choose(activity, "Japan - Tokyo")
        assertEquals("127.0.0.7", activity.text(R.id.ipTxt))

        // The moved connection disconnects cleanly; then a quick connect picks the closest city afresh.
        activity.findViewById<View>(R.id.connectBtn).performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Disconnected" }
        assertEquals("127.0.0.1", activity.text(R.id.ipTxt))
        activity.findViewById<View>(R.id.connectBtn).performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Connected" }
        assertEquals("Netherlands - Amsterdam", activity.text(R.id.connected_server))
        assertEquals("127.0.0.3", activity.text(R.id.ipTxt))
    }
}
