/*
 * Checks DesCipher.encryptDesHex. The output is lowercase hex, the same for the same input, 16 hex
 * digits per 8-byte block (3 characters give 16 digits and 15 give 32), and null for a 4-character
 * key.
 */
package crypto.des;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DesCipherTest {

    @Test
    public void encryptsToHexAndRefusesAShortKey() {
        String once = DesCipher.encryptDesHex("abc", "12345678");
        assertTrue(once.matches("[0-9a-f]{16}"));
        assertEquals(once, DesCipher.encryptDesHex("abc", "12345678"));
        assertEquals(32, DesCipher.encryptDesHex("a longer text!!", "12345678").length());
        assertNull(DesCipher.encryptDesHex("abc", "1234"));
    }
}
