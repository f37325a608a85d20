/*
 * Value holder for an optional list of directory servers, compared, hashed and printed by that
 * list alone.
 */
package app.net.http;

import app.prinolin.DirectoryServer;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DsConfig {
    private final List<DirectoryServer> directoryServers;

    public DsConfig() {
        // Mask 1 selects the default, so the no-argument form stores a null list, which
        // ChallengeLauncher skips when collecting servers.
        this(null, 1, null);
    }

    public DsConfig(List<DirectoryServer> directoryServers) {
        this.directoryServers = directoryServers;
    }

    public final List<DirectoryServer> getDirectoryServers() {
        return this.directoryServers;
    }

    public boolean equals(Object other) {
        return this != other ? (other instanceof DsConfig ? Intrinsics.areEqual(this.directoryServers, ((DsConfig)other).directoryServers) : false) : true;
    }

    public int hashCode() {
        List<DirectoryServer> servers = this.directoryServers;
        // A null list hashes to 0, consistent with equals treating two null lists as equal.
        return servers != null ? servers.hashCode() : 0;
    }

    public String toString() {
        return "DsConfig(directoryServers=" + this.directoryServers + ")";
    }

    public DsConfig(List directoryServers, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : directoryServers);
    }
}
