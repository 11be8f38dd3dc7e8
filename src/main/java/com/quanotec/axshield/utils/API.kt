package com.quanotec.axshield.utils

import android.util.Log
import com.quanotec.axshield.Application
import com.quanotec.axshield.model.Profile
import com.quanotec.axshield.preferences.PreferencesPreferenceDataStore
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.engine.android.Android
import io.ktor.client.features.ClientRequestException
import io.ktor.client.features.HttpRequestTimeoutException
import io.ktor.client.features.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import java.net.SocketTimeoutException
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.ConnectTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object API {
    val profile: Profile = Application.profile
    val store: PreferencesPreferenceDataStore = Application.dataStore
    private const val DNS_SLEEP_WAIT = 250
    var dnsOkay = false
    val gson = Gson()

    // Fetches the URL on the IO dispatcher; returns null if the request failed.
    private suspend fun api(api: String): String?{
        var error: String? = null
        var result = ""
        val client = HttpClient(Android) {
            install(HttpTimeout){
                this.requestTimeoutMillis = 5000
                this.connectTimeoutMillis = 5000
                this.socketTimeoutMillis = 5000
            }
        }

        val job = applicationScope.launch(Dispatchers.IO) {
            try {
                val response: HttpResponse = client.get(api)
                response.status
                val responseArray: ByteArray = response.receive()
                result = responseArray.decodeToString()
            }
            catch (socketException: SocketTimeoutException) {
                error = socketException.toString()
            }
            catch (timeOutException: ConnectTimeoutException) {
                error = timeOutException.toString()
            }
            catch (timeOutMillisException: HttpRequestTimeoutException) {
                error = timeOutMillisException.toString()
            }
            catch (exception: ClientRequestException) {
                error = exception.toString()
            }
            catch (exception: Exception) {
                error = exception.toString()
            }
        }
        // The client is closed only after the job finishes, so the request is never cut off and
        // result and error are final when read; a cancelled caller closes it at once.
        try {
            job.join()
        } finally {
            client.close()
        }
        // Any exception yields null; an empty body still counts as success.
        return if(error != null) null else result
    }

    suspend fun GetIP(): String?{
        val result = api("https://pro.ip-api.com/json/?fields=lat,lon,query&key=YOUR_IP_API_KEY") ?: return null
        // A reply that is no IP record counts as a failed request.
        val IPInfo = try { gson.fromJson(result, JSON.IP::class.java) } catch (e: JsonParseException) { null } ?: return null
        return IPInfo.query
    }

    suspend fun ServerInfo() {
        val result = api("https://api.service.example/serverInfoVPN") ?: return
        // The raw JSON is stored once it parses; a failed request, or a reply that is no server
        // list, leaves both the stored value and profile.serverList unchanged.
        val serverArray: Array<JSON.ServerInfo> = try {
            gson.fromJson(result, Array<JSON.ServerInfo>::class.java)
        } catch (e: JsonParseException) { null } ?: return
        store.putString("serverList", result)

        val serverList = ArrayList<JSON.ServerInfo>()
        serverList.addAll(serverArray)
        profile.serverList = serverList
    }

    suspend fun GetClientVals(): JSON.IP? {
        var result = api("https://pro.ip-api.com/json/?fields=lat,lon,query&key=YOUR_IP_API_KEY")
        // A reply that is no IP record counts as a failed lookup.
        if (result != null)
            try { return Gson().fromJson(result, JSON.IP::class.java) } catch (e: JsonParseException) {}

        // Fallback service, used only when the first lookup failed.
        result = api("https://api.service.example/ipInfo")
        if (result != null)
            try { return gson.fromJson(result, JSON.IP::class.java) } catch (e: JsonParseException) {}

        return null
    }

    /**
     * Synchronized on API, so only one DNS check and wait runs at a time.
     */
    @Synchronized
    private fun resolveDns(): Boolean {
        val remoteDnsJob = RemoteDnsCheck()
        remoteDnsJob.execute()
        var timeSlept = 0
        try {
            // Polls every 250 ms for at most 4000 ms, so about 16 sleeps, then gives up; an
            // interrupt ends the wait early and falls through to the same check.
            while (!dnsOkay && timeSlept < 1000 * 4) {
                Thread.sleep(DNS_SLEEP_WAIT.toLong())
                timeSlept += DNS_SLEEP_WAIT
            }
        }
        catch (exception: InterruptedException) {
        }
        // The check job is cancelled only when dnsOkay is still false after the wait.
        if (!dnsOkay) {
            Log.d("resolveDns", "cancelling")
            remoteDnsJob.cancel(true)
            Log.d("resolveDns", "cancelled")
        }
        return dnsOkay
    }
}
