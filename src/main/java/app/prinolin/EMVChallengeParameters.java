/*
 * Mutable, serializable value object holding the four identifiers an ACS challenge needs. It has
 * field-by-field equality, a matching hash and a text form. Any field may be null: the no-argument
 * constructor sets all four to null, and equals, hashCode and toString each accept null fields.
 */
package app.prinolin;

import java.io.Serializable;
import java.util.Objects;

/**
 * EMV 3DS 2.x specific data needed to perform the Challenge
 */
public final class EMVChallengeParameters implements Serializable {

    private String acsRefNumber;
    private String acsSignedContent;
    private String acsTransactionID;
    private String threeDSServerTransactionID;

    public EMVChallengeParameters() {
        this(null, null, null, null);
    }

    public EMVChallengeParameters(String acsRefNumber, String acsSignedContent, String acsTransactionID,
                                  String threeDSServerTransactionID) {
        this.acsRefNumber = acsRefNumber;
        this.acsSignedContent = acsSignedContent;
        this.acsTransactionID = acsTransactionID;
        this.threeDSServerTransactionID = threeDSServerTransactionID;
    }

    public String getAcsRefNumber() {
        return acsRefNumber;
    }

    /**
     * The setters allow an instance to be filled in field by field after the no-argument
     * constructor.
     */
    public void setAcsRefNumber(String acsRefNumber) {
        this.acsRefNumber = acsRefNumber;
    }

    public String getAcsSignedContent() {
        return acsSignedContent;
    }

    public void setAcsSignedContent(String acsSignedContent) {
        this.acsSignedContent = acsSignedContent;
    }

    public String getAcsTransactionID() {
        return acsTransactionID;
    }

    public void setAcsTransactionID(String acsTransactionID) {
        this.acsTransactionID = acsTransactionID;
    }

    public String getThreeDSServerTransactionID() {
        return threeDSServerTransactionID;
    }

    public void setThreeDSServerTransactionID(String threeDSServerTransactionID) {
        this.threeDSServerTransactionID = threeDSServerTransactionID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EMVChallengeParameters)) {
            return false;
        }
        EMVChallengeParameters other = (EMVChallengeParameters) o;
        // Objects.equals makes two null fields equal, so two instances built by the no-argument
        // constructor compare equal.
        return Objects.equals(acsRefNumber, other.acsRefNumber)
                && Objects.equals(acsSignedContent, other.acsSignedContent)
                && Objects.equals(acsTransactionID, other.acsTransactionID)
                && Objects.equals(threeDSServerTransactionID, other.threeDSServerTransactionID);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with each null field counting as 0 and 31 as the
        // multiplier; all fields null gives 0. Because the setters change these fields, an
        // instance changed while stored as a hash key can no longer be found.
        int result = acsRefNumber != null ? acsRefNumber.hashCode() : 0;
        result = result * 31 + (acsSignedContent != null ? acsSignedContent.hashCode() : 0);
        result = result * 31 + (acsTransactionID != null ? acsTransactionID.hashCode() : 0);
        result = result * 31 + (threeDSServerTransactionID != null ? threeDSServerTransactionID.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as null, and acsSignedContent is included in full.
        return "EMVChallengeParameters(acsRefNumber=" + acsRefNumber + ", acsSignedContent=" + acsSignedContent
                + ", acsTransactionID=" + acsTransactionID
                + ", threeDSServerTransactionID=" + threeDSServerTransactionID + ")";
    }
}
