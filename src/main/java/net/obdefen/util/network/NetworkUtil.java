package net.obdefen.util.network;

import java.util.List;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

/**
 * Blocking HTTP helper. Must not run on the main thread.
 */
public class NetworkUtil {

    private String data;

    public NetworkUtil() {
    }

    /**
     * GET 通信を行い、レスポンスボディを保持する
     * The query string is appended to url as is, so url must already end with "?". The body is
     * kept whatever the status code.
     */
    public void doGetHttp(String url, List<NameValuePair> params) throws Exception {
        String qparam = URLEncodedUtils.format(params, "UTF-8");

        HttpGet get = new HttpGet(url + qparam);
        get.setHeader("ClientName", "myojiAndroid");

        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse res = client.execute(get);

            data = EntityUtils.toString(res.getEntity(), "UTF-8");
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * 取得したレスポンスボディを返す（未取得なら null）
     */
    public String getData() {
        return data;
    }
}
