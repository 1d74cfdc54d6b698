/*
 * Stores and reads string values in a private SharedPreferences file, with both the field name and
 * the value AES-encrypted under a key from Defines and Base64-encoded. The String extensions wrap
 * the raw cipher helpers, and storeSecured and fetchSecuredOrEmpty apply them to each field name
 * and value. If any step throws, the exception is logged to Crashlytics and the plain field name
 * and text are written or read instead.
 */
package ro.velverex.android.jalriria.utils

import android.content.Context

import com.crashlytics.android.Crashlytics

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import ro.velverex.android.jalriria.core.Defines

object SecurityPrefs {
    /**
     * Key for both directions; its bytes must have a length AES accepts, or cipher init throws and
     * the plain fallback runs.
     */
    private val tokenKey = Defines.PrefsTokenKey()
    private const val prefsName = "secured_prefs"
    private const val algorithm = "AES"

    private fun encrypt(key: ByteArray, clear: ByteArray): ByteArray {
        val skeySpec = SecretKeySpec(key, algorithm)
        val cipher = Cipher.getInstance(algorithm)
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
        return cipher.doFinal(clear)
    }

    private fun decrypt(key: ByteArray, encrypted: ByteArray): ByteArray {
        val skeySpec = SecretKeySpec(key, algorithm)
        val cipher = Cipher.getInstance(algorithm)
        cipher.init(Cipher.DECRYPT_MODE, skeySpec)
        return cipher.doFinal(encrypted)
    }

    /**
     * NO_WRAP keeps the Base64 text on one line so it can serve as a preferences key; decryptAES
     * reverses these steps with the same key.
     */
    fun String.encryptAES(): String = String(android.util.Base64.encode(encrypt(tokenKey.toByteArray(), this.toByteArray()), android.util.Base64.NO_WRAP))

    fun String.decryptAES(): String = String(decrypt(tokenKey.toByteArray(), android.util.Base64.decode(this.toByteArray(), android.util.Base64.NO_WRAP)))

    fun storeSecured(context: Context, field:String, text:String){
        try {
            val securityPrefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE)
            //encrypt field name
            val aesField      = field.encryptAES()
            val aesPlainValue = text.encryptAES()
            // commit writes synchronously, while the fallback below uses apply.
            securityPrefs.edit().putString(aesField, aesPlainValue).commit()
        }catch (e:Exception){
            Crashlytics.logException(e)
            val securityPrefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE)
            securityPrefs.edit().putString(field, text).apply()
        }
    }

    fun fetchSecuredOrEmpty(context: Context, field: String):String{
        try {
            val securityPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            //encrypt field name
            val aesField = field.encryptAES()
            // The entry is found only if encrypting the same field name yields the same string as
            // when it was stored; a missing entry comes back empty and is returned without
            // decrypting.
            val aesEncValue = securityPrefs.getString(aesField,"")!!
            return if (aesEncValue.isEmpty()){
                aesEncValue
            }else{
                aesEncValue.decryptAES()
            }
        }catch (e:Exception){
            Crashlytics.logException(e)
            val securityPrefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE)
            // Reads the plain entry that the fallback in storeSecured would have written.
            return securityPrefs.getString(field,"")
        }
    }

    class AndroidXStorage
}
