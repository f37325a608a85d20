package app.prinolin;

/**
 * Thrown when the 3DS SDK cannot create a transaction.
 */
public final class TransactionException extends RuntimeException {

}
