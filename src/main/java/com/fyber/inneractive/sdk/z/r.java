package com.fyber.inneractive.sdk.z;

import android.webkit.WebResourceRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class r {

    public final String a;
    public final String b;
    public final Map<String, String> c;

    public r(WebResourceRequest request) {
        this.a = request.getUrl().toString();
        this.b = request.getMethod();
        Map<String, String> headers = request.getRequestHeaders();
        if (headers == null) headers = Collections.emptyMap();
        this.c = new HashMap<>(headers);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || r.class != o.getClass()) return false;
        r that = (r) o;
        return a.equals(that.a) && b.equals(that.b) && c.equals(that.c);
    }

    @Override
    public int hashCode() {
        int hash = a.hashCode();
        hash = 31 * hash + this.b.hashCode();
        hash = 31 * hash + this.c.hashCode();
        return hash;
    }
}
