// Stand-in for android.net.http.AndroidHttpClient (legacy Apache HTTP library on a phone):
// a small replacement that hands requests on to Apache httpclient 4.5.
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient {

    private static final int DEFAULT_TIMEOUT_MS = 60 * 1000;

    private final DefaultHttpClient delegate;

    private AndroidHttpClient(DefaultHttpClient delegate) {
        this.delegate = delegate;
    }

    /**
     * Unlike the Android class, which turns off following redirects so callers see them, the
     * client built here keeps Apache's default of following redirects.
     */
    public static AndroidHttpClient newInstance(String userAgent) {
        HttpParams params = new BasicHttpParams();
        params.setIntParameter("http.connection.timeout", DEFAULT_TIMEOUT_MS);
        params.setIntParameter("http.socket.timeout", DEFAULT_TIMEOUT_MS);
        if (userAgent != null) {
            params.setParameter("http.useragent", userAgent);
        }
        // A pooling manager, as on the phone, so one client may serve several threads.
        DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
        return new AndroidHttpClient(client);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    /** The params the client really uses; changes take effect on the next execute. */
    public HttpParams getParams() {
        return delegate.getParams();
    }

    public void close() {
        delegate.getConnectionManager().shutdown();
    }
}
