/*
 * Holds a request JSON string and a response JSON string, and at class load registers one
 * validation rule for each on top of the rules inherited from TimeoutSettings. Each rule reads its
 * field through the getter. It accepts an incoming value only when Values.cast yields a String,
 * and then writes that value back through the setter. Every instance returns the same static rule
 * map, so the rules are shared while the two strings belong to each instance.
 */
package app.sdk.util;

import app.validation.constraint.ConstraintKey;
import app.validation.constraint.Rule;
import java.util.HashMap;
import java.util.Map;

/**
 * Model carrying the JSON of a request and of its response.
 */
public class JsonMessage extends TimeoutSettings implements ValidatableMessage {
    /**
     * Shared by all instances and filled only in the static block below; getValidators hands out
     * this map itself, so a change made through it reaches every JsonMessage.
     */
    protected static final Map<String, Rule<ValidatableNode>> JSON_MESSAGE_RULES = new HashMap<>();

    static {
        // Copied first so that the two puts below replace any inherited entry under the same key;
        // the superclass is initialised before this block runs, so its validators are already in
        // place.
        JSON_MESSAGE_RULES.putAll(TimeoutSettings.validators);
        final Rule<ValidatableNode> requestJsonRule = new Rule<>();
        requestJsonRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode subject) {
                // Any other subject yields null, so the rule has nothing to read from it.
                return subject instanceof JsonMessage ? ((JsonMessage) subject).getRequestJson() : null;
            }
        });
        requestJsonRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode subject, Object value) {
                // Outcome stays NOT_APPLICABLE for a subject of another type; for a JsonMessage it
                // starts as FAILURE and turns to SUCCESS only once a String was obtained and
                // stored.
                Rule.Outcome o = Rule.Outcome.NOT_APPLICABLE;
                if (subject instanceof JsonMessage) {
                    o = Rule.Outcome.FAILURE;
                    final Object subCandidate = Values.cast(String.class, value);
                    if (subCandidate != null) {
                        ((JsonMessage) subject).setRequestJson((String) subCandidate);
                        o = Rule.Outcome.SUCCESS;
                    }
                }
                return o;
            }
        });
        requestJsonRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object input) {
                return Values.cast(String.class, input);
            }
        });
        requestJsonRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

        final Rule.Condition.Builder requestJsonLengthCondition = new Rule.Condition.Builder();
        requestJsonLengthCondition.setValueType(Rule.ValueType.STRING);
        requestJsonLengthCondition.addTarget(Rule.Target.T);
        // A length of 1 is the minimum accepted for the string value (target T).
        requestJsonLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        requestJsonRule.addRule(requestJsonLengthCondition.build());

        final Rule.Condition.Builder requestJsonCondition = new Rule.Condition.Builder();
        requestJsonCondition.setValueType(Rule.ValueType.OBJECT);
        // Second condition checks the field as a plain object on THIS, alongside the string-length
        // check above.
        requestJsonCondition.addTarget(Rule.Target.THIS);
        requestJsonRule.addRule(requestJsonCondition.build());
        // The key matches the field name; a later put with the same key would replace this rule.
        JSON_MESSAGE_RULES.put("requestJson", requestJsonRule);

        final Rule<ValidatableNode> responseJsonRule = new Rule<>();
        responseJsonRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode subject) {
                return subject instanceof JsonMessage ? ((JsonMessage) subject).getResponseJson() : null;
            }
        });
        responseJsonRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode subject, Object value) {
                Rule.Outcome o = Rule.Outcome.NOT_APPLICABLE;
                if (subject instanceof JsonMessage) {
                    o = Rule.Outcome.FAILURE;
                    // Same flow as the request rule: a value that Values.cast cannot make into a
                    // String leaves the field unchanged and reports FAILURE.
                    final Object subCandidate = Values.cast(String.class, value);
                    if (subCandidate != null) {
                        ((JsonMessage) subject).setResponseJson((String) subCandidate);
                        o = Rule.Outcome.SUCCESS;
                    }
                }
                return o;
            }
        });
        responseJsonRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object input) {
                return Values.cast(String.class, input);
            }
        });
        responseJsonRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

        final Rule.Condition.Builder responseJsonLengthCondition = new Rule.Condition.Builder();
        responseJsonLengthCondition.setValueType(Rule.ValueType.STRING);
        responseJsonLengthCondition.addTarget(Rule.Target.T);
        responseJsonLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        responseJsonRule.addRule(responseJsonLengthCondition.build());

        final Rule.Condition.Builder responseJsonCondition = new Rule.Condition.Builder();
        responseJsonCondition.setValueType(Rule.ValueType.OBJECT);
        responseJsonCondition.addTarget(Rule.Target.THIS);
        responseJsonRule.addRule(responseJsonCondition.build());
        // Registered under responseJson, mirroring the request rule with the same length and
        // object conditions.
        JSON_MESSAGE_RULES.put("responseJson", responseJsonRule);
    }

    /**
     * Transient, so Java serialization leaves both strings out; they are set only through the
     * setters below, whether called directly or from the rule validators.
     */
    private transient String requestJson;
    private transient String responseJson;

    @Override
    public Map<String, Rule<ValidatableNode>> getValidators() {
        return JSON_MESSAGE_RULES;
    }

    public void setRequestJson(final String requestJson) {
        // Every write, including the one from the rule validator, passes through
        // Values.nullIfEmpty before it is stored.
        this.requestJson = Values.nullIfEmpty(requestJson);
    }

    public void setResponseJson(final String responseJson) {
        this.responseJson = Values.nullIfEmpty(responseJson);
    }

    public String getRequestJson() {
        return this.requestJson;
    }

    public String getResponseJson() {
        return this.responseJson;
    }
}
