/*
 * Holds up to three image links, medium, high and extraHigh, each a UrlValue checked and set
 * through a rule kept in a class-wide map. The static block copies the inherited RULES and adds
 * one rule per field under the field's name. Each rule combines an extractor that reads the field,
 * a validator that casts a value to UrlValue and stores it through the setter, and a transformer
 * that wraps any raw value in a new UrlValue as its fallback. getValidators exposes that single
 * map, and every setter passes its value through Values.nullIfEmpty before storing it.
 */
package threeds.message;

import app.sdk.util.RuleBasedModel;
import app.sdk.util.Mapper;
import app.sdk.util.BinaryConverter;
import app.sdk.util.StandardValidators;
import app.sdk.util.ValidatableMessage;
import app.sdk.util.ValidatableNode;
import app.sdk.util.Values;
import app.validation.constraint.Rule;
import java.util.HashMap;
import java.util.Map;

public final class ImageUrls extends RuleBasedModel implements ValidatableMessage {
    /**
     * Created once and shared by all instances; it is populated only in the static block below,
     * keyed by field name.
     */
    protected static final Map<String, Rule<ValidatableNode>> rules = new HashMap<String, Rule<ValidatableNode>>();

    static {
        // Copying the inherited rules first means a field rule put under an existing key replaces
        // the inherited one.
        rules.putAll(RULES);

        Rule<ValidatableNode> rule;
        Rule.Condition.Builder cb;

        rule = new Rule<ValidatableNode>();
        rules.put("medium", rule);
        rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode obj) {
                // Guarded by the instanceof check, so a node of another type yields null instead
                // of a ClassCastException.
                return (obj instanceof ImageUrls ? ((ImageUrls) obj).getMedium() : null);
            }
        });
        rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode obj, Object val) {
                Rule.Outcome res = Rule.Outcome.NOT_APPLICABLE;
                if (obj instanceof ImageUrls) {
                    // Once the node is a ImageUrls, a value that does not cast to UrlValue fails,
                    // null included; only other node types are not applicable.
                    res = Rule.Outcome.FAILURE;
                    UrlValue value = Values.cast(UrlValue.class, val);
                    if (value != null) {
                        ((ImageUrls) obj).setMedium(value);
                        res = Rule.Outcome.SUCCESS;
                    }
                }
                return res;
            }
        });
        rule.setTransformer(new Mapper<Object, Object>() {
            // The raw value is not parsed: whatever it is, null included, it becomes the fallback
            // of a newly built UrlValue. For example, a plain string input turns into a UrlValue
            // carrying that string as its fallback.
            @Override
            public Object apply(Object val) {
                UrlValue v = new UrlValue();
                v.setFallback(val);
                return v;
            }
        });
        // Nullable, with BYTE_VALIDATOR as its error type; the only condition added is OBJECT on
        // THIS, with no constraint.
        rule.markNullable();
        rule.setErrorType(StandardValidators.BYTE_VALIDATOR);
        cb = new Rule.Condition.Builder();
        cb.setValueType(Rule.ValueType.OBJECT);
        cb.addTarget(Rule.Target.THIS);
        rule.addRule(cb.build());

        // Same layout as the medium rule, wired to getHigh and setHigh: NOT_APPLICABLE for other
        // node types, FAILURE when the cast gives null, SUCCESS once the value is stored.
        rule = new Rule<ValidatableNode>();
        rules.put("high", rule);
        rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode obj) {
                return (obj instanceof ImageUrls ? ((ImageUrls) obj).getHigh() : null);
            }
        });
        rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode obj, Object val) {
                Rule.Outcome res = Rule.Outcome.NOT_APPLICABLE;
                if (obj instanceof ImageUrls) {
                    res = Rule.Outcome.FAILURE;
                    UrlValue value = Values.cast(UrlValue.class, val);
                    if (value != null) {
                        ((ImageUrls) obj).setHigh(value);
                        res = Rule.Outcome.SUCCESS;
                    }
                }
                return res;
            }
        });
        rule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object val) {
                UrlValue v = new UrlValue();
                v.setFallback(val);
                return v;
            }
        });
        rule.markNullable();
        rule.setErrorType(StandardValidators.BYTE_VALIDATOR);
        cb = new Rule.Condition.Builder();
        cb.setValueType(Rule.ValueType.OBJECT);
        cb.addTarget(Rule.Target.THIS);
        rule.addRule(cb.build());

        // Same layout again for extraHigh, using getExtraHigh and setExtraHigh, with the same
        // transformer that wraps raw input as a fallback.
        rule = new Rule<ValidatableNode>();
        rules.put("extraHigh", rule);
        rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode obj) {
                return (obj instanceof ImageUrls ? ((ImageUrls) obj).getExtraHigh() : null);
            }
        });
        rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode obj, Object val) {
                Rule.Outcome res = Rule.Outcome.NOT_APPLICABLE;
                if (obj instanceof ImageUrls) {
                    res = Rule.Outcome.FAILURE;
                    UrlValue value = Values.cast(UrlValue.class, val);
                    if (value != null) {
                        ((ImageUrls) obj).setExtraHigh(value);
                        res = Rule.Outcome.SUCCESS;
                    }
                }
                return res;
            }
        });
        rule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object val) {
                UrlValue v = new UrlValue();
                v.setFallback(val);
                return v;
            }
        });
        rule.markNullable();
        rule.setErrorType(StandardValidators.BYTE_VALIDATOR);
        cb = new Rule.Condition.Builder();
        cb.setValueType(Rule.ValueType.OBJECT);
        cb.addTarget(Rule.Target.THIS);
        rule.addRule(cb.build());
    }

    /**
     * Each field starts null and changes only through its setter, which the rule validators also
     * call.
     */
    private UrlValue medium;
    private UrlValue high;
    private UrlValue extraHigh;


    @Override
    public Map<String, Rule<ValidatableNode>> getValidators() {
        // Returns the static map itself rather than a copy, so a change made through it is seen by
        // every ImageUrls.
        return rules;
    }

    public void setExtraHigh(UrlValue v) {
        // Each setter stores what Values.nullIfEmpty returns for v, so a getter can hand back null
        // after a set.
        extraHigh = Values.nullIfEmpty(v);
    }

    public void setHigh(UrlValue v) {
        high = Values.nullIfEmpty(v);
    }

    public void setMedium(UrlValue v) {
        medium = Values.nullIfEmpty(v);
    }

    public UrlValue getExtraHigh() {
        return extraHigh;
    }

    public UrlValue getHigh() {
        return high;
    }

    public UrlValue getMedium() {
        return medium;
    }
}
