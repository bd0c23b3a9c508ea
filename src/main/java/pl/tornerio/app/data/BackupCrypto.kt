/*
 * Decrypts a password-protected backup stored as a JSON header whose Base64 fields hold the salt,
 * nonce and AES-GCM ciphertext. isEncrypted only checks that the version key is present. decrypt
 * validates the version, the KDF name, the iteration range and the field sizes, and turns any
 * malformed header into Corrupt. key stretches the password with PBKDF2 into an AES key. aad
 * rebuilds the associated data from the header, so any change to those header values makes the tag
 * check fail, which is reported as WrongPassword.
 * encrypt writes that header with a fresh random salt and nonce.
 */
package pl.tornerio.app.data

import java.security.SecureRandom
import java.util.Base64
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.intOrNull
import pl.tornerio.app.data.model.AppJson

/**
 * Koperta szyfrująca kopię zapasową hasłem (PBKDF2-HMAC-SHA256 → AES-256-GCM).
 * Hasło stretchujemy do klucza AES; GCM daje autoryzację (zły klucz → wyjątek).
 */
object BackupCrypto {
    class WrongPassword(msg: String) : Exception(msg)
    class Corrupt(msg: String) : Exception(msg)

    val rnd = SecureRandom()
    val b64e = Base64.getEncoder()
    val b64d = Base64.getDecoder()

    /** Liczba iteracji PBKDF2 dla nowych kopii (decrypt przyjmuje 10 tys.–5 mln). */
    const val ITERATIONS = 200_000

    /**
     * A leading byte-order mark is stripped, and any parse failure or non-object root gives false
     * instead of throwing.
     */
    fun isEncrypted(raw: String): Boolean = runCatching {
        AppJson.parseToJsonElement(raw.removePrefix("\uFEFF").trim())
            .jsonObject
            .containsKey("tornerioEncrypted")
    }.getOrDefault(false)

    fun decrypt(raw: String, password: CharArray): String {
        val obj = runCatching {
            AppJson.parseToJsonElement(raw.removePrefix("\uFEFF").trim()).jsonObject
        }.getOrNull() ?: throw Corrupt("To nie jest zaszyfrowana kopia Tornerio")

        val v = (obj["tornerioEncrypted"] as? JsonPrimitive)?.intOrNull
            ?: throw Corrupt("Brak wersji szyfrowania")
        if (v > 1) throw Corrupt("Kopia z nowszej wersji Tornerio: zaktualizuj aplikację")

        val kdf = (obj["kdf"] as? JsonPrimitive)?.content
        if (kdf != "PBKDF2-HMAC-SHA256") throw Corrupt("Nieznany sposób szyfrowania")

        fun int(k: String): Int? = (obj[k] as? JsonPrimitive)?.intOrNull

        val iterations = int("iterations")
            ?: throw Corrupt("Uszkodzony nagłówek")
        // The bounds limit how much key-derivation work a header can demand.
        if (iterations !in (10_000..5_000_000)) throw Corrupt("Uszkodzony nagłówek")

        // Pole Base64 z nagłówka; brak albo zły format → Corrupt z nazwą pola.
        fun field(k: String): ByteArray = (obj[k] as? JsonPrimitive)?.content
            ?.let { runCatching { b64d.decode(it) }.getOrNull() }
            ?: throw Corrupt("Uszkodzony plik ($k)")
        val salt = field("salt")
        val nonce = field("nonce")
        val data = field("data")
        // The 128-bit tag sits at the end of data, so even an empty plaintext gives exactly 16
        // bytes.
        if (salt.size != 16 || nonce.size != 12 || data.size < 16) throw Corrupt("Uszkodzony plik")

        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key(password, salt, iterations), GCMParameterSpec(128, nonce))
            // AAD wiąże plik z parametrami KDF; podnosząc KDF w nagłówku
            // trzeba by też przeliczyć tag, czego atakujący bez hasła nie zrobi.
            cipher.updateAAD(aad((obj["salt"] as JsonPrimitive).content, iterations))
            String(cipher.doFinal(data), Charsets.UTF_8)
        } catch (e: AEADBadTagException) {
            throw WrongPassword("Nieprawidłowe hasło albo uszkodzony plik")
        }
    }

    /** Koperta, którą czyta decrypt: nowa sól i nonce, AES-256-GCM z tym samym AAD. */
    fun encrypt(json: String, password: CharArray): String {
        val salt = ByteArray(16).also(rnd::nextBytes)
        val nonce = ByteArray(12).also(rnd::nextBytes)
        val saltB64 = b64e.encodeToString(salt)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(password, salt, ITERATIONS), GCMParameterSpec(128, nonce))
        cipher.updateAAD(aad(saltB64, ITERATIONS))
        val data = cipher.doFinal(json.toByteArray(Charsets.UTF_8))
        return buildJsonObject {
            put("tornerioEncrypted", 1)
            put("kdf", "PBKDF2-HMAC-SHA256")
            put("iterations", ITERATIONS)
            put("salt", saltB64)
            put("nonce", b64e.encodeToString(nonce))
            put("data", b64e.encodeToString(data))
        }.toString()
    }

    // PBEKeySpec trzyma własną kopię hasła; czyścimy ją po wyprowadzeniu klucza.
    fun key(password: CharArray, salt: ByteArray, iterations: Int): SecretKeySpec {
        // 32 * 8 = 256 bits, so the derived key selects AES-256.
        val spec = PBEKeySpec(password, salt, iterations, 32 * 8)
        try {
            val f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            return SecretKeySpec(f.generateSecret(spec).encoded, "AES")
        } finally {
            spec.clearPassword()
        }
    }

    fun aad(saltB64: String, iterations: Int): ByteArray =
        "tornerio-backup|v1|PBKDF2-HMAC-SHA256|$iterations|$saltB64".toByteArray(Charsets.UTF_8)
}
