/*
 * Empty final class with no state and no behaviour.
 */
package sqip.internal.verification.model;

public final class VerificationPlaceholder {}
