/*
 * Reads and writes the lock's secure email and numbered passwords through SecureSettingDao,
 * storing each as an XOR-encrypted value plus a token that is the MD5 of the plain text. Setters
 * encrypt with EncryptedValue mode 1 and save value and token as a pair. Getters return the plain
 * text only when decrypting the stored value reproduces the stored token, and return null
 * otherwise.
 */
package com.zendetra.supers.booster.function.applock.model.store;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.applock.storage.SecureSettingDao;

public class SecureSettings {
    private SecureSettingDao store;

    public SecureSettings(Context context, AppDataStore appDataStore) {
        this.store = null;
        this.store = new SecureSettingDao(context, appDataStore);
    }

    public String getSecureEmail() {
        String email = this.store.getValue("locker_secure_email");
        String emailToken = this.store.getValue("locker_secure_email_token");
        // A missing value, a missing token or a mismatch all return null, for example when only
        // half of the pair was written.
        if (isSecureEmailTokenValid(email, emailToken)) {
            // The value is decrypted a second time because the checking instance is not kept.
            return new EncryptedValue(2, email).getValue();
        }
        return null;
    }

    /**
     * Used for passwords as well as the email; an empty value or token fails before any
     * decryption.
     */
    private boolean isSecureEmailTokenValid(String value, String token) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(token)) {
            return false;
        }
        return token.equals(new EncryptedValue(2, value).getHash());
    }

    public void setSecureEmail(String email) {
        EncryptedValue secureEmailProvider = new EncryptedValue(1, email);
        this.store.savePasswordPair("locker_secure_email", secureEmailProvider.getValue(), "locker_secure_email_token", secureEmailProvider.getHash());
    }

    public String getSecurePassword(int index) {
        // For index 1 the keys are "locker_secure1" and "locker_secure1token".
        String pwd = this.store.getValue(String.format("locker_secure%s", new Object[]{Integer.valueOf(index)}));
        String token = this.store.getValue(String.format("locker_secure%stoken", new Object[]{Integer.valueOf(index)}));
        if (isSecureEmailTokenValid(pwd, token)) {
            return new EncryptedValue(2, pwd).getValue();
        }
        return null;
    }

    public void setSecurePassword(int index, String value) {
        EncryptedValue securePasswordProvider = new EncryptedValue(1, value);
        this.store.savePasswordPair(String.format("locker_secure%s", new Object[]{Integer.valueOf(index)}), securePasswordProvider.getValue(), String.format("locker_secure%stoken", new Object[]{Integer.valueOf(index)}), securePasswordProvider.getHash());
    }

    /**
     * Checks only that an encrypted value is present, not that its token validates, so this can be
     * true while getSecurePassword(2) returns null.
     */
    public boolean hasSecondPassword() {
        return !TextUtils.isEmpty(this.store.getValue(String.format("locker_secure%s", new Object[]{Integer.valueOf(2)})));
    }

    public boolean hasFirstPassword() {
        return !TextUtils.isEmpty(this.store.getValue(String.format("locker_secure%s", new Object[]{Integer.valueOf(1)})));
    }
}
