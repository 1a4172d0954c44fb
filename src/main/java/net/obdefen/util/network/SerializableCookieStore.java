package net.obdefen.util.network;

import cz.msebera.android.httpclient.client.CookieStore;

/**
 * Holds one process-wide cookie store so the server session survives between requests. The
 * field is static; instances only give another way to reach it.
 */
public class SerializableCookieStore {

    /**
     * Null until a login request stores its client's cookie store here.
     */
    public static CookieStore cookieStore = null;

    public SerializableCookieStore() {
    }
}
