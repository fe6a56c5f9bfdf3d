/*
 * Derives a local .apk file name from the last path segment of a URL.
 */
package com.app.signature;

public class StringUtils {

    public static String getFileName(String url) {
        String fileName = "";
        if (url.endsWith(".apk") || url.endsWith(".APK")) {
            fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        } else {
            String tmp = url.substring(url.lastIndexOf("/") + 1, url.length());
            // Long segments lose their first two characters, so a 25-character segment becomes 23
            // characters plus .apk, while abc becomes abc.apk.
            if (tmp.length() > 22) {//随意取个数,避免溢出控制在合理的范围内
                fileName = tmp.substring(2, tmp.length()).concat(".apk");
            } else {
                fileName = tmp.concat(".apk");
            }
        }
        return fileName;
    }

}
