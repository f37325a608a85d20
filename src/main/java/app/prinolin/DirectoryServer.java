/*
 * Immutable holder for a directory server's ID, public key, root certificate and key ID; its
 * validity check needs only a non-empty ID and public key.
 */
package app.prinolin;

public final class DirectoryServer {

    private final String rootCertificate;
    private final String directoryServerId;
    private final String publicKey;
    private final String keyId;

    public DirectoryServer(String directoryServerId, String publicKey, String rootCertificate, String keyId) {
        this.rootCertificate = rootCertificate;
        this.directoryServerId = directoryServerId;
        this.publicKey = publicKey;
        this.keyId = keyId;
    }

    /**
     * The form with defaults: a mask with bit 8 set leaves keyId at its default, null; the marker
     * is unused.
     */
    public DirectoryServer(String directoryServerId, String publicKey, String rootCertificate, String keyId,
            int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The mask is tested with a bitwise and against 8. A mask of 8 or 9 gives 8, so keyId
        // becomes null; a mask of 0 or 1 gives 0, and the passed keyId is kept.
        this(directoryServerId, publicKey, rootCertificate, (mask & 8) != 0 ? null : keyId);
    }

    private boolean hasPublicKey() {
        return !(publicKey == null || publicKey.length() == 0);
    }

    private boolean hasDirectoryServerId() {
        return !(directoryServerId == null || directoryServerId.length() == 0);
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getRootCertificate() {
        return rootCertificate;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getDirectoryServerId() {
        return directoryServerId;
    }

    public boolean isValid() {
        // Root certificate and key ID are not checked, so a server with null for both still counts
        // as valid.
        return hasDirectoryServerId() && hasPublicKey();
    }
}
