/*
 * Sends HTTPS GET and POST requests with 10-second connect and read timeouts and a TLS 1.2
 * SSLContext. Both methods open the connection, configure it, send, then read the status. Only a
 * 200 response has its Content-Type and body read into the returned HttpResponse; any other status
 * returns success false with no body and the stream unread. Tls12SocketFactory wraps another
 * factory and enables only TLSv1.2 on each SSLSocket it creates, and it is used only on API level
 * 19 and below.
 */
package com.privador.android.sdk;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class NetworkClient {
    static class Tls12SocketFactory extends SSLSocketFactory {
        private static final String[] tlsProtocols = { "TLSv1.2" };

        private final SSLSocketFactory delegate;

        Tls12SocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return this.delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return this.delegate.getSupportedCipherSuites();
        }

        /**
         * Non-SSL sockets pass through unchanged; for SSL sockets TLSv1.2 becomes the only enabled
         * protocol.
         */
        private Socket enableProtocols(final Socket socket) {
            if (socket instanceof SSLSocket)
                ((SSLSocket) socket).setEnabledProtocols(tlsProtocols);

            return socket;
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Each createSocket overload delegates and then passes the result through
            // enableProtocols, so every socket gets the same protocol setting.
            return enableProtocols(this.delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableProtocols(this.delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enableProtocols(this.delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableProtocols(this.delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
        }
    }

    class HttpResponse {
        /**
         * True only for status 200, so any other status, for example 204, leaves it false and body
         * null.
         */
        boolean success = false;
        byte[] body;
        String contentType;
        int statusCode;
    }

    private final Logger log = new Logger(NetworkClient.class);

    private static void enableTls12(HttpsURLConnection connection)
            throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sc = SSLContext.getInstance("TLSv1.2");
        // Null arguments make the context use the default key managers, trust managers and random
        // source.
        sc.init(null, null, null);

        // Above API 19 the factory is used as it is; at 19 and below it is wrapped so that TLSv1.2
        // is explicitly enabled on each socket.
        connection.setSSLSocketFactory(
                Build.VERSION.SDK_INT > 19
                        ? sc.getSocketFactory()
                        : new Tls12SocketFactory(sc.getSocketFactory()));
    }

    private byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            byte[] tempBuffer = new byte[4096];
            int retrieved;

            // read returns -1 at the end of the stream; a return of 0 would also end the loop.
            while ((retrieved = is.read(tempBuffer)) > 0) {
                baos.write(tempBuffer, 0, retrieved);
            }

            return baos.toByteArray();
        } finally {
            // The connection's input stream is closed with the buffer, releasing the connection.
            is.close();
            try {
                baos.close();
            } catch (Exception e) {
                log.error("Failed to close ByteArrayOutputStream!", e);
            }
        }
    }

    HttpResponse get(String url)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpResponse response = new HttpResponse();
        HttpsURLConnection connection =
                (HttpsURLConnection) new URL(url).openConnection();

        // Values are in milliseconds, so 10 * 1000 gives ten seconds each for connecting and
        // reading.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        enableTls12(connection);
        connection.setRequestMethod("GET");

        // This call sends the request and blocks until the status line arrives or a timeout
        // throws.
        response.statusCode = connection.getResponseCode();

        if (response.statusCode == 200) {
            response.success = true;
            response.contentType = connection.getHeaderField("Content-Type");
            response.body = readAllBytes(connection.getInputStream());
        }

        return response;
    }

    HttpResponse post(String content, String url, String contentType)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpResponse response = new HttpResponse();
        HttpsURLConnection connection =
                (HttpsURLConnection) new URL(url).openConnection();

        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        enableTls12(connection);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);

        connection.setRequestProperty("Content-Type", contentType);

        OutputStream os = connection.getOutputStream();
        // The body is always encoded as UTF-8, whatever charset contentType names.
        OutputStreamWriter wr = new OutputStreamWriter(os, StandardCharsets.UTF_8);
        wr.write(content);
        wr.flush();
        // The writer is closed before getResponseCode so that the full body is sent first.
        wr.close();
        os.close();

        response.statusCode = connection.getResponseCode();

        if (response.statusCode == 200) {
            response.success = true;
            response.contentType = connection.getHeaderField("Content-Type");
            response.body = readAllBytes(connection.getInputStream());
        }

        return response;
    }
}
