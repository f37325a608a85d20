/*
 * Value object bundling the billing contact, the total and the intent string for a verification,
 * with equals, hashCode and toString over all three fields. The nested VerificationIntent enum
 * lists STORE and CHARGE, while the intent field itself is a plain String.
 */
package sqip.internal.verification.model;

import kotlin.jvm.internal.Intrinsics;

import app.payment.model.ContactInfo;
import app.payment.model.Money;

public final class VerificationDetails {

    private final ContactInfo billingContact;
    private final Money total;
    private final String intent;

    public VerificationDetails(ContactInfo billingContact, Money total,
                               String intent) {
        // billingContact and intent must be non-null, but total is not checked. It may be null,
        // and equals and hashCode both handle that case.
        Intrinsics.checkParameterIsNotNull(billingContact, "billing_contact");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        this.billingContact = billingContact;
        this.total = total;
        this.intent = intent;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VerificationDetails) {
                VerificationDetails details = (VerificationDetails) other;
                if (Intrinsics.areEqual(billingContact, details.billingContact)
                        && Intrinsics.areEqual(total, details.total)
                        && Intrinsics.areEqual(intent, details.intent)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ContactInfo billingContact = this.billingContact;
        // Folds billingContact, total and intent with a multiplier of 31, counting null as 0, so
        // the hash covers the same fields that equals compares.
        int result = (billingContact != null ? billingContact.hashCode() : 0) * 31;
        Money total = this.total;
        result = (result + (total != null ? total.hashCode() : 0)) * 31;
        String intent = this.intent;
        return result + (intent != null ? intent.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "VerificationDetails(billing_contact=" + billingContact + ", total=" + total + ", intent=" + intent + ")";
    }

    public enum VerificationIntent {
        STORE("STORE"),
        CHARGE("CHARGE");

        VerificationIntent(String value) {}
    }
}
