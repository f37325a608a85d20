package com.privador.android.sdk;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.jwk.ECKey;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.text.ParseException;

/**
 * A transaction's ephemeral EC key as two JWK texts: the public key (first, sent in the AReq) and
 * the whole key with its private part (second, for the key agreements). Serializable, so it
 * travels with the transaction to the challenge screen.
 */
final class ByteArrayPair implements Serializable {

    private final byte[] first;

    private final byte[] second;

    ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the stored array itself; changes by a caller change this pair.
     */
    byte[] getFirst() {
        return first;
    }

    byte[] getSecond() {
        return second;
    }

    /**
     * Parses the second text as a JWK on each call; text that is not a valid EC JWK throws
     * ParseException.
     */
    KeyPair getKeyPair() throws ParseException, JOSEException {
        return ECKey.parse(new String(second, StandardCharsets.UTF_8)).toKeyPair();
    }
}
