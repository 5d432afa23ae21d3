/*
 * Keeps a login id with its password stored only as AES ciphertext, plus the salt that was used to
 * make it. setPlainPassword draws a new salt and encrypts, and getPlainPassword decrypts with that
 * stored salt. The key is assembled from CryptoKeys parts and depends on ExtraModule.isExtended(),
 * so the flag must read the same when encrypting and when decrypting. tryOldVersionPlainPassword
 * decrypts with a differently assembled key.
 */
package welvorix.mobile.v2.user;

import static android.text.TextUtils.isEmpty;

import com.welvorix.mocha.pattern.mvc.Model;
import com.welvorix.mocha.security.crypto.AesCipher;
import com.welvorix.mocha.security.crypto.CryptoKeys;
import com.welvorix.mocha.security.crypto.SaltGenerator;
import com.welvorix.mocha.config.ExtraModule;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecureLoginModel {
    public String loginId;
    public String encryptedPassword;
    public String salt;

    public String getPlainPassword() {
        // Returns null when nothing is stored, so an empty ciphertext never reaches the cipher.
        if (isEmpty(encryptedPassword)) return null;
        AesCipher cipher = new AesCipher(genCryptionPassword(), salt);
        return cipher.decrypt(encryptedPassword);
    }

    public String tryOldVersionPlainPassword() {
        if (isEmpty(encryptedPassword)) return null;
        AesCipher cipher = new AesCipher(genOldVersionCryptionPassword(), salt);
        return cipher.decrypt(encryptedPassword);
    }

    public void setPlainPassword(String plainPassword) {
        // A fresh salt on each call gives a different ciphertext for the same password; the salt
        // is stored because decryption needs it.
        String salt = SaltGenerator.generate();
        AesCipher cipher = new AesCipher(genCryptionPassword(), salt);
        encryptedPassword = cipher.encrypt(plainPassword);
        this.salt = salt;
    }

    private String genCryptionPassword() {
        // Two key layouts exist: without the extension the key is fallback plus common, and with
        // it the key is primary plus common plus secondary.
        if (!ExtraModule.isExtended()) return CryptoKeys.fallbackPart() + CryptoKeys.commonPart();
        return CryptoKeys.primaryPart() + CryptoKeys.commonPart() + CryptoKeys.secondaryPart();
    }
    
    private String genOldVersionCryptionPassword() {
        return "android_id" + CryptoKeys.commonPart() + CryptoKeys.secondaryPart();
    }

    @Override
    public String toString() {
        return "SecureTokenLoginModel [loginId=" + loginId + ", password=" + encryptedPassword + "]";
    }


}
