/*
 * Stand-in for the PassGuard secure keyboard SDK (cn.passguard, a proprietary jar that no registry
 * serves). The field is a plain EditText: the system keyboard takes the place of the secure one,
 * and the password leaves it as the SDK's would, AES (ECB, PKCS5) under the cipher key the server
 * handed out, Base64, or as an MD5 digest.
 */
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PassGuardEdit extends EditText {

    private String cipherKey;

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLicense(String license) {
    }

    public void setButtonPress(boolean press) {
    }

    public void setButtonPressAnim(boolean anim) {
    }

    public void setEncrypt(boolean encrypt) {
    }

    public void needScrollView(boolean need) {
    }

    public void setScrollView(View scrollView) {
    }

    public void useNumberPad(boolean numberPad) {
        setRawInputType(numberPad ? android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void initPassGuardKeyBoard() {
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setCipherKey(String key) {
        this.cipherKey = key;
    }

    public void clear() {
        setText("");
    }

    public int getLength() {
        return getText().length();
    }

    /** The text under AES with the cipher key (its first 16 bytes), Base64; the text as is without a key. */
    public String getAESCiphertext() {
        String text = getText().toString().trim();
        if (cipherKey == null || cipherKey.isEmpty()) return text;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(cipherKey.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the text, lower-case hex. */
    public String getMD5() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getText().toString().trim().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
