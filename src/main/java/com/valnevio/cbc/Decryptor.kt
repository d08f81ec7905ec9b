/*
 * Decrypts Base64 text with Blowfish in CBC mode with PKCS5 padding. Both the key and the IV are
 * built from app string resources through normalizeString. If any step throws, decrypt returns
 * null.
 */
package com.valnevio.cbc

import android.util.Base64
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

internal class Decryptor {

    companion object {

        /**
         * Returns the plaintext decoded as UTF-8. It returns null if the resource lookup, key
         * setup, Base64 decoding or decryption throws.
         */
        fun decrypt(data: String): String? {
            var decryptedString: String? = null

            try {

                val keySource = Smore.getInstance().getString(R.string.walmart_title)
                val keyBytes: ByteArray = normalizeString(keySource)

                val key = SecretKeySpec(keyBytes, "BLOWFISH")
                val blowfish = Cipher.getInstance("BLOWFISH/CBC/PKCS5Padding")

                val ivSource = Smore.getInstance().getString(R.string.earn_laptop)
                // The IV must be exactly one Blowfish block, eight bytes, or init throws and the
                // method returns null.
                val ivBytes: ByteArray = normalizeString(ivSource)

                val iv: IvParameterSpec = IvParameterSpec(ivBytes)
                blowfish.init(Cipher.DECRYPT_MODE, key, iv)

                // decrypting a given String and exit
                val bytes = data.let { Base64.decode(it, Base64.DEFAULT) }
                val decrypted = blowfish.doFinal(bytes)
                decryptedString = String(decrypted)

            } catch (e: Exception) {
                e.printStackTrace()
                Timber.e("error: %s", e.message)
            }
            return decryptedString
        }

        // Joins the first character of every space-separated word of the input.
        fun normalizeString(input: String): ByteArray {

            // Runs of spaces yield empty pieces, which the filter drops before substring(0, 1)
            // sees them. For example, "ab  cd e" splits into "ab", "", "cd" and "e", giving "ace".
            // Only the space character splits, so tabs or newlines stay inside a piece until trim
            // removes them from its ends.
            var normalized = input.split(" ").filter { f -> f.isNotEmpty() }.mapNotNull {
                var str = it.trim()
                str = str.substring(0, 1)
                return@mapNotNull str
            }.joinToString("")

            // Encoded as UTF-8, so a non-ASCII first letter adds more than one byte to the key.
            return normalized.toByteArray()
        }
    }
}
