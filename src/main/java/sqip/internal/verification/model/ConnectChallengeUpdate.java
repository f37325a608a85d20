/*
 * Immutable value pairing a challenge type with its NudataVerification, with equals, hashCode and
 * toString built on both fields. The constructor rejects null for either argument, so every
 * instance holds two non-null fields.
 */
package sqip.internal.verification.model;

import kotlin.jvm.internal.Intrinsics;

import sqip.internal.verification.NudataVerification;

public final class ConnectChallengeUpdate {

    private final ChallengeType type;
    private final NudataVerification nudataVerification;

    @Override
    public String toString() {
        // Labels the second field nudata_verification, matching the constructor parameter name and
        // not the field name.
        return "ConnectChallengeUpdate(type=" + type + ", nudata_verification=" + nudataVerification + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields as 31 * hash(type) + hash(nudataVerification), with a null field
        // counting as 0. Because equals compares the same two fields, equal updates hash alike.
        ChallengeType type = this.type;
        int typeHash;
        if (type != null) {
            typeHash = type.hashCode();
        } else {
            typeHash = 0;
        }

        int result = typeHash * 31;
        NudataVerification nudataVerification = this.nudataVerification;
        int verificationHash;
        if (nudataVerification != null) {
            verificationHash = nudataVerification.hashCode();
        } else {
            verificationHash = 0;
        }

        return result + verificationHash;
    }

    @Override
    public boolean equals(Object other) {
        // Returns true at once for the same instance. Otherwise the other object must be a
        // ConnectChallengeUpdate whose type and verification are equal under Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof ConnectChallengeUpdate) {
                ConnectChallengeUpdate update = (ConnectChallengeUpdate) other;
                if (Intrinsics.areEqual(this.type, update.type) && Intrinsics.areEqual(this.nudataVerification,
                                                                                       update.nudataVerification)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    public ConnectChallengeUpdate(ChallengeType type,
                                  NudataVerification nudata_verification) {
        super();
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(nudata_verification, "nudata_verification");
        this.type = type;
        this.nudataVerification = nudata_verification;
    }

}
