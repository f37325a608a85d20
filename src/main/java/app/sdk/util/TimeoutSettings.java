/*
 * Holds two optional integer timeouts and registers a rule for each in a static table keyed by
 * connectTimeMS and readTimeMS. A rule's extractor reads the getter, and its transformer converts
 * raw input with Values.cast to Integer. Its validator casts again and stores the value through
 * the setter. Both fields are transient, so Java serialization skips them.
 */
package app.sdk.util;

import app.validation.constraint.Rule;
import app.validation.constraint.Rule.Outcome;

import java.util.HashMap;
import java.util.Map;

public class TimeoutSettings extends RuleBasedModel implements ValidatableMessage {
    /**
     * One map shared by every instance; getValidators returns it directly.
     */
    protected static final Map<String, Rule<ValidatableNode>> validators = new HashMap<>();

    static {
        // Base rules are copied first, so the two timeout keys put below override any same-named
        // inherited entry.
        validators.putAll(RuleBasedModel.RULES);
        Rule<ValidatableNode> connectTimeMS;
        {
            connectTimeMS = new Rule<>();
            connectTimeMS.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode v) {
                    // Nodes of any other type yield null here.
                    return (v instanceof TimeoutSettings) ? ((TimeoutSettings) v).getConnectTimeMs() : null;
                }
            });
            connectTimeMS.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode v, Object p) {
                    // Returns NOT_APPLICABLE for other node types and FAILURE when Values.cast
                    // returns null, in which case the setter is not called. Only a non-null
                    // Integer is stored and reported as SUCCESS.
                    Outcome rc = Outcome.NOT_APPLICABLE;
                    if (v instanceof TimeoutSettings) {
                        rc = Outcome.FAILURE;
                        Integer x = Values.cast(Integer.class, p);
                        if (x != null) {
                            ((TimeoutSettings) v).setConnectTimeMs(x);
                            rc = Outcome.SUCCESS;
                        }
                    }
                    return rc;
                }
            });
            connectTimeMS.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object a) {
                    // The transformed value is whatever Values.cast returns for the raw input,
                    // null included.
                    return Values.cast(Integer.class, a);
                }
            });
            // Uses the base NUMBER_VALIDATOR kind rather than a StandardValidators constant. The
            // rule is marked neither nullable nor required, unlike the ChallengeMessage fields.
            connectTimeMS.setErrorType(ValidatorKind.NUMBER_VALIDATOR);
            Rule.Condition.Builder connectTimeMSTarget;
            {
                connectTimeMSTarget = new Rule.Condition.Builder();
                // Only type and target are set, with no ALLOW_EMPTY or length constraint.
                connectTimeMSTarget.setValueType(Rule.ValueType.OBJECT);
                connectTimeMSTarget.addTarget(Rule.Target.THIS);
            }
            connectTimeMS.addRule(connectTimeMSTarget.build());
        }
        validators.put("connectTimeMS", connectTimeMS);
        Rule<ValidatableNode> readTimeMS;
        {
            // Identical to the connectTimeMS rule, except that it reads and writes readTimeMs.
            readTimeMS = new Rule<>();
            readTimeMS.setValueExtractor(new Mapper<ValidatableNode, Object>() {
                @Override
                public Object apply(ValidatableNode v) {
                    return (v instanceof TimeoutSettings) ? ((TimeoutSettings) v).getReadTimeMs() : null;
                }
            });
            readTimeMS.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
                @Override
                public Outcome convert(ValidatableNode v, Object p) {
                    Outcome rc = Outcome.NOT_APPLICABLE;
                    if (v instanceof TimeoutSettings) {
                        rc = Outcome.FAILURE;
                        Integer x = Values.cast(Integer.class, p);
                        if (x != null) {
                            ((TimeoutSettings) v).setReadTimeMs(x);
                            rc = Outcome.SUCCESS;
                        }
                    }
                    return rc;
                }
            });
            readTimeMS.setTransformer(new Mapper<Object, Object>() {
                @Override
                public Object apply(Object a) {
                    return Values.cast(Integer.class, a);
                }
            });
            readTimeMS.setErrorType(ValidatorKind.NUMBER_VALIDATOR);
            Rule.Condition.Builder readTimeMSTarget;
            {
                readTimeMSTarget = new Rule.Condition.Builder();
                readTimeMSTarget.setValueType(Rule.ValueType.OBJECT);
                readTimeMSTarget.addTarget(Rule.Target.THIS);
            }
            readTimeMS.addRule(readTimeMSTarget.build());
        }
        validators.put("readTimeMS", readTimeMS);
    }

    /**
     * Being transient, both timeouts are null in an instance restored by Java deserialization.
     */
    private transient Integer connectTimeMs;

    private transient Integer readTimeMs;

    @Override
    public Map<String, Rule<ValidatableNode>> getValidators() {
        return TimeoutSettings.validators;
    }

    /**
     * Stores what Values.nullIfEmpty returns for the argument; the connectTimeMS validator calls
     * this after a successful cast.
     */
    public void setConnectTimeMs(Integer connectTimeMs) {
        this.connectTimeMs = Values.nullIfEmpty(connectTimeMs);
    }

    public void setReadTimeMs(Integer readTimeMs) {
        this.readTimeMs = Values.nullIfEmpty(readTimeMs);
    }

    /**
     * May return null; unboxing the result to int without a check would throw
     * NullPointerException.
     */
    public Integer getConnectTimeMs() {
        return connectTimeMs;
    }

    public Integer getReadTimeMs() {
        return readTimeMs;
    }
}
