/*
 * Closed identifier hierarchy: the private constructor means only nested classes can extend it,
 * and LocationToken is the one declared here. A LocationToken is a value wrapper around a token
 * string, so two tokens made from equal strings are equal and hash alike, which makes them usable
 * as map or set keys.
 */
package app.payment.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SquareIdentifier {
  private SquareIdentifier() {
  }

  public static final class LocationToken extends SquareIdentifier {
    @NotNull
    private final String tokenId;
    
    @NotNull
    public final String getTokenId() {
      return this.tokenId;
    }

    public LocationToken(@NotNull String tokenId) {
      super();
      this.tokenId = tokenId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this != other) {
        if (other instanceof SquareIdentifier.LocationToken) {
          SquareIdentifier.LocationToken token = (SquareIdentifier.LocationToken)other;
          if (Intrinsics.areEqual(this.tokenId, token.tokenId)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      String tokenId = this.tokenId;
      // Uses the string's own hash, so equal token ids give equal hashes, as equals requires.
      return tokenId != null ? tokenId.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "LocationToken(tokenId=" + this.tokenId + ")";
    }
  }
}
