package com.privador.android.sdk;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWECryptoParts;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.factories.DefaultJWSVerifierFactory;
import com.nimbusds.jose.crypto.impl.AAD;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ContentCryptoProvider;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jca.JWEJCAContext;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.jwk.gen.ECKeyGenerator;
import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.X509CertChainUtils;
import com.nimbusds.jose.util.X509CertUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.auth.error.SdkException;

/**
 * The SDK's cryptography (JOSE): ephemeral EC P-256 keys, device data encrypted to the directory
 * server's key, the ACS signed content checked against the directory server's root certificate,
 * and the CReq/CRes encryption with a key agreed with the ACS.
 */
final class CryptoHelper {

    /**
     * A fresh P-256 pair on each call: first the public JWK, then the full JWK with its private
     * part, both as UTF-8 JSON.
     */
    ByteArrayPair buildEphemeralKeys() throws JOSEException {
        ECKey key = new ECKeyGenerator(Curve.P_256).generate();
        return new ByteArrayPair(key.toPublicJWK().toJSONString().getBytes(StandardCharsets.UTF_8),
                key.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Encrypts the device data to the directory server's key (A128CBC-HS256): with RSA-OAEP-256
     * for an RSA key, or with ECDH-ES between the SDK's ephemeral key and an EC key, the directory
     * server id being the party V info. The key id is the configured one, else the JWK's.
     */
    String encryptJwe(String data, String directoryServerId, String keyId, byte[] directoryServerJwk,
            byte[] sdkKey) throws ParseException, JOSEException {
        JWK dsKey = JWK.parse(new String(directoryServerJwk, StandardCharsets.UTF_8));
        // A configured key id wins over the JWK's own; with neither, the header carries no kid.
        String kid = keyId != null ? keyId : dsKey.getKeyID();
        if (dsKey instanceof RSAKey) {
            JWEObject jwe = new JWEObject(new JWEHeader.Builder(JWEAlgorithm.RSA_OAEP_256,
                    EncryptionMethod.A128CBC_HS256).keyID(kid).build(), new Payload(data));
            jwe.encrypt(new RSAEncrypter((RSAKey) dsKey));
            return jwe.serialize();
        }
        // Any key that isn't RSA takes the ECDH-ES path; sdkKey must be the full JWK from
        // buildEphemeralKeys, since its private part is needed here.
        ECKey ephemeral = ECKey.parse(new String(sdkKey, StandardCharsets.UTF_8));
        JWEHeader header = new JWEHeader.Builder(JWEAlgorithm.ECDH_ES, EncryptionMethod.A128CBC_HS256)
                .keyID(kid).ephemeralPublicKey(ephemeral.toPublicJWK())
                .agreementPartyVInfo(Base64URL.encode(directoryServerId)).build();
        SecretKey sharedSecret = ECDH.deriveSharedSecret(dsKey.toECKey().toECPublicKey(),
                ephemeral.toPrivateKey(), null);
        // Concat KDF over the header: the key length comes from enc (256 bits for A128CBC-HS256)
        // and party V from apv, so the header must be complete before this.
        SecretKey cek = ECDH.deriveSharedKey(header, sharedSecret, new ConcatKDF("SHA-256"));
        // ECDH-ES uses the derived key directly, so the JWE has no encrypted key segment.
        return serialize(header, ContentCryptoProvider.encrypt(header,
                data.getBytes(StandardCharsets.UTF_8), cek, null, new JWEJCAContext()));
    }

    /** Throws SdkException unless the text is an RSA or EC P-256 public key as JWK. */
    void validateJwkPublicKey(String jwk) {
        JWK key;
        try {
            key = JWK.parse(jwk);
        } catch (ParseException | RuntimeException e) {
            throw new SdkException("Invalid directory server public key", e);
        }
        // && binds tighter than ||, so any RSA public key passes, an EC one only on P-256, and any
        // private key fails.
        if (key.isPrivate() || !(key instanceof RSAKey
                || key instanceof ECKey && Curve.P_256.equals(((ECKey) key).getCurve()))) {
            throw new SdkException("Invalid directory server public key: " + key.getKeyType());
        }
    }

    /** Throws SdkException unless the text is an X.509 certificate (PEM, markers optional). */
    void validateCertificatePem(String pem) {
        try {
            parseCertificate(pem);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new SdkException("Invalid directory server root certificate", e);
        }
    }

    /**
     * Checks a JWS whose x5c chain must lead to the given root (each certificate signed by the
     * next, the last by the root) and whose signature the first certificate's key must verify;
     * gives its payload.
     */
    String verifySignature(String jws, byte[] rootPem)
            throws ParseException, JOSEException, GeneralSecurityException {
        JWSObject object = JWSObject.parse(jws);
        List<X509Certificate> chain = X509CertChainUtils.parse(object.getHeader().getX509CertChain());
        X509Certificate root = parseCertificate(new String(rootPem, StandardCharsets.UTF_8));
        // The chain runs leaf first: with [leaf, intermediate], the leaf is checked against the
        // intermediate's key and the intermediate against the root's. verify throws on a mismatch.
        for (int i = 0; i < chain.size(); i++) {
            chain.get(i).verify((i + 1 < chain.size() ? chain.get(i + 1) : root).getPublicKey());
        }
        // The header's alg picks the verifier, which is checked against the leaf's key; an empty
        // chain fails here at get(0).
        if (!object.verify(new DefaultJWSVerifierFactory()
                .createJWSVerifier(object.getHeader(), chain.get(0).getPublicKey()))) {
            throw new JOSEException("The signature of the signed content is not valid");
        }
        return object.getPayload().toString();
    }

    /**
     * Encrypts a CReq to the ACS (alg dir, A128GCM, kid = ACS transaction id): the key is the first
     * half of the one agreed with the ACS, the IV the counter padded with zero bytes.
     */
    String encryptJweWithCounter(byte[] plainText, byte[] acsEphemJwk, KeyPair keyPair, String kid,
            String partyV, String counter) throws JOSEException, ParseException {
        byte[] key = agreeAcsKey(acsEphemJwk, keyPair, partyV).getEncoded();
        JWEHeader header = new JWEHeader.Builder(JWEAlgorithm.DIR, EncryptionMethod.A128GCM)
                .keyID(kid).build();
        // A 12-byte IV of eight zero bytes, then the counter as a big-endian int; counter "1"
        // gives eleven zero bytes then 01. A non-decimal counter throws NumberFormatException.
        byte[] iv = ByteBuffer.allocate(12).putInt(8, Integer.parseInt(counter)).array();
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 16 bytes of the 32-byte agreed key; decryptJwe takes the other 16 for
            // A128GCM responses.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"),
                    new GCMParameterSpec(128, iv));
            // The AAD is the header's base64url form, which serialize reuses; changing the header
            // after this point breaks the tag.
            cipher.updateAAD(AAD.compute(header));
            byte[] sealed = cipher.doFinal(plainText);
            // The JCA appends the 128-bit tag: a 100-byte request seals to 116 bytes, ciphertext
            // at 0–99 and tag at 100–115.
            int tagStart = sealed.length - 16;
            return serialize(header, new JWECryptoParts(null, Base64URL.encode(iv),
                    Base64URL.encode(Arrays.copyOf(sealed, tagStart)),
                    Base64URL.encode(Arrays.copyOfRange(sealed, tagStart, sealed.length))));
        } catch (GeneralSecurityException e) {
            throw new JOSEException("Can't encrypt the challenge request", e);
        }
    }

    /**
     * Decrypts a CRes from the ACS: A128GCM with the second half of the agreed key, A128CBC-HS256
     * with the whole of it.
     */
    String decryptJwe(byte[] body, byte[] acsEphemJwk, KeyPair keyPair, String partyV)
            throws ParseException, JOSEException {
        JWEObject jwe = JWEObject.parse(new String(body, StandardCharsets.UTF_8));
        byte[] key = agreeAcsKey(acsEphemJwk, keyPair, partyV).getEncoded();
        // A128GCM takes bytes 16–31; any other enc gets all 32 bytes, which A128CBC-HS256 needs.
        SecretKey cek = EncryptionMethod.A128GCM.equals(jwe.getHeader().getEncryptionMethod())
                ? new SecretKeySpec(key, 16, 16, "AES") : new SecretKeySpec(key, "AES");
        // Throws JOSEException when the tag doesn't match.
        jwe.decrypt(new DirectDecrypter(cek));
        return jwe.getPayload().toString();
    }

    /** ECDH with the ACS's ephemeral key, then Concat KDF (SHA-256, 256 bits, party V info). */
    private SecretKey agreeAcsKey(byte[] acsEphemJwk, KeyPair keyPair, String partyV)
            throws ParseException, JOSEException {
        ECKey acsKey = ECKey.parse(new String(acsEphemJwk, StandardCharsets.UTF_8));
        SecretKey sharedSecret = ECDH.deriveSharedSecret(acsKey.toECPublicKey(), keyPair.getPrivate(), null);
        // The algorithm id, party U and supplementary private info are empty, and keydatalen is
        // 256 both in the call and in the encoded info, which gives the 32 bytes split into halves
        // above.
        return new ConcatKDF("SHA-256").deriveKey(sharedSecret, 256, ConcatKDF.encodeNoData(),
                ConcatKDF.encodeNoData(), ConcatKDF.encodeStringData(partyV), ConcatKDF.encodeIntData(256),
                ConcatKDF.encodeNoData());
    }

    private X509Certificate parseCertificate(String pem) throws GeneralSecurityException {
        // The built-in roots are quoted, and configured ones may come without the PEM markers.
        String base64 = pem.replace("\"", "").replace(X509CertUtils.PEM_BEGIN_MARKER, "")
                .replace(X509CertUtils.PEM_END_MARKER, "").replaceAll("\\s", "");
        // parseWithException throws CertificateException when the decoded bytes aren't a
        // certificate.
        return X509CertUtils.parseWithException(new Base64(base64).decode());
    }

    private String serialize(JWEHeader header, JWECryptoParts parts) throws JOSEException {
        try {
            // A null encrypted key serializes as an empty segment, giving
            // header..iv.ciphertext.tag.
            return new JWEObject(header.toBase64URL(), parts.getEncryptedKey(),
                    parts.getInitializationVector(), parts.getCipherText(),
                    parts.getAuthenticationTag()).serialize();
        } catch (ParseException e) {
            throw new JOSEException("Can't assemble the JWE", e);
        }
    }
}
