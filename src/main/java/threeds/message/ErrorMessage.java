/*
 * Defines the error message model as eleven fields, each paired with a validation rule kept in one
 * static map keyed by field name. The static initializer runs once when the class loads: it copies
 * the base rules from RuleBasedModel.RULES, then builds one Rule per field. Each rule has an
 * extractor that reads the field, a transformer that turns a raw value into the field's type, and
 * a validator that casts the value and writes it back through the setter. fromMap creates an empty
 * instance and hands it to JsonMapper together with the input map. getValidators exposes the
 * shared rule map, and every setter passes its argument through Values.nullIfEmpty before storing
 * it.
 */
package threeds.message;

import app.sdk.util.BinaryConverter;
import app.sdk.util.JsonMapper;
import app.sdk.util.Mapper;
import app.sdk.util.RuleBasedModel;
import app.sdk.util.StandardValidators;
import app.sdk.util.ValidatableMessage;
import app.sdk.util.ValidatableNode;
import app.sdk.util.ValidatorKind;
import app.sdk.util.Values;
import app.validation.constraint.ConstraintKey;
import app.validation.constraint.Rule;
import app.validation.constraint.Rule.Condition.Builder;
import app.validation.constraint.Rule.Outcome;
import app.validation.constraint.Rule.Target;

import java.util.HashMap;
import java.util.Map;

/**
 * All of the message's state lives in the eleven private fields at the end of the class. The rule
 * validators write them through the public setters, which are the only code here that assigns
 * them.
 */
public final class ErrorMessage extends RuleBasedModel implements ValidatableMessage
{
    // Initialize validation rules
    protected static final Map<String, Rule<ValidatableNode>> FIELD_SPECS =
        new HashMap<String, Rule<ValidatableNode>>();

    /**
     * Runs once, when the class is initialized, so FIELD_SPECS is fully populated before the first
     * call to fromMap or getValidators.
     */
    static
    {
        // Start from the base rules; rules added below replace those with the same key
        FIELD_SPECS.putAll(RuleBasedModel.RULES);

        // Now add my rules
        Rule<ValidatableNode> threeDSServerTransIDRule =
            new Rule<ValidatableNode>();

        // The extractor returns the field's current value for an ErrorMessage and null for any
        // other node type, so the rule reads nothing from a foreign node.
        threeDSServerTransIDRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getThreeDsServerTransId();
                    return null;
                }
            });
        // The validator has three outcomes. It returns NOT_APPLICABLE when the node is not an
        // ErrorMessage, and FAILURE when Values.cast gives null. Otherwise it stores the cast
        // value and returns SUCCESS. For example, an ErrorMessage node with a StringValue argument
        // that casts successfully ends with the setter called and SUCCESS returned.
        threeDSServerTransIDRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    // The default covers the case where the node is of another type; that case
                    // never touches any field.
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        // FAILURE is assumed first and is only replaced after the setter has run,
                        // so a failed cast cannot report success.
                        result = Outcome.FAILURE;
                        StringValue value = Values.cast(StringValue.class, second);
                        if (value != null)
                        {
                            ((ErrorMessage)first).setThreeDsServerTransId(value);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        // Each call builds a new StringValue and keeps the raw input as its fallback. This mapper
        // never returns null itself, even for a null input.
        threeDSServerTransIDRule
            .setTransformer(new Mapper<Object, Object>()
            {
                @Override
                public Object apply(Object src)
                {
                    StringValue value = new StringValue();
                    value.setFallback(src);
                    return value;
                }
            });
        // Marked nullable like every other rule in this block, so an absent value is a separate
        // case from a present one that fails the cast.
        threeDSServerTransIDRule.markNullable();
        // Failures of this rule are reported as the string validator kind.
        threeDSServerTransIDRule.setErrorType(StandardValidators.STRING_VALIDATOR);
        // This condition has no constraints. It only records the OBJECT value type and the THIS
        // target for the rule.
        Builder threeDSServerTransIDBuilder = new Builder();
        
        threeDSServerTransIDBuilder.setValueType(Rule.ValueType.OBJECT);
        threeDSServerTransIDBuilder.addTarget(Target.THIS);
        
        // The condition must be built and attached before the rule is stored; a Builder that is
        // never built adds nothing.
        threeDSServerTransIDRule.addRule(threeDSServerTransIDBuilder.build());        
        // put replaces any base rule stored under the same key by the earlier putAll.
        FIELD_SPECS.put("threeDSServerTransID", threeDSServerTransIDRule);

        // Same shape as the threeDSServerTransID rule. Only the getter and setter it calls differ.
        Rule<ValidatableNode> acsTransIDRule =
            new Rule<ValidatableNode>();

        acsTransIDRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getAcsTransId();
                    return null;
                }
            });
        acsTransIDRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        result = Outcome.FAILURE;
                        StringValue value = Values.cast(StringValue.class, second);
                        if (value != null)
                        {
                            ((ErrorMessage)first).setAcsTransId(value);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        acsTransIDRule
            .setTransformer(new Mapper<Object, Object>()
            {
                @Override
                public Object apply(Object src)
                {
                    StringValue value = new StringValue();
                    value.setFallback(src);
                    return value;
                }
            });
        acsTransIDRule.markNullable();
        acsTransIDRule.setErrorType(StandardValidators.STRING_VALIDATOR);
        Builder acsTransIDBuilder = new Builder();
        
        acsTransIDBuilder.setValueType(Rule.ValueType.OBJECT);
        acsTransIDBuilder.addTarget(Target.THIS);
        
        acsTransIDRule.addRule(acsTransIDBuilder.build());        
        FIELD_SPECS.put("acsTransID", acsTransIDRule);
        
        // Again the StringValue pattern, bound to getDsTransId and setDsTransId.
        Rule<ValidatableNode> dsTransIDRule =
            new Rule<ValidatableNode>();

        dsTransIDRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getDsTransId();
                    return null;
                }
            });
        dsTransIDRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        result = Outcome.FAILURE;
                        StringValue value = Values.cast(StringValue.class, second);
                        if (value != null)
                        {
                            ((ErrorMessage)first).setDsTransId(value);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        dsTransIDRule
            .setTransformer(new Mapper<Object, Object>()
            {
                @Override
                public Object apply(Object src)
                {
                    StringValue value = new StringValue();
                    value.setFallback(src);
                    return value;
                }
            });
        dsTransIDRule.markNullable();
        dsTransIDRule.setErrorType(StandardValidators.STRING_VALIDATOR);
        Builder dsTransIDBuilder = new Builder();
        
        dsTransIDBuilder.setValueType(Rule.ValueType.OBJECT);
        dsTransIDBuilder.addTarget(Target.THIS);
        
        dsTransIDRule.addRule(dsTransIDBuilder.build());        
        FIELD_SPECS.put("dsTransID", dsTransIDRule);
        
        // Unlike the identifier rules, the transformer here converts through ErrorCode.fromValue
        // rather than wrapping the raw value. This rule also adds an ALLOW_EMPTY constraint.
        Rule<ValidatableNode> errorCodeRule =
            new Rule<ValidatableNode>();

        errorCodeRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getErrorCode();
                    return null;
                }
            });
        errorCodeRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        result = Outcome.FAILURE;
                        // The cast target must match what ErrorCode.fromValue produces, otherwise
                        // every value ends in FAILURE.
                        ErrorCode p = Values.cast(ErrorCode.class, second);
                        if (p != null)
                        {
                            ((ErrorMessage)first).setErrorCode(p);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        errorCodeRule
            .setTransformer(new Mapper<Object, Object>()
            {
                @Override
                public Object apply(Object src)
                {
                    // Turns the raw value into an ErrorCode. If that conversion yields null, the
                    // validator's cast fails and the rule reports FAILURE.
                    return ErrorCode.fromValue(src);
                }
            });
        errorCodeRule.markNullable();
        // The error type is the number validator, although the stored value is an ErrorCode
        // object.
        errorCodeRule.setErrorType(StandardValidators.NUMBER_VALIDATOR);
        Builder errorCodeBuilder = new Builder();
        
        errorCodeBuilder.setValueType(Rule.ValueType.OBJECT);
        errorCodeBuilder.addTarget(Target.THIS);
        // The constraint is a function of the node rather than a fixed value. Here it returns
        // false for every node, whatever the message's fields contain.
        errorCodeBuilder.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>()
        {
            public Boolean apply(ValidatableNode src)
            {
                // Never allowed to be empty
                ErrorMessage msg = (ErrorMessage)src;
                return false;
            }
        });


        // The built condition carries the ALLOW_EMPTY constraint along with the OBJECT type and
        // THIS target.
        errorCodeRule.addRule(errorCodeBuilder.build());        
        FIELD_SPECS.put("errorCode", errorCodeRule);

        // Mirrors errorCode: the transformer uses ErrorComponent.fromValue, ALLOW_EMPTY is always
        // false, and failures are reported under the object validator kind.
        Rule<ValidatableNode> errorComponentRule =
            new Rule<ValidatableNode>();

        errorComponentRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getErrorComponent();
                    return null;
                }
            });
        errorComponentRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        result = Outcome.FAILURE;
                        // A value that is not an ErrorComponent after transformation leaves
                        // errorComponent untouched and yields FAILURE.
                        ErrorComponent p = Values.cast(ErrorComponent.class, second);
                        if (p != null)
                        {
                            ((ErrorMessage)first).setErrorComponent(p);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        errorComponentRule
            .setTransformer(new Mapper<Object, Object>()
            {
                @Override
                public Object apply(Object src)
                {
                    // Turns the raw value into a ErrorComponent. A value that yields null makes the
                    // validator's cast fail.
                    return ErrorComponent.fromValue(src);
                }
            });
        errorComponentRule.markNullable();
        errorComponentRule.setErrorType(StandardValidators.OBJECT_VALIDATOR);
        Builder errorComponentBuilder = new Builder();
        
        errorComponentBuilder.setValueType(Rule.ValueType.OBJECT);
        errorComponentBuilder.addTarget(Target.THIS);
        // Same constant-false ALLOW_EMPTY mapper as for errorCode.
        errorComponentBuilder.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>()
        {
            public Boolean apply(ValidatableNode src)
            {
                // Never allowed to be empty
                ErrorMessage msg = (ErrorMessage)src;
                
                return false;
            }
        });


        errorComponentRule.addRule(errorComponentBuilder.build());        
        FIELD_SPECS.put("errorComponent", errorComponentRule);

        // A plain String field. This rule has two conditions: an OBJECT condition that disallows
        // empty values, and a STRING condition that bounds the length.
        Rule<ValidatableNode> errorDescriptionRule =
                new Rule<ValidatableNode>();

        errorDescriptionRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getErrorDescription();
                    return null;
                }
            });
        errorDescriptionRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        result = Outcome.FAILURE;
                        // A null from Values.cast means the setter is skipped, so an earlier
                        // description stays in place.
                        String p = Values.cast(String.class, second);
                        if (p != null)
                        {
                            ((ErrorMessage)first).setErrorDescription(
                                p);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        // No wrapping here. Values.cast may return null, and the validator then reports FAILURE.
        errorDescriptionRule
                .setTransformer(new Mapper<Object, Object>()
                {
                    @Override
                    public Object apply(Object src)
                    {
                        return Values.cast(String.class, src);
                    }
                });
        errorDescriptionRule.markNullable();
        // The error kind comes from ValidatorKind, while the other rules take theirs from
        // StandardValidators.
        errorDescriptionRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Builder errorDescriptionEmptyCondition = new Builder();
        
        errorDescriptionEmptyCondition.setValueType(Rule.ValueType.OBJECT);
        errorDescriptionEmptyCondition.addTarget(Target.THIS);
        // ALLOW_EMPTY always evaluates to false for this field.
        errorDescriptionEmptyCondition.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>()
        {
            public Boolean apply(ValidatableNode src)
            {
                // Never allowed to be empty
                ErrorMessage msg = (ErrorMessage)src;
                
                return false;
            }
        });

        
        // The emptiness condition is attached first and the length condition second, so the rule
        // holds them in that order.
        errorDescriptionRule.addRule(errorDescriptionEmptyCondition.build());        

        // This condition uses the STRING value type and Target.T, both different from the OBJECT
        // and THIS pair used elsewhere.
        Builder errorDescriptionLengthCondition = new Builder();
        
        errorDescriptionLengthCondition.setValueType(Rule.ValueType.STRING);
        errorDescriptionLengthCondition.addTarget(Target.T);

        // Bounds are 1 to 2048 characters. A one-character description and a 2048-character one
        // are within range; an empty string is below MIN_LENGTH and a 2049-character string is
        // above MAX_LENGTH.
        errorDescriptionLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 2048);
        errorDescriptionLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);

        errorDescriptionRule.addRule(errorDescriptionLengthCondition.build());        
        FIELD_SPECS.put("errorDescription", errorDescriptionRule);

        // Built exactly like errorDescription: a String cast, ALLOW_EMPTY false, and the same 1 to
        // 2048 length bounds.
        Rule<ValidatableNode> errorDetailRule =
                new Rule<ValidatableNode>();

        errorDetailRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getErrorDetail();
                    return null;
                }
            });
        errorDetailRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        result = Outcome.FAILURE;
                        // As with errorDescription, a failed cast leaves the existing errorDetail
                        // unchanged.
                        String p = Values.cast(String.class, second);
                        if (p != null)
                        {
                            ((ErrorMessage)first).setErrorDetail(p);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        errorDetailRule
                .setTransformer(new Mapper<Object, Object>()
                {
                    @Override
                    public Object apply(Object src)
                    {
                        return Values.cast(String.class, src);
                    }
                });
        errorDetailRule.markNullable();
        errorDetailRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Builder errorDetailEmptyCondition = new Builder();
        
        errorDetailEmptyCondition.setValueType(Rule.ValueType.OBJECT);
        errorDetailEmptyCondition.addTarget(Target.THIS);
        errorDetailEmptyCondition.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>()
        {
            public Boolean apply(ValidatableNode src)
            {
                // Never allowed to be empty
                ErrorMessage msg = (ErrorMessage)src;
                
                return false;
            }
        });

        
        errorDetailRule.addRule(errorDetailEmptyCondition.build());        

        Builder errorDetailLengthCondition = new Builder();
        
        errorDetailLengthCondition.setValueType(Rule.ValueType.STRING);
        errorDetailLengthCondition.addTarget(Target.T);

        // Same numeric bounds as errorDescription. A change to one field's limits is not carried
        // over to the other.
        errorDetailLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 2048);
        errorDetailLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);

        errorDetailRule.addRule(errorDetailLengthCondition.build());        
        FIELD_SPECS.put("errorDetail", errorDetailRule);
        
        // Parsed with MessageType.forValue and reported as an enum error. Unlike errorCode, it
        // adds no ALLOW_EMPTY constraint.
        Rule<ValidatableNode> errorMessageTypeRule =
            new Rule<ValidatableNode>();

        errorMessageTypeRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getErrorMessageType();
                    return null;
                }
            });
        errorMessageTypeRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        result = Outcome.FAILURE;
                        // Casts to MessageType, the same type used by the messageType rule below.
                        MessageType p = Values.cast(MessageType.class, second);
                        if (p != null)
                        {
                            ((ErrorMessage)first).setErrorMessageType(p);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        errorMessageTypeRule
            .setTransformer(new Mapper<Object, Object>()
            {
                @Override
                public Object apply(Object src)
                {
                    return MessageType.forValue(src);
                }
            });
        errorMessageTypeRule.markNullable();
        errorMessageTypeRule.setErrorType(StandardValidators.ENUM_VALIDATOR);
        Builder errorMessageTypeBuilder = new Builder();
        
        errorMessageTypeBuilder.setValueType(Rule.ValueType.OBJECT);
        errorMessageTypeBuilder.addTarget(Target.THIS);

        errorMessageTypeRule.addRule(errorMessageTypeBuilder.build());        
        FIELD_SPECS.put("errorMessageType", errorMessageTypeRule);
        
        // Uses the same MessageType conversion as errorMessageType but writes a separate field, so
        // the two values are validated and stored independently.
        Rule<ValidatableNode> messageTypeRule =
            new Rule<ValidatableNode>();

        messageTypeRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getMessageType();
                    return null;
                }
            });
        messageTypeRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        result = Outcome.FAILURE;
                        MessageType p = Values.cast(MessageType.class, second);
                        if (p != null)
                        {
                            ((ErrorMessage)first).setMessageType(p);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        messageTypeRule
            .setTransformer(new Mapper<Object, Object>()
            {
                @Override
                public Object apply(Object src)
                {
                    return MessageType.forValue(src);
                }
            });
        messageTypeRule.markNullable();
        messageTypeRule.setErrorType(StandardValidators.ENUM_VALIDATOR);
        Builder messageTypeBuilder = new Builder();
        
        messageTypeBuilder.setValueType(Rule.ValueType.OBJECT);
        messageTypeBuilder.addTarget(Target.THIS);

        messageTypeRule.addRule(messageTypeBuilder.build());        
        FIELD_SPECS.put("messageType", messageTypeRule);
        
        // The only rule that converts through a parse call. Its failures are reported under the
        // version validator kind.
        Rule<ValidatableNode> messageVersionRule =
            new Rule<ValidatableNode>();

        messageVersionRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getMessageVersion();
                    return null;
                }
            });
        messageVersionRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        result = Outcome.FAILURE;
                        MessageVersion p = Values.cast(MessageVersion.class, second);
                        if (p != null)
                        {
                            ((ErrorMessage)first).setMessageVersion(p);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        messageVersionRule
            .setTransformer(new Mapper<Object, Object>()
            {
                @Override
                public Object apply(Object src)
                {
                    // The raw value is parsed into a MessageVersion. A value that does not parse
                    // and yields null makes the validator's cast fail.
                    return MessageVersion.parse(src);
                }
            });
        messageVersionRule.markNullable();
        // A version that yields null from MessageVersion.parse fails the validator's cast and is
        // reported under this kind.
        messageVersionRule.setErrorType(StandardValidators.VERSION_VALIDATOR);
        Builder messageVersionBuilder = new Builder();
        
        messageVersionBuilder.setValueType(Rule.ValueType.OBJECT);
        messageVersionBuilder.addTarget(Target.THIS);

        messageVersionRule.addRule(messageVersionBuilder.build());        
        FIELD_SPECS.put("messageVersion", messageVersionRule);
        
        // The last StringValue identifier rule, bound to getSdkTransId and setSdkTransId.
        Rule<ValidatableNode> sdkTransIDRule =
            new Rule<ValidatableNode>();

        sdkTransIDRule
            .setValueExtractor(new Mapper<ValidatableNode, Object>()
            {
                @Override
                public Object apply(ValidatableNode src)
                {
                    if (src instanceof ErrorMessage)
                        return ((ErrorMessage)src).getSdkTransId();
                    return null;
                }
            });
        sdkTransIDRule
            .setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>()
            {
                @Override
                public Outcome convert(ValidatableNode first, Object second)
                {
                    Outcome result = Outcome.NOT_APPLICABLE;
                    if (first instanceof ErrorMessage)
                    {
                        result = Outcome.FAILURE;
                        StringValue value = Values.cast(StringValue.class, second);
                        if (value != null)
                        {
                            ((ErrorMessage)first).setSdkTransId(value);
                            result = Outcome.SUCCESS;
                        }
                    }
                    return result;
                }                
            });
        sdkTransIDRule
            .setTransformer(new Mapper<Object, Object>()
            {
                @Override
                public Object apply(Object src)
                {
                    StringValue value = new StringValue();
                    value.setFallback(src);
                    return value;
                }
            });
        sdkTransIDRule.markNullable();
        sdkTransIDRule.setErrorType(StandardValidators.STRING_VALIDATOR);
        Builder sdkTransIDBuilder = new Builder();
        
        sdkTransIDBuilder.setValueType(Rule.ValueType.OBJECT);
        sdkTransIDBuilder.addTarget(Target.THIS);
        
        sdkTransIDRule.addRule(sdkTransIDBuilder.build());        
        // After this put, FIELD_SPECS holds the base rules plus these eleven field keys, with any
        // base rule of the same key overwritten.
        FIELD_SPECS.put("sdkTransID", sdkTransIDRule);
    }

    /**
     * Builds a message from a key/value map. The instance starts with every field null and is
     * filled only by whatever JsonMapper does with the map.
     */
    public static ErrorMessage fromMap(Map<String, Object> map)
    {
        ErrorMessage errorMessage = new ErrorMessage();
        JsonMapper mapper = new JsonMapper();
        // The same map is passed as both the second and the third argument.
        mapper.apply(errorMessage, map, map);

        return errorMessage;
    }

    /**
     * Returns the shared static map itself, so a change made through the returned map is seen by
     * every ErrorMessage and by later calls to fromMap.
     */
    @Override
    public Map<String, Rule<ValidatableNode>> getValidators()
    {
        return FIELD_SPECS;
    }

    // Field setters
    public void setErrorMessageType(MessageType v)
    {
        // The stored value is whatever Values.nullIfEmpty returns. Every setter below follows this
        // pattern, so a getter may return null even after a non-null argument was set.
        this.errorMessageType = Values.nullIfEmpty(v);
    }

    public void setAcsTransId(StringValue v)
    {
        // Called by the acsTransID rule's validator after a successful StringValue cast.
        this.acsTransId = Values.nullIfEmpty(v);
    }

    public void setErrorCode(ErrorCode v)
    {
        // Reached from the errorCode validator with the result of ErrorCode.fromValue.
        this.errorCode = Values.nullIfEmpty(v);
    }

    public void setErrorComponent(ErrorComponent v)
    {
        // Reached from the errorComponent validator with the result of ErrorComponent.fromValue.
        this.errorComponent = Values.nullIfEmpty(v);
    }

    public void setMessageVersion(MessageVersion v)
    {
        // Receives the result of MessageVersion.parse once the validator's cast succeeds.
        this.messageVersion = Values.nullIfEmpty(v);
    }

    public void setErrorDescription(String v)
    {
        // Receives the cast String. The length bounds belong to the rule's conditions, not to this
        // setter.
        this.errorDescription = Values.nullIfEmpty(v);
    }

    public void setMessageType(MessageType v)
    {
        // Writes messageType only. errorMessageType has its own setter despite sharing the type.
        this.messageType = Values.nullIfEmpty(v);
    }

    public void setDsTransId(StringValue v)
    {
        // Called by the dsTransID rule's validator.
        this.dsTransId = Values.nullIfEmpty(v);
    }

    public void setErrorDetail(String v)
    {
        // Like setErrorDescription, this stores the String with no length check.
        this.errorDetail = Values.nullIfEmpty(v);
    }

    public void setSdkTransId(StringValue v)
    {
        // Called by the sdkTransID rule's validator.
        this.sdkTransId = Values.nullIfEmpty(v);
    }

    public StringValue getAcsTransId()
    {
        // Returns the stored reference directly. The acsTransID rule's extractor reads the field
        // through this getter.
        return this.acsTransId;
    }

    /**
     * Reached from the threeDSServerTransID validator. Note the "Ds" casing here against "DS" in
     * the rule key.
     */
    public void setThreeDsServerTransId(StringValue v)
    {
        this.threeDsServerTransId = Values.nullIfEmpty(v);
    }

    public StringValue getDsTransId()
    {
        return this.dsTransId;
    }

    public ErrorCode getErrorCode()
    {
        return this.errorCode;
    }

    public ErrorComponent getErrorComponent()
    {
        return this.errorComponent;
    }

    public String getErrorDescription()
    {
        // Read by the errorDescription extractor. It returns null until a successful validation or
        // a direct set stores a value.
        return this.errorDescription;
    }

    public String getErrorDetail()
    {
        return this.errorDetail;
    }

    public MessageType getErrorMessageType()
    {
        // Read by the errorMessageType extractor. It is kept separate from getMessageType.
        return this.errorMessageType;
    }

    public MessageType getMessageType()
    {
        return this.messageType;
    }

    public MessageVersion getMessageVersion()
    {
        // Holds the parsed MessageVersion, not the raw input.
        return this.messageVersion;
    }

    public StringValue getSdkTransId()
    {
        return this.sdkTransId;
    }

    public StringValue getThreeDsServerTransId()
    {
        return this.threeDsServerTransId;
    }

    /**
     * Every field starts null. Each is assigned only through its setter, and the getters hand back
     * the stored value as is.
     */
    private StringValue threeDsServerTransId;
    private StringValue acsTransId;
    private StringValue dsTransId;
    /**
     * Typed as ErrorCode, although its rule reports failures under the number validator kind.
     */
    private ErrorCode errorCode;
    private ErrorComponent errorComponent;
    /**
     * Plain String fields, unlike the StringValue wrappers used for the transaction identifiers.
     */
    private String errorDescription;
    private String errorDetail;
    /**
     * Two separate fields of the same MessageType type, each with its own rule, setter and getter.
     */
    private MessageType errorMessageType;
    private MessageType messageType;
    private MessageVersion messageVersion;
    /**
     * The last field of the eleven; its rule is the last one added to FIELD_SPECS.
     */
    private StringValue sdkTransId;
}
