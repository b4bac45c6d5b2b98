package com.obravan.laserdreams;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Encodes text as JavaScript's encodeURIComponent does, so script can decode it with
 * decodeURIComponent.
 */
public class EncodingUtil {

    /**
     * The UTF-8 bytes are percent-encoded, except A-Z a-z 0-9 and - _ . ! ~ * ' ( ). URLEncoder
     * also keeps - _ . * and turns a space into +, so the rest is mended after it; a + in the text
     * is already %2B by then.
     */
    public static String encodeURIComponent(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8)
                .replace("+", "%20")
                .replace("%21", "!")
                .replace("%7E", "~")
                .replace("%27", "'")
                .replace("%28", "(")
                .replace("%29", ")");
    }
}
