package com.quanelor.remotedatasource.common

import java.util.Collections
import java.util.HashMap

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class HMACGeneration {

    /* cache of used Message Authentication Code generators */
    private val MAC_GENERATORS: MutableMap<String, Mac> = Collections.synchronizedMap(HashMap(3, 0.99f))

    /**
     * Generates HMAC value.
     *
     * @param secret_key Secret key used to generate a HMAC value. The method can be performed only if secret_key is not null or empty.
     * @param contents Arrays of byte arrays. The method can be performed only if at least one array is given and the first one isn't null.
     */
    fun generateHMAC(
        secret_key: ByteArray?,
        vararg contents: ByteArray,
    ): ByteArray {
        var secret_key = secret_key ?: throw Exception("Empty secret key")
        // Null and zero-length keys are both rejected before any Mac is created.
        if (secret_key.size == 0) throw Exception("Empty secret key")
        if (contents.isEmpty() || contents[0] == null) throw Exception("Empty content to hash")

        // get a Mac object
        var mac = MAC_GENERATORS["HmacSHA256"]
        // The Mac is cached per instance under the algorithm name and created only on first use.
        if (mac == null) {
            mac = Mac.getInstance("HmacSHA256")
            MAC_GENERATORS["HmacSHA256"] = mac!!
        }

        // each content is hashed with the previous digest as key
        for (msg in contents) {
            // Each round must re-init because the key changes. For contents a and b the result is
            // HMAC(HMAC(key, a), b).
            mac!!.init(SecretKeySpec(secret_key, "HmacSHA256"))
            secret_key = mac.doFinal(msg)
        }
        // This is the last digest, 32 bytes for HmacSHA256.
        return secret_key
    }
}
