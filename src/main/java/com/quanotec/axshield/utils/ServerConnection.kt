/*
 * Opens a TLS socket in the constructor and exchanges one Gson-encoded request and one text reply
 * over it. isConnected becomes true only after the handshake and reader setup succeed. Any
 * exception leaves it false, possibly with the streams unset. Callers check isConnected, then call
 * SendFrame, GetResponse and Close in that order.
 */
package com.quanotec.axshield.utils

import com.google.gson.Gson
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class ServerConnection(host: String, port: Int) {


    private lateinit var outStream: OutputStream
    private lateinit var inStream: InputStream
    private lateinit var reader: InputStreamReader

    lateinit var sslClient: SSLSocket

    var isConnected: Boolean = false

    init {
        try {

            val socketFactory = (SSLSocketFactory.getDefault() as SSLSocketFactory)
            sslClient = (socketFactory.createSocket(host, port) as SSLSocket)
            // Reads block for at most 10 seconds. A timeout then makes GetResponse return null.
            sslClient.soTimeout = 10000
            // The handshake also checks that the certificate names this host.
            sslClient.sslParameters = sslClient.sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
            sslClient.addHandshakeCompletedListener {
            }
            inStream = sslClient.getInputStream()
            outStream = sslClient.getOutputStream()

            sslClient.startHandshake()

            reader = InputStreamReader(inStream)

            isConnected = true
        }
        catch (e: java.net.UnknownHostException) {
            isConnected = false;
        } catch (e: IOException) {
            isConnected = false;
        }
        catch (e: SecurityException) {
            isConnected = false;
        }
        catch (e: IllegalArgumentException) {
            isConnected = false;
        }
        catch (e: Exception) {
            isConnected = false;
        }
    }

    fun handshakeCompletion(){


    }

    /**
     * Any failure returns false instead of throwing, including use after a failed constructor left
     * outStream unset.
     */
    fun SendFrame(obj: Any?): Boolean{

        try {
            val gson = Gson()
            outStream.write(gson.toJson(obj).toByteArray())
        }
        catch (e: Exception){
            return false;
        }

        return true;
    }

    fun GetResponse(): String?{

        try {
            val data = StringBuilder()
            // read until the server closes the stream
            do{
                // Each read returns one decoded character, or -1 once the peer closes the stream.
                var character = reader.read()
                if(character != -1) data.append(character.toChar())

            }while(character != -1)


            return data.toString();
        }
        catch (e: Exception){
            return null
        }
    }

    fun Close(){
        // The guard is needed because createSocket can throw before sslClient is assigned.
        if (::sslClient.isInitialized) sslClient.close()
    }




}
