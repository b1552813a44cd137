/*
 * Decrypts lists of TrvItem records field by field. On first use, decryptItems builds a shared
 * static AES cipher from the key. For each item it creates a new TrvItem and passes the category,
 * regex, question, every answer and every choice through decrypt. While the cipher is set, later
 * calls reuse it and ignore their key argument.
 */
package au.com.elnenix.trv.core.util;

import au.com.elnenix.trv.common.model.TrvItem;
import au.com.elnenix.trv.common.util.Base64;
import au.com.elnenix.trv.core.exception.TrvCoreException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CoreWrapUtil {
    
    /**
     * Shared by all calls and null until decryptItems initialises it; decrypt depends on it being
     * set first.
     */
    public static Cipher cipher;

    public CoreWrapUtil() {
        super();
    }
    
    public static String decrypt(String text) throws TrvCoreException {
        // Null or empty text is returned unchanged, so unset fields stay unset.
        if((text != null) && (text.length() > 0)) {
            try {
                // The text goes through Base64.decode before decryption, and the plaintext bytes
                // become a String using the platform default charset.
                text = new String(cipher.doFinal(Base64.decode(text)));
            } catch (Exception except) {
                throw new TrvCoreException(except);
            }
        }
        
        return text;
    }
    
    public static ArrayList decryptItems(final List items, final byte[] key)
    throws TrvCoreException{
        // Set up only once. If setup fails, the cipher is reset to null so that the next call
        // tries again.
        if(cipher == null) {
            try {
                byte[] raw = Base64.decode(new String(key, "utf-8"));
                cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, 0, raw.length, "AES"));
            } catch (Exception except) {
                cipher = null;
                throw new TrvCoreException(except);
            }
        }
        
        ArrayList itemsToReturn = new ArrayList();
        
        TrvItem decryptedItem;
        // The list is untyped, so each element is cast to TrvItem; an element of any other type
        // throws ClassCastException.
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            TrvItem item = (TrvItem) iter.next();
            // A fresh item is built so the encrypted input item is left untouched.
            decryptedItem = new TrvItem();
            
            // Every field goes through decrypt, so a single failing value aborts the whole batch
            // with TrvCoreException.
            decryptedItem.setCategory(decrypt(item.getCategory()));
            decryptedItem.setRegex(decrypt(item.getRegex()));
            decryptedItem.setQuestion(decrypt(item.getQuestion()));
            
            for (Iterator ai = item.getAnswers().iterator(); ai.hasNext();) {
                String s = (String) ai.next();
                decryptedItem.addAnswer(decrypt(s));
            }

            for (Iterator ci = item.getChoices().iterator(); ci.hasNext();) {
                String s = (String) ci.next();
                decryptedItem.addChoice(decrypt(s));
            }
            
            itemsToReturn.add(decryptedItem);
        }
        return itemsToReturn;
    }

}
