/*
 * Plain stand-in for the Baidu ad SDK, which is not served here: it takes the keys and
 * does nothing with them.
 */
package com.baidu.mobads;

public class AdSettings {

    public static void setKey(String[] key) {
    }
}
