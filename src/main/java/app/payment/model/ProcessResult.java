package app.payment.model;

/** What a {@link NonceProcessor} makes of a tokenized card result. */
public interface ProcessResult {
}
