// Stand-in for the AppFlood SDK's constants: where panel f's footer image is fetched from. Here it is
// the placeholder button shipped beside this class (download.png).
package com.appflood.c;

public final class e {
    public static final String e_3 = "download.png";
    public static final String w;

    static {
        String png = e.class.getResource(e_3).toString();
        w = png.substring(0, png.length() - e_3.length());
    }
}
