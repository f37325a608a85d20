/*
 * Immutable value object carrying the body of an update-verification call: client id, token and a
 * list of challenge updates, all required non-null by the constructor. equals and hashCode compare
 * the three fields, the list through its own equals, so the same updates in another order make a
 * different request.
 */
package sqip.internal.verification.update;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import sqip.internal.verification.model.ConnectChallengeUpdate;

public final class UpdateVerificationRequest {

  /**
   * Holds the caller's list itself, not a copy, so later changes to that list show up in equals,
   * hashCode and toString.
   */
  private final List<ConnectChallengeUpdate> challengeUpdates;
  private final String clientId;
  private final String token;

  public UpdateVerificationRequest(String client_id, String token, List<ConnectChallengeUpdate> challenge_updates) {
    Intrinsics.checkParameterIsNotNull(client_id, "client_id");
    Intrinsics.checkParameterIsNotNull(token, "token");
    Intrinsics.checkParameterIsNotNull(challenge_updates, "challenge_updates");
    this.clientId = client_id;
    this.token = token;
    this.challengeUpdates = challenge_updates;
  }

  @Override
  public boolean equals(Object other) {
    // Same reference returns true; otherwise the other object must be this type and match on
    // client id, token and list, element by element in order.
    if (this != other) {
      if (other instanceof UpdateVerificationRequest) {
        UpdateVerificationRequest request = (UpdateVerificationRequest)other;
        if (Intrinsics.areEqual(this.clientId, request.clientId) && Intrinsics.areEqual(this.token, request.token) && Intrinsics.areEqual(this.challengeUpdates, request.challengeUpdates)) {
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
    String s = this.clientId;
    // Only set when the list is non-null, so a null list adds 0.
    int challengeUpdatesHash = 0;
    int clientIdHash;
    if (s != null) {
      clientIdHash = s.hashCode();
    } else {
      clientIdHash = 0;
    }
    s = this.token;
    int tokenHash;
    if (s != null) {
      tokenHash = s.hashCode();
    } else {
      tokenHash = 0;
    }
    List<ConnectChallengeUpdate> list = this.challengeUpdates;
    if (list != null) {
      challengeUpdatesHash = list.hashCode();
    }
    // Combines the field hashes with multiplier 31, treating null as 0, for example clientIdHash=1,
    // tokenHash=2, challengeUpdatesHash=3 gives 31*(31+2)+3 = 1026.
    return (31 * (31 * clientIdHash + tokenHash) + challengeUpdatesHash);
  }

  @Override
  public String toString() {
    // Labels follow the snake_case constructor parameter names; the list prints through its own
    // toString.
    StringBuilder stringbuilder = new StringBuilder();
    stringbuilder.append("UpdateVerificationRequest(client_id=");
    stringbuilder.append(this.clientId);
    stringbuilder.append(", token=");
    stringbuilder.append(this.token);
    stringbuilder.append(", challenge_updates=");
    stringbuilder.append(this.challengeUpdates);
    stringbuilder.append(")");
    return stringbuilder.toString();
  }
}
