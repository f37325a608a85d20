/*
 * Holds a request's string fields plus a consent PaymentDetails, and builds one shared table of
 * validation rules for them. The static initializer copies the inherited RULES into FIELD_RULES,
 * then adds one Rule per field, keyed by the field's name. Each rule reads its field through the
 * getter, and its validator casts an incoming value and writes it back through the matching
 * setter. getValidators hands that single static map to the validation machinery, so every
 * instance uses the same rules. fromMap creates an empty instance that JsonMapper fills, every
 * setter applies Values.nullIfEmpty, and getConsent creates its object on demand.
 */
package threeds.message;

import app.sdk.util.BinaryConverter;
import app.sdk.util.JsonMapper;
import app.sdk.util.Mapper;
import app.sdk.util.RuleBasedModel;
import app.sdk.util.ValidatableMessage;
import app.sdk.util.ValidatableNode;
import app.sdk.util.ValidatorKind;
import app.sdk.util.Values;
import app.validation.constraint.ConstraintKey;
import app.validation.constraint.Rule;
import app.validation.constraint.Rule.Condition.Builder;
import app.validation.constraint.Rule.Outcome;
import app.validation.constraint.Rule.Target;
import app.validation.constraint.Rule.ValueType;
import java.util.HashMap;
import java.util.Map;

/**
 * getValidators overrides the inherited hook and returns the static FIELD_RULES, so rules belong
 * to the class rather than to each instance.
 */
public class ThreeDsRequest extends RuleBasedModel implements ValidatableMessage {

    /**
     * Maps a field name to its Rule. It is filled once when the class is initialised and shared by
     * every instance; being protected and static, it is also reachable from subclasses.
     */
    protected static final Map<String, Rule<ValidatableNode>> FIELD_RULES = new HashMap<>();

    static {
        // Inherited rules are copied in first so that the puts below come afterwards; a key
        // present both in RULES and below ends up holding this class's rule, because HashMap.put
        // replaces the earlier entry.
        FIELD_RULES.putAll(RULES);
        /*
         * Set up rules to validate the DeviceInformation:
         */
        // Device Information must not be empty
        {
            // Each block sits in its own braces so the locals rules, rule, lengthCondition and
            // condition can be redeclared per field; rules is only an alias of FIELD_RULES.
            final Map<String, Rule<ValidatableNode>> rules = FIELD_RULES;
            // Device Information
            final Rule<ValidatableNode> rule = new Rule<>();
            // The extractor yields the current field value for a ThreeDsRequest and null for any
            // other node type, so a rule applied to a foreign node sees no value.
            rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode target) {
                    return target instanceof ThreeDsRequest
                            ? ((ThreeDsRequest) target).getDeviceData() : null;
                }
            });
            // Try to assign the cast value to the request
            rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode container, Object value) {
                    // Outcome starts as NOT_APPLICABLE and stays so for nodes that are not a
                    // ThreeDsRequest. For a ThreeDsRequest it becomes FAILURE unless the cast is
                    // non-null. Example: if casting "abc" yields a non-null String, setDeviceData
                    // runs with it and SUCCESS is returned; a null cast leaves FAILURE and the
                    // field untouched.
                    Outcome result = Outcome.NOT_APPLICABLE;

                    if (container instanceof ThreeDsRequest) {
                        result = Outcome.FAILURE;
                        final String cast = Values.cast(String.class, value);

                        if (cast != null) {
                            ((ThreeDsRequest) container).setDeviceData(cast);
                            result = Outcome.SUCCESS;
                        }
                    }

                    return result;
                }
            });
            // The transformer performs the same Values.cast to String that the validator applies
            // before it assigns.
            rule.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object value) {
                    return Values.cast(String.class, value);
                }
            });
            // Marked nullable but not required, unlike the consent rule below, which is marked
            // both.
            rule.markNullable();
            rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

            // First condition: a STRING-typed check on Target.T with a minimum length of 1, which
            // is the non-empty requirement for this field.
            final Builder lengthCondition = new Builder();
            lengthCondition.setValueType(ValueType.STRING);
            lengthCondition.addTarget(Target.T);
            lengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
            rule.addRule(lengthCondition.build());

            // Second condition: an OBJECT-typed check on Target.THIS, with no constraints added
            // here.
            final Builder condition = new Builder();
            condition.setValueType(ValueType.OBJECT);
            condition.addTarget(Target.THIS);
            rule.addRule(condition.build());

            // The key matches the Java field name deviceData; every other block follows the same
            // naming.
            rules.put("deviceData", rule);
        }
        /*
         * Set up rules to validate the MessageVersion:
         */
        // MessageVersion must not be empty
        {
            final Map<String, Rule<ValidatableNode>> rules = FIELD_RULES;
            // Message version
            final Rule<ValidatableNode> rule = new Rule<>();
            rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode target) {
                    return target instanceof ThreeDsRequest
                            ? ((ThreeDsRequest) target).getMessageVersion() : null;
                }
            });
            // Try to assign the cast value to the request
            rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode container, Object value) {
                    Outcome result = Outcome.NOT_APPLICABLE;

                    if (container instanceof ThreeDsRequest) {
                        result = Outcome.FAILURE;
                        final String cast = Values.cast(String.class, value);

                        // A successful validation has a side effect: the cast value is written
                        // through setMessageVersion, so validating also updates the request.
                        if (cast != null) {
                            ((ThreeDsRequest) container).setMessageVersion(cast);
                            result = Outcome.SUCCESS;
                        }
                    }

                    return result;
                }
            });
            rule.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object value) {
                    // A null cast is passed through as is; there is no fallback, unlike the
                    // consent transformer, which always builds a new object.
                    return Values.cast(String.class, value);
                }
            });
            rule.markNullable();
            rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

            // The same non-empty check applies: a zero-length messageVersion fails MIN_LENGTH 1.
            final Builder lengthCondition = new Builder();
            lengthCondition.setValueType(ValueType.STRING);
            lengthCondition.addTarget(Target.T);
            lengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
            rule.addRule(lengthCondition.build());

            final Builder condition = new Builder();
            condition.setValueType(ValueType.OBJECT);
            condition.addTarget(Target.THIS);
            rule.addRule(condition.build());

            // Registered under messageVersion; a later put with this key would silently replace
            // it.
            rules.put("messageVersion", rule);
        }
        /*
         * Set up rules to validate the SdkAppID:
         */
        // SdkAppID must not be empty
        {
            final Map<String, Rule<ValidatableNode>> rules = FIELD_RULES;
            // SdkAppId
            final Rule<ValidatableNode> rule = new Rule<>();
            rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode target) {
                    // Reads sdkAppID, which is null until set, or after the setter stores what
                    // Values.nullIfEmpty returns as null.
                    return target instanceof ThreeDsRequest
                            ? ((ThreeDsRequest) target).getSdkAppID() : null;
                }
            });
            // Try to assign the cast value to the request
            rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode container, Object value) {
                    Outcome result = Outcome.NOT_APPLICABLE;

                    if (container instanceof ThreeDsRequest) {
                        result = Outcome.FAILURE;
                        final String cast = Values.cast(String.class, value);

                        // Only a non-null cast reaches setSdkAppID; on FAILURE the previous
                        // sdkAppID stays in place.
                        if (cast != null) {
                            ((ThreeDsRequest) container).setSdkAppID(cast);
                            result = Outcome.SUCCESS;
                        }
                    }

                    return result;
                }
            });
            rule.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object value) {
                    return Values.cast(String.class, value);
                }
            });
            rule.markNullable();
            rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

            final Builder lengthCondition = new Builder();
            lengthCondition.setValueType(ValueType.STRING);
            lengthCondition.addTarget(Target.T);
            // MIN_LENGTH 1 on a STRING value: length 0 fails this condition, and length 1 or more
            // passes it.
            lengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
            rule.addRule(lengthCondition.build());

            final Builder condition = new Builder();
            condition.setValueType(ValueType.OBJECT);
            condition.addTarget(Target.THIS);
            rule.addRule(condition.build());

            // Keyed sdkAppID, with the same capital ID spelling as the getter and setter.
            rules.put("sdkAppID", rule);
        }
        /*
         * Set up rules to validate the SdkEphemeralPublicKey:
         */
        // SdkEphemeralPublicKey must not be empty
        {
            final Map<String, Rule<ValidatableNode>> rules = FIELD_RULES;
            // SdkEphemeralPublicKey
            final Rule<ValidatableNode> rule = new Rule<>();
            rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode target) {
                    // The key is held as plain text here; this rule only checks its length and
                    // assigns it, with no parsing.
                    return target instanceof ThreeDsRequest
                            ? ((ThreeDsRequest) target).getSdkEphemeralPublicKey() : null;
                }
            });
            // Try to assign the cast value to the request
            rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode container, Object value) {
                    Outcome result = Outcome.NOT_APPLICABLE;

                    if (container instanceof ThreeDsRequest) {
                        result = Outcome.FAILURE;
                        final String cast = Values.cast(String.class, value);

                        // Assignment goes through setSdkEphemeralPublicKey, which applies
                        // Values.nullIfEmpty before storing.
                        if (cast != null) {
                            ((ThreeDsRequest) container).setSdkEphemeralPublicKey(cast);
                            result = Outcome.SUCCESS;
                        }
                    }

                    return result;
                }
            });
            rule.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object value) {
                    return Values.cast(String.class, value);
                }
            });
            rule.markNullable();
            rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

            final Builder lengthCondition = new Builder();
            lengthCondition.setValueType(ValueType.STRING);
            lengthCondition.addTarget(Target.T);
            lengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
            rule.addRule(lengthCondition.build());

            final Builder condition = new Builder();
            condition.setValueType(ValueType.OBJECT);
            condition.addTarget(Target.THIS);
            rule.addRule(condition.build());

            // Registered as sdkEphemeralPublicKey.
            rules.put("sdkEphemeralPublicKey", rule);
        }
        /*
         * Set up rules to validate the SdkReferenceNumber:
         */
        // SdkReferenceNumber must not be empty
        {
            final Map<String, Rule<ValidatableNode>> rules = FIELD_RULES;
            // SdkReferenceNumber
            final Rule<ValidatableNode> rule = new Rule<>();
            rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode target) {
                    // Reads sdkReferenceNumber through its getter, which returns the stored field
                    // without change.
                    return target instanceof ThreeDsRequest
                            ? ((ThreeDsRequest) target).getSdkReferenceNumber() : null;
                }
            });
            // Try to assign the cast value to the request
            rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode container, Object value) {
                    Outcome result = Outcome.NOT_APPLICABLE;

                    if (container instanceof ThreeDsRequest) {
                        result = Outcome.FAILURE;
                        final String cast = Values.cast(String.class, value);

                        // Writes through setSdkReferenceNumber only when the cast produced a
                        // String.
                        if (cast != null) {
                            ((ThreeDsRequest) container).setSdkReferenceNumber(cast);
                            result = Outcome.SUCCESS;
                        }
                    }

                    return result;
                }
            });
            rule.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object value) {
                    return Values.cast(String.class, value);
                }
            });
            rule.markNullable();
            rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

            final Builder lengthCondition = new Builder();
            lengthCondition.setValueType(ValueType.STRING);
            lengthCondition.addTarget(Target.T);
            lengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
            rule.addRule(lengthCondition.build());

            final Builder condition = new Builder();
            condition.setValueType(ValueType.OBJECT);
            condition.addTarget(Target.THIS);
            rule.addRule(condition.build());

            // HashMap has no defined iteration order, so the order of these blocks does not set
            // the order in which rules are visited; order only matters when keys collide.
            rules.put("sdkReferenceNumber", rule);
        }
        /*
         * Set up rules to validate the SdkTransactionID:
         */
        // SdkTransactionID must not be empty
        {
            final Map<String, Rule<ValidatableNode>> rules = FIELD_RULES;
            // SdkTransactionID
            final Rule<ValidatableNode> rule = new Rule<>();
            rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode target) {
                    // Reads sdkTransactionID; a foreign node type yields null here.
                    return target instanceof ThreeDsRequest
                            ? ((ThreeDsRequest) target).getSdkTransactionID() : null;
                }
            });
            // Try to assign the cast value to the request
            rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode container, Object value) {
                    Outcome result = Outcome.NOT_APPLICABLE;

                    if (container instanceof ThreeDsRequest) {
                        result = Outcome.FAILURE;
                        final String cast = Values.cast(String.class, value);

                        // A non-null cast replaces any earlier sdkTransactionID on the request.
                        if (cast != null) {
                            ((ThreeDsRequest) container).setSdkTransactionID(cast);
                            result = Outcome.SUCCESS;
                        }
                    }

                    return result;
                }
            });
            rule.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object value) {
                    return Values.cast(String.class, value);
                }
            });
            rule.markNullable();
            rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

            final Builder lengthCondition = new Builder();
            lengthCondition.setValueType(ValueType.STRING);
            lengthCondition.addTarget(Target.T);
            lengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
            rule.addRule(lengthCondition.build());

            final Builder condition = new Builder();
            condition.setValueType(ValueType.OBJECT);
            condition.addTarget(Target.THIS);
            rule.addRule(condition.build());

            // Registered as sdkTransactionID.
            rules.put("sdkTransactionID", rule);
        }
        /*
         * Set up rules to validate the ThreeDSServerTransID:
         */
        // ThreeDSServerTransID must not be empty
        {
            final Map<String, Rule<ValidatableNode>> rules = FIELD_RULES;
            // ThreeDSServerTransID
            final Rule<ValidatableNode> rule = new Rule<>();
            rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode target) {
                    // Reads threeDSServerTransID, whose getter name keeps the capitalised DS
                    // spelling used by the key below.
                    return target instanceof ThreeDsRequest
                            ? ((ThreeDsRequest) target).getThreeDSServerTransID() : null;
                }
            });
            // Try to assign the cast value to the request
            rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode container, Object value) {
                    Outcome result = Outcome.NOT_APPLICABLE;

                    if (container instanceof ThreeDsRequest) {
                        result = Outcome.FAILURE;
                        final String cast = Values.cast(String.class, value);

                        // The validator writes through setThreeDSServerTransID, so the stored
                        // value is normalised by Values.nullIfEmpty.
                        if (cast != null) {
                            ((ThreeDsRequest) container).setThreeDSServerTransID(cast);
                            result = Outcome.SUCCESS;
                        }
                    }

                    return result;
                }
            });
            rule.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object value) {
                    return Values.cast(String.class, value);
                }
            });
            rule.markNullable();
            rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

            final Builder lengthCondition = new Builder();
            lengthCondition.setValueType(ValueType.STRING);
            lengthCondition.addTarget(Target.T);
            lengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
            rule.addRule(lengthCondition.build());

            final Builder condition = new Builder();
            condition.setValueType(ValueType.OBJECT);
            condition.addTarget(Target.THIS);
            rule.addRule(condition.build());

            // Registered as threeDSServerTransID.
            rules.put("threeDSServerTransID", rule);
        }
        /*
         * Set up rules to validate the SdkMaxTimeout:
         */
        // SdkMaxTimeout must not be empty
        {
            final Map<String, Rule<ValidatableNode>> rules = FIELD_RULES;
            // SdkMaxTimeout
            final Rule<ValidatableNode> rule = new Rule<>();
            rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode target) {
                    // The timeout is held as a String like the other fields; this rule does no
                    // numeric conversion, so the value is only checked for being a non-empty
                    // string.
                    return target instanceof ThreeDsRequest
                            ? ((ThreeDsRequest) target).getSdkMaxTimeout() : null;
                }
            });
            // Try to assign the cast value to the request
            rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode container, Object value) {
                    Outcome result = Outcome.NOT_APPLICABLE;

                    if (container instanceof ThreeDsRequest) {
                        result = Outcome.FAILURE;
                        // The cast target is String, so a non-String input succeeds only if
                        // Values.cast yields a String for it.
                        final String cast = Values.cast(String.class, value);

                        if (cast != null) {
                            ((ThreeDsRequest) container).setSdkMaxTimeout(cast);
                            result = Outcome.SUCCESS;
                        }
                    }

                    return result;
                }
            });
            rule.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object value) {
                    return Values.cast(String.class, value);
                }
            });
            rule.markNullable();
            rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

            final Builder lengthCondition = new Builder();
            lengthCondition.setValueType(ValueType.STRING);
            lengthCondition.addTarget(Target.T);
            lengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
            rule.addRule(lengthCondition.build());

            final Builder condition = new Builder();
            condition.setValueType(ValueType.OBJECT);
            condition.addTarget(Target.THIS);
            rule.addRule(condition.build());

            // Registered as sdkMaxTimeout.
            rules.put("sdkMaxTimeout", rule);
        }
        /*
         * Set up rules to validate the Consent:
         */
        // Consent is required
        {
            final Map<String, Rule<ValidatableNode>> rules = FIELD_RULES;
            // Consent
            final Rule<ValidatableNode> rule = new Rule<>();
            rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode target) {
                    // getConsent never returns null for a ThreeDsRequest because it creates a
                    // PaymentDetails when absent. This extractor therefore yields null only for
                    // other node types, and calling it leaves consent non-null on the request.
                    return target instanceof ThreeDsRequest
                            ? ((ThreeDsRequest) target).getConsent() : null;
                }
            });
            // Try to assign the cast value to the request
            rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode container, Object value) {
                    Outcome result = Outcome.NOT_APPLICABLE;

                    if (container instanceof ThreeDsRequest) {
                        result = Outcome.FAILURE;
                        // The cast target is PaymentDetails rather than String; a non-null cast
                        // replaces the whole consent object through setConsent.
                        final PaymentDetails cast = Values.cast(PaymentDetails.class, value);

                        if (cast != null) {
                            ((ThreeDsRequest) container).setConsent(cast);
                            result = Outcome.SUCCESS;
                        }
                    }

                    return result;
                }
            });
            rule.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object value) {
                    // The incoming value is ignored: each call returns a newly constructed
                    // PaymentDetails, so the transformed consent never carries data from the
                    // source value.
                    return new PaymentDetails();
                }
            });
            // Consent is the only rule in this class marked required; it is also marked nullable.
            rule.markRequired();
            rule.markNullable();
            // Consent is an object, so it reports OBJECT_VALIDATOR as the string fields do.
            rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

            // Consent gets only the OBJECT condition on Target.THIS; there is no MIN_LENGTH check
            // because the value is not a String.
            final Builder condition = new Builder();
            condition.setValueType(ValueType.OBJECT);
            condition.addTarget(Target.THIS);
            rule.addRule(condition.build());

            rules.put("consent", rule);
        }
    }

    /**
     * Every setter stores its value after Values.nullIfEmpty, and the plain getters return the
     * stored values unchanged, possibly null.
     */
    private String deviceData;
    private String messageVersion;
    private String sdkAppID;
    private String sdkEphemeralPublicKey;
    private String sdkTransactionID;
    private String threeDSServerTransID;
    private String sdkMaxTimeout;
    private String sdkReferenceNumber;
    /**
     * Unlike the String fields, consent is read through a getter that creates it when absent.
     */
    private PaymentDetails consent;

    @Override
    public Map<String, Rule<ValidatableNode>> getValidators() {
        // Returns the static map itself, not a copy, so a change made through the result alters
        // validation for every ThreeDsRequest.
        return FIELD_RULES;
    }

    public void setConsent(final PaymentDetails value) {
        // Values.nullIfEmpty is applied to a PaymentDetails too; if it stores null, the next
        // getConsent call replaces it with a new PaymentDetails.
        this.consent = Values.nullIfEmpty(value);
    }

    public void setDeviceData(final String value) {
        // Called both by outside callers and by the deviceData rule's validator after a successful
        // cast.
        this.deviceData = Values.nullIfEmpty(value);
    }

    public void setMessageVersion(final String value) {
        this.messageVersion = Values.nullIfEmpty(value);
    }

    public void setSdkAppID(final String value) {
        this.sdkAppID = Values.nullIfEmpty(value);
    }

    public PaymentDetails getConsent() {
        // When consent is null, the getter creates and stores a PaymentDetails, so reading has a
        // side effect. Repeated calls return the same object until setConsent changes it.
        if (consent == null) {
            consent = new PaymentDetails();
        }

        return consent;
    }

    public void setSdkEphemeralPublicKey(final String value) {
        this.sdkEphemeralPublicKey = Values.nullIfEmpty(value);
    }

    public String getDeviceData() {
        // Returns null when deviceData was never set or the setter stored null.
        return deviceData;
    }

    public void setSdkReferenceNumber(final String value) {
        this.sdkReferenceNumber = Values.nullIfEmpty(value);
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    public void setSdkTransactionID(final String value) {
        this.sdkTransactionID = Values.nullIfEmpty(value);
    }

    public String getSdkAppID() {
        return sdkAppID;
    }

    public void setThreeDSServerTransID(final String value) {
        this.threeDSServerTransID = Values.nullIfEmpty(value);
    }

    public String getSdkEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }

    public void setSdkMaxTimeout(final String value) {
        this.sdkMaxTimeout = Values.nullIfEmpty(value);
    }

    public String getSdkReferenceNumber() {
        return sdkReferenceNumber;
    }

    public String getSdkTransactionID() {
        return sdkTransactionID;
    }

    public String getThreeDSServerTransID() {
        return threeDSServerTransID;
    }

    public String getSdkMaxTimeout() {
        // Returned as the stored String, with no parsing into a number.
        return sdkMaxTimeout;
    }

    public static ThreeDsRequest fromMap(final Map<String, Object> source) {
        // Builds a fresh instance whose fields are all null and lets a new JsonMapper fill it from
        // source, passing the same map as both the second and third argument. The instance is
        // returned whether or not any field was set, and nothing in this method validates it.
        final ThreeDsRequest result = new ThreeDsRequest();
        new JsonMapper().apply(result, source, source);
        return result;
    }
}
