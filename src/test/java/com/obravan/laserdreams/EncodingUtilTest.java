/*
 * Checks one string of kept characters, space, reserved marks and multi-byte letters against its
 * expected encoding.
 */
package com.obravan.laserdreams;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncodingUtilTest {

    @Test
    public void encodesAsEncodeUriComponent() {
        assertEquals("AZaz09-_.!~*'()%20%2B%2F%3F%26%3D%22%25%C3%A9%F0%9F%98%80",
                EncodingUtil.encodeURIComponent("AZaz09-_.!~*'() +/?&=\"%é😀"));
    }
}
