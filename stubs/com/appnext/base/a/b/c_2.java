// Stand-in for Appnext's shrunk operation config (com.appnext.base.a.b.c_2); parsed by com.appnext.base.b.e.av.
package com.appnext.base.a.b;

public class c_2 {

    private final String key;
    private final String type;
    private final String kind;

    public c_2(String key, String type, String kind) {
        this.key = key;
        this.type = type;
        this.kind = kind;
    }

    public String getKey() {
        return key;
    }

    /** The type, such as "monitoring", or null. */
    public String bf() {
        return type;
    }

    /** The kind, such as "interval", or null. */
    public String bh() {
        return kind;
    }
}
