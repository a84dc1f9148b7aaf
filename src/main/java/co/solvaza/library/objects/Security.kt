/*
 * verifyPurchase rejects empty input, then builds the RSA key with generatePublicKey and hands it
 * to verify, which checks the signature over the data's bytes. Every failure, from an empty field
 * to an unreadable key or a bad signature, ends as a logged warning or error and a false result,
 * never a thrown exception.
 */
package co.solvaza.library.objects

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that a purchase's JSON was signed by Google Play with the app's private key, using the
 * app's base64 encoded RSA public key from the Play Console.
 */
class Security(val BASE_64_ENCODED_PUBLIC_KEY: String?) {

    /**
     * True only when signature is a valid SHA1withRSA signature of signedData under the public
     * key. An empty key, data or signature, or a key that cannot be read, gives false.
     */
    fun verifyPurchase(signedData: String, signature: String): Boolean {
        val base64PublicKey = BASE_64_ENCODED_PUBLIC_KEY
        // TextUtils.isEmpty treats null as empty, so past this check the key is non-null and the
        // !! below cannot throw.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) ||
            TextUtils.isEmpty(signature)
        ) {
            Log.w(TAG, "Purchase verification failed: missing data.")
            return false
        }
        // Catching Exception covers the errors generatePublicKey declares and also a key that is
        // not valid base64, for which Base64.decode throws IllegalArgumentException.
        return try {
            val key = generatePublicKey(base64PublicKey!!)
            verify(key, signedData, signature)
        } catch (e: Exception) {
            Log.e(TAG, "Purchase verification failed: ${e.message}")
            false
        }
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo, the form X509EncodedKeySpec
        // reads.
        val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
        return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        // A signature that is not valid base64 returns false here before any verifier is created.
        val signatureBytes: ByteArray = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Base64 decoding failed.")
            return false
        }
        return try {
            val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
            signatureAlgorithm.initVerify(publicKey)
            // toByteArray encodes as UTF-8, so the verified bytes are the UTF-8 form of the
            // purchase JSON and must match the signed bytes exactly.
            signatureAlgorithm.update(signedData.toByteArray())
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed.")
                false
            } else {
                true
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e(TAG, "NoSuchAlgorithmException.")
            false
        } catch (e: InvalidKeyException) {
            Log.e(TAG, "Invalid key specification.")
            false
        } catch (e: SignatureException) {
            Log.e(TAG, "Signature exception.")
            false
        }
    }

    companion object {
        private const val TAG = "IABUtil/Security"
        private const val KEY_FACTORY_ALGORITHM = "RSA"
        private const val SIGNATURE_ALGORITHM = "SHA1withRSA"
    }
}
