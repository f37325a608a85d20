/*
 * Holds an optional error code and error message as a message node, where each field is checked
 * and filled through a named rule kept in one class-wide map. The static block first copies the
 * inherited RULES, then registers one rule per field under the field's name. Each rule pairs an
 * extractor that reads the field, a validator that casts a value to String and writes it back
 * through the setter, and a transformer that casts raw input to String. getValidators hands out
 * that shared map, and fromMap fills a fresh instance by running a JsonMapper over a map of
 * values.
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
import java.util.HashMap;
import java.util.Map;

public class ErrorDetails extends RuleBasedModel implements ValidatableMessage {
    /**
     * Shared by every instance and filled once when the class loads; its keys are the field names
     * each rule reads and writes.
     */
    protected static final Map<String, Rule<ValidatableNode>> rules = new HashMap<String, Rule<ValidatableNode>>();

    static {
        // Inherited rules go in first, so a later put under the same key replaces the inherited
        // entry instead of being overwritten by it.
        rules.putAll(RULES);

        Rule<ValidatableNode> rule;
        Rule.Condition.Builder cb;

        rule = new Rule<ValidatableNode>();
        rules.put("errorCode", rule);
        rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode node) {
                return (node instanceof ErrorDetails ? ((ErrorDetails) node).getErrorCode() : null);
            }
        });
        rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode obj, Object val) {
                // Nodes of other types give NOT_APPLICABLE. For an ErrorDetails, a value for which
                // Values.cast returns null fails and leaves the field unchanged, while a String
                // such as "E1" is stored through the setter and succeeds.
                Rule.Outcome res = Rule.Outcome.NOT_APPLICABLE;
                if (obj instanceof ErrorDetails) {
                    res = Rule.Outcome.FAILURE;
                    String str = Values.cast(String.class, val);
                    if (str != null) {
                        ((ErrorDetails) obj).setErrorCode(str);
                        res = Rule.Outcome.SUCCESS;
                    }
                }
                return res;
            }
        });
        rule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object val) {
                return Values.cast(String.class, val);
            }
        });
        rule.markNullable();
        rule.setErrorType(ValidatorKind.NULL_VALIDATOR);
        // Two conditions are attached: a STRING condition on target T with MIN_LENGTH 1, so a
        // zero-length string breaks it, and an OBJECT condition on THIS that has no constraint.
        cb = new Rule.Condition.Builder();
        cb.setValueType(Rule.ValueType.STRING);
        cb.addTarget(Rule.Target.T);
        cb.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        rule.addRule(cb.build());
        cb = new Rule.Condition.Builder();
        cb.setValueType(Rule.ValueType.OBJECT);
        cb.addTarget(Rule.Target.THIS);
        rule.addRule(cb.build());

        // Same layout as the errorCode rule, bound to getErrorMessage and setErrorMessage, with
        // the same outcomes and the same MIN_LENGTH 1 condition.
        rule = new Rule<ValidatableNode>();
        rules.put("errorMessage", rule);
        rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode node) {
                return (node instanceof ErrorDetails ? ((ErrorDetails) node).getErrorMessage() : null);
            }
        });
        rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode obj, Object val) {
                Rule.Outcome res = Rule.Outcome.NOT_APPLICABLE;
                if (obj instanceof ErrorDetails) {
                    res = Rule.Outcome.FAILURE;
                    String str = Values.cast(String.class, val);
                    if (str != null) {
                        ((ErrorDetails) obj).setErrorMessage(str);
                        res = Rule.Outcome.SUCCESS;
                    }
                }
                return res;
            }
        });
        rule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object val) {
                return Values.cast(String.class, val);
            }
        });
        rule.markNullable();
        rule.setErrorType(ValidatorKind.NULL_VALIDATOR);
        cb = new Rule.Condition.Builder();
        cb.setValueType(Rule.ValueType.STRING);
        cb.addTarget(Rule.Target.T);
        cb.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        rule.addRule(cb.build());
        cb = new Rule.Condition.Builder();
        cb.setValueType(Rule.ValueType.OBJECT);
        cb.addTarget(Rule.Target.THIS);
        rule.addRule(cb.build());
    }

    // Builds an instance whose fields are filled from the given map
    public static ErrorDetails fromMap(Map<String, Object> values) {
        // Starts from an empty instance; values is passed as both the second and third argument to
        // apply, and any field the mapper does not set stays null.
        ErrorDetails result = new ErrorDetails();
        JsonMapper mapper = new JsonMapper();
        mapper.apply(result, values, values);
        return result;
    }

    private String errorCode;
    private String errorMessage;


    @Override
    public Map<String, Rule<ValidatableNode>> getValidators() {
        // Returns the static map itself rather than a copy, so a change made by a caller affects
        // every ErrorDetails.
        return rules;
    }

    public void setErrorCode(String v) {
        // Both setters store what Values.nullIfEmpty returns, and the rule validators call these
        // setters, so values that pass validation go through it as well.
        errorCode = Values.nullIfEmpty(v);
    }

    public void setErrorMessage(String v) {
        errorMessage = Values.nullIfEmpty(v);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
