/*
 * Robolectric test that builds r instances from hand-made WebResourceRequest objects and checks
 * equals and hashCode across them. The request helper fixes the main-frame, redirect and gesture
 * answers, so only URL, method and header map vary between cases. The equal pair uses separate
 * HashMap copies, so a match cannot come from sharing one map.
 */
package com.fyber.inneractive.sdk.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Job 10: r keys a WebView resource request by URL, method and headers. */
@RunWith(RobolectricTestRunner.class)
public class RequestKeyTest {

    /**
     * Anonymous request whose URL, method and headers come from the arguments; the headers map,
     * null included, is returned as given.
     */
    private static WebResourceRequest request(final String url, final String method, final Map<String, String> headers) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return method;
            }

            public Map<String, String> getRequestHeaders() {
                return headers;
            }
        };
    }

    @Test
    public void equalRequestsAreEqualAndHashAlikeAndMissingHeadersCountAsNone() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "text/html");
        r key = new r(request("https://example.com/a", "GET", headers));
        r same = new r(request("https://example.com/a", "GET", new HashMap<>(headers)));
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());

        assertNotEquals(key, new r(request("https://example.com/b", "GET", headers)));
        assertNotEquals(key, new r(request("https://example.com/a", "POST", headers)));
        // An empty header map is expected to differ from the one-entry map, so header contents
        // take part in the comparison.
        assertNotEquals(key, new r(request("https://example.com/a", "GET", new HashMap<String, String>())));

        // A null header map and an empty one are expected to compare and hash alike.
        r noHeaders = new r(request("https://example.com/a", "GET", null));
        r emptyHeaders = new r(request("https://example.com/a", "GET", new HashMap<String, String>()));
        assertEquals(noHeaders, emptyHeaders);
        assertEquals(noHeaders.hashCode(), emptyHeaders.hashCode());
    }
}
