/*
 * Sends GET and POST requests through a new httpclient instance for each call. Its sockets come
 * from two hand-written factories: plain TCP for http, and the platform's TLS layered on that for
 * https. execute sets the header and 30-second timeouts, runs the request, buffers the body and
 * closes the client. Callers then check the status with isValidResponse and read the text with
 * readResponseBody. Calls share no state beyond the two factory singletons.
 */
package weltatra.superniu.android.sdk.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * GET/POST of the NetRequestTask family. The signed parameters travel in the "User-Agent1"
 * header, as the newer requests send them.
 */
public final class HttpClient {

    // 超时时间，与RetrofitManager相同
    private static final int TIMEOUT_MS = 30 * 1000;

    public static HttpResponse doGet(String url, String ua) throws IOException {
        HttpGet get = new HttpGet(url);
        return execute(get, ua);
    }

    /**
     * A null params list sends the POST with no body.
     */
    public static HttpResponse doPost(String url, ArrayList<NameValuePair> params, String ua) throws IOException {
        HttpPost post = new HttpPost(url);
        if (params != null) {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        }
        return execute(post, ua);
    }

    /**
     * Android carries legacy copies of some org.apache.http classes, and they win over httpclient's:
     * SSLConnectionSocketFactory cannot be loaded beside them, and their ConnectTimeoutException
     * lacks the constructor httpclient's connection operator calls on a connect timeout. So the
     * sockets are made here, a connect timeout is thrown as ConnectTimeoutException(String), and
     * https runs on the platform's own TLS.
     */
    private static final ConnectionSocketFactory PLAIN_FACTORY = new ConnectionSocketFactory() {
        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            // The socket is returned unconnected; connectSocket connects it afterwards.
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            // Binding happens only when httpclient asks for a specific local address.
            if (localAddress != null) {
                socket.bind(localAddress);
            }
            try {
                socket.connect(remoteAddress, connectTimeout);
            } catch (SocketTimeoutException e) {
                // The timeout becomes a ConnectTimeoutException through its String constructor;
                // any other IOException from connect passes through unchanged.
                throw new ConnectTimeoutException("Connect to " + host + " timed out");
            }
            return socket;
        }
    };

    private static final LayeredConnectionSocketFactory TLS_FACTORY = new LayeredConnectionSocketFactory() {
        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            // The TCP connect goes through PLAIN_FACTORY, so https gets the same bind and timeout
            // handling. TLS is then layered on the connected socket, using the host name rather
            // than the resolved address.
            PLAIN_FACTORY.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
            return createLayeredSocket(socket, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // With autoClose set to true, closing the TLS socket also closes the TCP socket
            // beneath it.
            SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            SSLParameters parameters = sslSocket.getSSLParameters();
            // The HTTPS endpoint identification algorithm makes the handshake check the server
            // certificate against the host name.
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(parameters);
            // The handshake runs here, so a TLS failure surfaces while connecting, not on the
            // first write.
            sslSocket.startHandshake();
            return sslSocket;
        }
    };

    // The body is buffered before the client closes, so it can be read afterwards
    private static HttpResponse execute(HttpRequestBase request, String ua) throws IOException {
        request.setHeader("User-Agent1", ua);
        // Connect and read timeouts are both 30 seconds.
        request.setConfig(RequestConfig.custom().setConnectTimeout(TIMEOUT_MS).setSocketTimeout(TIMEOUT_MS).build());
        // Each call builds its own client with a single-connection manager, so no connection is
        // reused across requests. The registry picks the factory by URL scheme.
        CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PLAIN_FACTORY)
                        .register("https", TLS_FACTORY)
                        .build())).build();
        try {
            // If execute throws, the finally block still closes the client.
            CloseableHttpResponse response = client.execute(request);
            if (response.getEntity() != null) {
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            return response;
        } finally {
            client.close();
        }
    }

    /**
     * Only status 200 counts; any other code, other 2xx codes included, gives false.
     */
    public static boolean isValidResponse(HttpResponse response) {
        return response.getStatusLine().getStatusCode() == 200;
    }

    public static String readResponseBody(HttpResponse response) throws IOException {
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }
}
