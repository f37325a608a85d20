/*
 * Stand-in for a 3-D Secure directory server (DS), for the tests and the example only. It makes its
 * own EC P-256 key pair and a self-signed root certificate for it (anew for each instance), and reads
 * the device data the SDK encrypted to its public key, as a DS does with an AReq.
 */
package stubs;

import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.crypto.ECDHDecrypter;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.gen.ECKeyGenerator;
import com.nimbusds.jose.util.X509CertUtils;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.UUID;

public final class DirectoryServerStub {

    private final String id;
    private final ECKey key;
    private final X500Name name;
    private final String rootCertificate;
    private boolean keysElsewhere;

    public DirectoryServerStub(String id) throws Exception {
        this.id = id;
        this.key = new ECKeyGenerator(Curve.P_256).keyID(UUID.randomUUID().toString()).generate();
        this.name = new X500Name("CN=Directory server " + id);
        Date now = new Date();
        // The root is valid for only 24 hours from creation, unlike the long-lived root of a real
        // directory server, so an instance kept past a day holds an expired root.
        byte[] certificate = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, now,
                new Date(now.getTime() + 24 * 3600 * 1000L), name, key.toECPublicKey())
                .build(new JcaContentSignerBuilder("SHA256withECDSA").build(key.toPrivateKey()))
                .getEncoded();
        this.rootCertificate = X509CertUtils.toPEMString(X509CertUtils.parse(certificate));
    }

    /**
     * A directory server the SDK has fixed keys for (by its id) whose private key is not here: the
     * device data the SDK encrypts to it cannot be read, only checked to be a JWE. Its own root still
     * certifies members, which the SDK does not trust.
     */
    public static DirectoryServerStub withKeysElsewhere(String id) throws Exception {
        DirectoryServerStub ds = new DirectoryServerStub(id);
        ds.keysElsewhere = true;
        return ds;
    }

    public String getId() {
        return id;
    }

    /** The public key, as the JWK the SDK is configured with. */
    public String getPublicKey() {
        return key.toPublicJWK().toJSONString();
    }

    /** The root certificate, as PEM. */
    public String getRootCertificate() {
        return rootCertificate;
    }

    /** Issues a certificate for a member's key (an ACS signing its signed content), signed by the root. */
    public X509Certificate certify(String subject, PublicKey publicKey) throws Exception {
        Date now = new Date();
        byte[] certificate = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now.getTime()), now,
                new Date(now.getTime() + 24 * 3600 * 1000L), new X500Name("CN=" + subject), publicKey)
                .build(new JcaContentSignerBuilder("SHA256withECDSA").build(key.toPrivateKey()))
                .getEncoded();
        return X509CertUtils.parse(certificate);
    }

    /** Decrypts the deviceData of an AReq (a JWE to this server's key) to its JSON (null for keys elsewhere). */
    public String decryptDeviceData(String deviceData) throws Exception {
        JWEObject jwe = JWEObject.parse(deviceData);
        if (keysElsewhere) {
            return null;
        }
        jwe.decrypt(new ECDHDecrypter(key));
        return jwe.getPayload().toString();
    }
}
