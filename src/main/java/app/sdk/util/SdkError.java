/*
 * Defines the SDK's error messages as NamedConstant instances, each put into a shared static map
 * keyed by its exact message text. Static fields and blocks run in source order during class
 * initialization, so the registry field must stay above them all: placed lower, it would still be
 * null when the first constructor calls registry.put. Public constants cover the errors code
 * refers to by field, while those created in static blocks exist only as registry entries. Texts
 * with placeholders, leading spaces or a trailing "while" are registered exactly as written, since
 * the key is the whole string.
 */
package app.sdk.util;

import java.util.HashMap;
import java.util.Map;

public final class SdkError extends NamedConstant<SdkError> {

    /**
     * Passed to NamedConstant in the super call and filled by the constructor; a second instance
     * with the same message would replace the first, because HashMap.put overwrites.
     */
    private static final Map<String, SdkError> registry = new HashMap<>();

    // errors without a field of their own are only registered by message
    static {
        new SdkError("The client was unable to compress the request content.", true);
        new SdkError("Must provide a valid EnvironmentData object.", true);
    }

    /**
     * JSON decode failure.
     */
    public static final SdkError jsonDecodeFailure = new SdkError("JSON decode failure.", true);

    static {
        new SdkError("No additional information.", true);
        // These three end mid-sentence and are keyed exactly so; any longer text built from them
        // is not a registry key.
        new SdkError("The client encountered an unexpected event while", true);
        new SdkError("A client timeout occurred while", true);
        new SdkError("A protocol error occurred while", true);
        new SdkError("The client is unable to reach: ", true);
        new SdkError("The client and server could not negotiate the desired level of security during SSL handshake.", true);
        new SdkError("Unknown action.", true);
        new SdkError("Could not initialize the request.", true);
        new SdkError("Supported versions response error.", true);
        new SdkError("Could not initialize the response.", true);
        new SdkError("Could not parse the POST request.", true);
    }

    /**
     * Authenticate response error.
     */
    public static final SdkError authenticateResponseError = new SdkError("Authenticate response error.", true);

    static {
        new SdkError("Could not get response.", true);
        new SdkError("Response timed out.", true);
        new SdkError("One or more fields are missing.", true);
        new SdkError("One or more invalid ISO codes found.", true);
        new SdkError("One or more fields are malformed.", true);
        new SdkError("DCOMap keys must be the appropriate class for value.", true);
        new SdkError("Got an error with the code", true);
    }

    /**
     * 3DS widget error.
     */
    public static final SdkError widgetError = new SdkError("3DS widget error.", true);

    /**
     * acsURL is missing from the Authentication response.
     */
    public static final SdkError acsUrlMissing = new SdkError("acsURL is missing from the Authentication response.", true);

    /**
     * Directory Server ID is missing.
     */
    public static final SdkError directoryServerIdMissing = new SdkError("Directory Server ID is missing.", true);

    static {
        new SdkError("Unexpected error.", true);
        // The {0} stays literal in the key, so a registry lookup by message matches only the
        // unformatted pattern.
        new SdkError("Unknown error: {0}", true);
        new SdkError("Unexpected response from server.", true);
        new SdkError("Challenge failed.", true);
        new SdkError("Challenge cancelled.", true);
    }

    /**
     * Challenge timed out.
     */
    public static final SdkError challengeTimedOut = new SdkError("Challenge timed out.", true);

    /**
     * Placeholder activity doesn't exist.
     */
    public static final SdkError placeholderActivityMissing = new SdkError("Placeholder activity doesn't exist.", true);

    static {
        new SdkError("Placeholder view doesn't exist.", true);
    }

    /**
     * Invalid 3DS API Endpoint.
     */
    public static final SdkError invalidApiEndpoint = new SdkError("Invalid 3DS API Endpoint.", true);

    /**
     * Could not create transaction.
     */
    public static final SdkError transactionCreateFailure = new SdkError("Could not create transaction.", true);

    static {
        new SdkError("Placeholder must inherit from UINavigationController.", true);
        // Both begin with a space, which is part of their key; the trimmed text would not match.
        new SdkError(" sending data to the server", true);
        new SdkError(" receiving data from the server", true);
        new SdkError("Connection is not opened.", true);
    }

    /**
     * Received SDK public key does not match.
     */
    public static final SdkError publicKeyMismatch = new SdkError("Received SDK public key does not match.", true);

    /**
     * ThreeDS SDK has not been properly initialized. Please verify the configuration parameters.
     */
    public static final SdkError sdkNotInitialized = new SdkError("ThreeDS SDK has not been properly initialized. Please verify the configuration parameters.", true);

    static {
        new SdkError("Authentication request parameters did not initialize correctly.", true);
    }

    /**
     * 3DS Flow Error.
     */
    public static final SdkError flowError = new SdkError("3DS Flow Error.", true);

    /**
     * 3DS Flow Failure. Please check the messages.
     */
    public static final SdkError flowFailure = new SdkError("3DS Flow Failure. Please check the messages.", true);

    static {
        new SdkError("Certificate Chain Verification Failed.", true);
        new SdkError("Wrong JWS compact serialization format.", true);
        new SdkError("Invalid Public Key: {0}", true);
        new SdkError("Invalid Public Key Type: {0}", true);
        new SdkError("{0} must be {1}.", true);
        new SdkError("{0} is required and must be {1}.", true);
        // The numbers in this and later messages are only text here; nothing in this class
        // enforces them.
        new SdkError("Too many steps in challenge (>255). Abandoning flow.", true);
        new SdkError("Failed to decrypt data.", true);
        new SdkError("Failed to decrypt data: {0}", true);
        new SdkError("Invalid DS ID: {0}", true);
        new SdkError("Timeout must be greater than or equal to 5.", true);
        new SdkError("attrs is malformed. Expected array of objects with exactly one string value.", true);
        new SdkError("Unsupported App Server Request: {0}.", true);
        new SdkError("Challenge response validation failed: {0}.", true);
        new SdkError("Network request failed.", true);
        new SdkError("Network request aborted.", true);
    }

    /**
     * Private, so only the initializers in this class create instances. With cache false the
     * instance would stay out of the registry here; every call shown passes true.
     */
    private SdkError(String name, boolean cache) {
        super(name, registry, cache);
        if (cache) {
            registry.put(name, this);
        }
    }

}
