/*
 * The test expects getFileName to keep a last URL segment that already ends in .APK and to add
 * .apk to one without it. A 25-character segment is first cut to its last 23 characters.
 */
package com.app.signature;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void namesTheApkFromTheUrlsLastPart() {
        assertEquals("app.APK", StringUtils.getFileName("http://h/d/app.APK"));
        assertEquals("short.apk", StringUtils.getFileName("http://h/d/short"));
        assertEquals("cdefghijklmnopqrstuvwxy.apk",
                StringUtils.getFileName("http://h/d/abcdefghijklmnopqrstuvwxy"));
    }
}
