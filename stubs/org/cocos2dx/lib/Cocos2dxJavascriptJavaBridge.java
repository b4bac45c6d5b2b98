// Stand-in for the Cocos2d-x script engine, which is not rebuilt here: each snippet handed to it
// is shown on standard output, where the game's scripts would run it.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        System.out.println(value);
    }
}
