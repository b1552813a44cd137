/*
 * Turns a key and an encrypted stream back into a TrvContainer. toSecretKey reads the key bytes as
 * UTF-8 text, passes them through Base64.decode and wraps the result as an AES key. readContainer
 * layers buffering, AES/CBC decryption, inflation and Java object deserialization over the input,
 * reads one object and closes the chain. Any failure along the way is rethrown as
 * TrvCoreException.
 */
package au.com.elnenix.trv.core.service;

import au.com.elnenix.trv.common.util.Base64;
import au.com.elnenix.trv.core.exception.TrvCoreException;
import au.com.elnenix.trv.core.model.TrvContainer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class IOServiceProxy {
    
    public static SecretKeySpec toSecretKey(final byte[] key)
    throws UnsupportedEncodingException {
        // The decoded byte count sets the AES key size, and AES accepts only 16, 24 or 32 bytes.
        // Any other length fails when the cipher is initialised.
        byte[] raw = Base64.decode(new String(key, "utf-8"));
        SecretKeySpec skeySpec = new SecretKeySpec(raw, 0, raw.length, "AES");
        return skeySpec;
    }
    
    public static TrvContainer readContainer(final InputStream in, final byte[] key) throws TrvCoreException {
        ObjectInputStream ois = null;
        Object tc = null;
        try {
            Cipher dcipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] iv = new byte[16];
            dcipher.init(Cipher.DECRYPT_MODE, toSecretKey(key), new IvParameterSpec(iv));
            
            Inflater decompresser = new Inflater();
            // The input is buffered, then decrypted, then inflated, and only then deserialized, so
            // it is expected to be compressed data that was encrypted afterwards.
            InputStream ibuffer = new BufferedInputStream(in);       
            InputStream icis = new CipherInputStream(ibuffer, dcipher);  
            InflaterInputStream zipin = new InflaterInputStream(icis , decompresser);          
            ois = new ObjectInputStream(zipin);      
            
            // Exactly one object is read, and any bytes after it are left unread.
            tc = ois.readObject();
        } catch (Exception except) {
            throw new TrvCoreException(except);
        } finally {
            if(ois != null) {
                try {
                    // Closing the object stream closes every layer beneath it, including the
                    // caller's input stream. A failure while closing is ignored so that it cannot
                    // hide the result.
                    ois.close();
                } catch (IOException except) {
                    // close failed so skip it
                }
            }
        }
        // The cast happens outside the try, so a deserialized object of another type surfaces as
        // ClassCastException rather than TrvCoreException.
        return (TrvContainer) tc;
    }
}
