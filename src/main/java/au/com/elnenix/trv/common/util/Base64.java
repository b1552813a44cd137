/*
 * Decodes standard Base64 text to bytes with the JDK decoder.
 */
package au.com.elnenix.trv.common.util;

public class Base64 {

    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }

}
