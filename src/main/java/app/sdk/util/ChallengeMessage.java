/*
 * Holds four message fields and describes each one in a static rule table keyed by its wire name.
 * The fields are the threeDSServerTransID and acsTransID strings, a list of extensions and a
 * message version. Each rule pairs a getter-based extractor, a transformer that turns raw input
 * into the field's type, and a validator that casts a value and stores it through the setter. The
 * table starts as a copy of RuleBasedModel.RULES. Every instance hands out that same map from
 * getValidators, so the rules belong to the class and not to a single message.
 */
package app.sdk.util;

import threeds.message.MessageVersion;
import threeds.message.StringValue;
import threeds.message.ThreeDsExtension;
import app.validation.constraint.ConstraintKey;
import app.validation.constraint.Rule;
import app.validation.constraint.Rule.Outcome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message model whose fields are filled and checked through the static rule table below, keyed by
 * wire field name, e.g. "acsTransID".
 */
public class ChallengeMessage extends RuleBasedModel implements ValidatableMessage {
    /**
     * One map shared by all instances and filled once in the static block below; getValidators
     * returns it directly.
     */
    protected static final Map<String, Rule<ValidatableNode>> validators = new HashMap<>();

    static {
        // The inherited rules are copied before the field rules are put, so a key defined here
        // replaces any base entry with the same name, because HashMap.put overwrites.
        validators.putAll(RuleBasedModel.RULES);
        Rule<ValidatableNode> threeDsServerTransId;
        {
            threeDsServerTransId = new Rule<>();
            // Reads the field's current value for a node; any node that is not a ChallengeMessage
            // yields null.
            threeDsServerTransId.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode v) {
                    return (v instanceof ChallengeMessage) ? ((ChallengeMessage) v).getThreeDsServerTransId() : null;
                }
            });
            threeDsServerTransId.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode v, Object p) {
                    // The result stays NOT_APPLICABLE for other node types. For a ChallengeMessage
                    // it starts as FAILURE and becomes SUCCESS only once Values.cast returns a
                    // non-null StringValue and the setter has run. When the cast returns null, the
                    // field is left untouched and FAILURE is reported.
                    Outcome rc = Outcome.NOT_APPLICABLE;
                    if (v instanceof ChallengeMessage) {
                        rc = Outcome.FAILURE;
                        StringValue x = Values.cast(StringValue.class, p);
                        if (x != null) {
                            ((ChallengeMessage) v).setThreeDsServerTransId(x);
                            rc = Outcome.SUCCESS;
                        }
                    }
                    return rc;
                }
            });
            // Wraps any raw input, null included, in a new StringValue by handing it to
            // setFallback.
            threeDsServerTransId.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object a) {
                    StringValue s = new StringValue();
                    s.setFallback(a);
                    return s;
                }
            });
            // Marked nullable only; unlike the messageExtension rule it is not marked required.
            threeDsServerTransId.markNullable();
            // ValidatorKind defines no equals, so this error kind can be told apart from the
            // others only by instance identity.
            threeDsServerTransId.setErrorType(StandardValidators.STRING_VALIDATOR);
            Rule.Condition.Builder threeDsServerTransIdTarget;
            {
                threeDsServerTransIdTarget = new Rule.Condition.Builder();
                threeDsServerTransIdTarget.setValueType(Rule.ValueType.OBJECT);
                threeDsServerTransIdTarget.addTarget(Rule.Target.THIS);
                // The mapper casts the node to ChallengeMessage, so any other node type makes it
                // throw ClassCastException. For every ChallengeMessage it answers false.
                threeDsServerTransIdTarget.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
                    @Override
                    public Boolean apply(ValidatableNode v) {
                        ChallengeMessage request = (ChallengeMessage) v;
                        return false;
                    }
                });
            }
            threeDsServerTransId.addRule(threeDsServerTransIdTarget.build());
        }
        validators.put("threeDSServerTransID", threeDsServerTransId);
        Rule<ValidatableNode> acsTransId;
        {
            // Built exactly like the threeDSServerTransID rule, except that it reads and writes
            // acsTransId.
            acsTransId = new Rule<>();
            acsTransId.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode v) {
                    return (v instanceof ChallengeMessage) ? ((ChallengeMessage) v).getAcsTransId() : null;
                }
            });
            acsTransId.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode v, Object p) {
                    Outcome rc = Outcome.NOT_APPLICABLE;
                    if (v instanceof ChallengeMessage) {
                        rc = Outcome.FAILURE;
                        StringValue x = Values.cast(StringValue.class, p);
                        if (x != null) {
                            ((ChallengeMessage) v).setAcsTransId(x);
                            rc = Outcome.SUCCESS;
                        }
                    }
                    return rc;
                }
            });
            acsTransId.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object a) {
                    StringValue s = new StringValue();
                    s.setFallback(a);
                    return s;
                }
            });
            acsTransId.markNullable();
            acsTransId.setErrorType(StandardValidators.STRING_VALIDATOR);
            Rule.Condition.Builder acsTransIdTarget;
            {
                acsTransIdTarget = new Rule.Condition.Builder();
                acsTransIdTarget.setValueType(Rule.ValueType.OBJECT);
                acsTransIdTarget.addTarget(Rule.Target.THIS);
                // Same ALLOW_EMPTY answer as above: false for every ChallengeMessage.
                acsTransIdTarget.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
                    @Override
                    public Boolean apply(ValidatableNode v) {
                        ChallengeMessage request = (ChallengeMessage) v;
                        return false;
                    }
                });
            }
            acsTransId.addRule(acsTransIdTarget.build());
        }
        validators.put("acsTransID", acsTransId);
        Rule<ValidatableNode> messageExtension;
        {
            messageExtension = new Rule<>();
            messageExtension.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode v) {
                    return (v instanceof ChallengeMessage) ? ((ChallengeMessage) v).getMessageExtensions() : null;
                }
            });
            messageExtension.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode v, Object p) {
                    Outcome rc = Outcome.NOT_APPLICABLE;
                    if (v instanceof ChallengeMessage) {
                        rc = Outcome.FAILURE;
                        // Each successful cast appends to the lazily created list instead of
                        // replacing the field. A cast that returns null adds nothing and reports
                        // FAILURE.
                        ThreeDsExtension x = Values.cast(ThreeDsExtension.class, p);
                        if (x != null) {
                            ((ChallengeMessage) v).addMessageExtension(x);
                            rc = Outcome.SUCCESS;
                        }
                    }
                    return rc;
                }
            });
            // Ignores its input entirely and always returns a new, empty ThreeDsExtension.
            messageExtension.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object a) {
                    return new ThreeDsExtension();
                }
            });
            // Required lets each element's map fill its fresh extension; the field being a list, the
            // validator runs once per element.
            messageExtension.markRequired();
            messageExtension.markNullable();
            // Uses the list error kind rather than an object kind, matching the ARRAY condition
            // below.
            messageExtension.setErrorType(StandardValidators.LIST_VALIDATOR);
            Rule.Condition.Builder messageExtensionListCondition;
            {
                messageExtensionListCondition = new Rule.Condition.Builder();
                // This ARRAY condition targets the list itself and caps it at 10 entries. The
                // second condition below uses target T with type OBJECT instead.
                messageExtensionListCondition.setValueType(Rule.ValueType.ARRAY);
                messageExtensionListCondition.addTarget(Rule.Target.THIS);
                messageExtensionListCondition.addConstraint(ConstraintKey.MAX_LENGTH, 10);
            }
            messageExtension.addRule(messageExtensionListCondition.build());
            Rule.Condition.Builder messageExtensionElementCondition;
            {
                messageExtensionElementCondition = new Rule.Condition.Builder();
                messageExtensionElementCondition.setValueType(Rule.ValueType.OBJECT);
                messageExtensionElementCondition.addTarget(Rule.Target.T);
                // The element condition carries the same ALLOW_EMPTY mapper, false for every
                // ChallengeMessage.
                messageExtensionElementCondition.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
                    @Override
                    public Boolean apply(ValidatableNode v) {
                        ChallengeMessage request = (ChallengeMessage) v;
                        return false;
                    }
                });
            }
            messageExtension.addRule(messageExtensionElementCondition.build());
        }
        // Registered under the singular key messageExtension, although the field holds a list.
        validators.put("messageExtension", messageExtension);
        Rule<ValidatableNode> messageVersion;
        {
            messageVersion = new Rule<>();
            messageVersion.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode v) {
                    return (v instanceof ChallengeMessage) ? ((ChallengeMessage) v).getMessageVersion() : null;
                }
            });
            // Same outcome logic as the string rules, but the cast is to MessageVersion.
            messageVersion.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode v, Object p) {
                    Outcome rc = Outcome.NOT_APPLICABLE;
                    if (v instanceof ChallengeMessage) {
                        rc = Outcome.FAILURE;
                        MessageVersion x = Values.cast(MessageVersion.class, p);
                        if (x != null) {
                            ((ChallengeMessage) v).setMessageVersion(x);
                            rc = Outcome.SUCCESS;
                        }
                    }
                    return rc;
                }
            });
            messageVersion.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object a) {
                    // MessageVersion.parse receives the raw input directly, and whatever it
                    // returns becomes the transformed value.
                    return MessageVersion.parse(a);
                }
            });
            messageVersion.markNullable();
            // VERSION_VALIDATOR is the error kind here, while the two transaction IDs use
            // STRING_VALIDATOR.
            messageVersion.setErrorType(StandardValidators.VERSION_VALIDATOR);
            Rule.Condition.Builder messageVersionTarget;
            {
                messageVersionTarget = new Rule.Condition.Builder();
                messageVersionTarget.setValueType(Rule.ValueType.OBJECT);
                messageVersionTarget.addTarget(Rule.Target.THIS);
                messageVersionTarget.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
                    @Override
                    public Boolean apply(ValidatableNode v) {
                        ChallengeMessage request = (ChallengeMessage) v;
                        return false;
                    }
                });
            }
            messageVersion.addRule(messageVersionTarget.build());
        }
        validators.put("messageVersion", messageVersion);
    }

    /**
     * Each of these four fields is written through a setter or, for the list, through
     * addMessageExtension; the matching rule's validator calls these.
     */
    private StringValue threeDsServerTransId;

    private StringValue acsTransId;

    /**
     * Left null until first read through getMessageExtensions, which creates it.
     */
    private List<ThreeDsExtension> messageExtensions;

    private MessageVersion messageVersion;

    /**
     * Returns the shared static table itself, so changing the returned map changes the rules of
     * every ChallengeMessage.
     */
    @Override
    public Map<String, Rule<ValidatableNode>> getValidators() {
        return ChallengeMessage.validators;
    }

    /**
     * Stores the result of Values.nullIfEmpty, not the argument itself. The acsTransID rule's
     * validator calls this after a successful cast.
     */
    public void setAcsTransId(StringValue acsTransId) {
        this.acsTransId = Values.nullIfEmpty(acsTransId);
    }

    /**
     * Relies on getMessageExtensions to create the list on first use. The element goes through
     * Values.nullIfEmpty before it is appended, so what is stored comes from that call.
     */
    public void addMessageExtension(ThreeDsExtension e) {
        getMessageExtensions().add(Values.nullIfEmpty(e));
    }

    public void setMessageVersion(MessageVersion messageVersion) {
        this.messageVersion = Values.nullIfEmpty(messageVersion);
    }

    public void setThreeDsServerTransId(StringValue threeDsServerTransId) {
        this.threeDsServerTransId = Values.nullIfEmpty(threeDsServerTransId);
    }

    public StringValue getAcsTransId() {
        return acsTransId;
    }

    /**
     * Never returns null: the first call creates an empty ArrayList, and later calls return that
     * same mutable list, so callers can add to it directly.
     */
    public List<ThreeDsExtension> getMessageExtensions() {
        if (messageExtensions == null) {
            messageExtensions = new ArrayList<>();
        }
        return messageExtensions;
    }

    /**
     * May be null when no version was set or the rule never succeeded.
     */
    public MessageVersion getMessageVersion() {
        return messageVersion;
    }

    public StringValue getThreeDsServerTransId() {
        return threeDsServerTransId;
    }
}
