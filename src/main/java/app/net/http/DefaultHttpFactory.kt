/*
 * Opens URL connections preset for POST with input and output enabled and wraps them in the
 * HttpConnection interface. The wrapper forwards headers and timeouts to the underlying
 * HttpURLConnection, writes the request body in one call, and reads the success or error stream
 * into a single string. Callers must set headers and timeouts before write, since writing opens
 * the connection.
 */
package app.net.http

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class DefaultHttpFactory : HttpFactory {
    override fun openConnection(url: URL): HttpConnection =
            createPostConnection(url.openConnection())

    private fun createPostConnection(connection: URLConnection): HttpConnection {
        // The cast assumes an HTTP or HTTPS URL, and a connection for any other scheme fails with
        // ClassCastException.
        val urlHttpConnection = connection as HttpURLConnection

        urlHttpConnection.setRequestMethod("POST")
        urlHttpConnection.setDoInput(true)
        urlHttpConnection.setDoOutput(true)

        return UrlHttpConnection(urlHttpConnection)
    }

    internal class UrlHttpConnection(private val connection: HttpURLConnection) : HttpConnection {

        /**
         * Indices are walked from 0 until getHeaderField returns null. A repeated header name
         * keeps only its last value, so two Set-Cookie lines leave one entry.
         */
        override fun getResponseHeaders(): Map<String, String> {
                val result = mutableMapOf<String, String>()
                var i = 0
                while (true) {
                    val key = connection.getHeaderFieldKey(i)
                    // A null value ends the loop; a null key, as index 0's status line on
                    // HttpURLConnection has, is skipped.
                    val value = connection.getHeaderField(i) ?: break
                    if (key != null) {
                        result[key] = value
                    }
                    i++
                }
                return result
        }

        override fun getResponseCode(): Int {
                return connection.responseCode
        }

        override fun setConnectTimeout(timeout: Int) {
            connection.connectTimeout = timeout
        }

        override fun setReadTimeout(timeout: Int) {
            connection.readTimeout = timeout
        }

        override fun setRequestHeaders(headers: Map<String, String>) {
            headers.forEach {
                connection.setRequestProperty(it.key, it.value)
            }
        }

        @Throws(IOException::class)
        override fun write(content: ByteArray) {
            // Calling getOutputStream opens the connection, after which headers and timeouts can
            // no longer be changed. The finally block closes the stream even if write throws.
            val stream = DataOutputStream(connection.getOutputStream())
            try {
                stream.write(content)
                stream.flush()
            } finally {
                stream.close()
            }
        }

        @Throws(IOException::class)
        override fun read(): String? =
                readStream(connection.inputStream)

        @Throws(IOException::class)
        override fun getErrorBody(): String? =
                readStream(connection.errorStream)

        /**
         * A null stream, which errorStream returns when the server sent no error body, gives null
         * rather than an empty string. Bytes are decoded with the platform's default charset.
         */
        @Throws(IOException::class)
        private fun readStream(stream: InputStream?): String? =
                stream?.let { inputStream ->
                    val buffer = BufferedReader(InputStreamReader(inputStream))
                    try {
                        // Lines are concatenated without their line separators
                        val result = StringBuilder()
                        // For example, a body of 'a', newline, 'b' is returned as 'ab'.
                        while (true) {
                            val line = buffer.readLine() ?: break
                            result.append(line)
                        }
                        result.toString()
                    } finally {
                        // Closing the reader also closes the connection's input or error stream
                        // beneath it.
                        buffer.close()
                    }
                }
    }
}
