/*
 * Holds the four optional fields of an extension (a Boolean flag, free-form data, an id and a
 * name) and builds one shared rule per field at class load. Each rule reads its field through the
 * getter and casts an incoming value with Values.cast; on a non-null result it writes the value
 * back through the setter. All four rules are marked nullable, so every field takes part in the
 * equals, hashCode and isEmpty logic inherited from RuleBasedModel. The id and name rules also
 * bound the string length to between 1 and 64.
 */
package threeds.message;

import app.sdk.util.BinaryConverter;
import app.sdk.util.Mapper;
import app.sdk.util.RuleBasedModel;
import app.sdk.util.StandardValidators;
import app.sdk.util.ValidatableMessage;
import app.sdk.util.ValidatableNode;
import app.sdk.util.ValidatorKind;
import app.sdk.util.Values;
import app.validation.constraint.ConstraintKey;
import app.validation.constraint.Rule;
import java.util.HashMap;
import java.util.Map;

/**
 * Model of a protocol message extension with four optional fields, validated through the rule
 * table EXTENSION_RULES.
 */
public final class ThreeDsExtension extends RuleBasedModel implements ValidatableMessage {
    /**
     * One map serves every instance; getValidators returns it as is, so changes made through that
     * map reach all instances.
     */
    protected static final Map<String, Rule<ValidatableNode>> EXTENSION_RULES = new HashMap<>();

    static {
        // Base rules go in first, so a field rule put later under the same key replaces them;
        // RuleBasedModel, as the superclass, is initialised before this block.
        EXTENSION_RULES.putAll(RuleBasedModel.RULES);
        final Rule<ValidatableNode> criticalityIndicatorRule = new Rule<>();
        criticalityIndicatorRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode subject) {
                // Null for any other subject, leaving the rule nothing to read.
                return subject instanceof ThreeDsExtension ? ((ThreeDsExtension) subject).getCriticalityIndicator() : null;
            }
        });
        criticalityIndicatorRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode subject, Object value) {
                // A subject of another type gets NOT_APPLICABLE; for this class the outcome is
                // FAILURE until a Boolean is obtained and stored.
                Rule.Outcome o = Rule.Outcome.NOT_APPLICABLE;
                if (subject instanceof ThreeDsExtension) {
                    o = Rule.Outcome.FAILURE;
                    final Object subCandidate = Values.cast(Boolean.class, value);
                    if (subCandidate != null) {
                        ((ThreeDsExtension) subject).setCriticalityIndicator((Boolean) subCandidate);
                        o = Rule.Outcome.SUCCESS;
                    }
                }
                return o;
            }
        });
        criticalityIndicatorRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object input) {
                // Casts to the same Boolean type the validator checks, so transformed values match
                // what the setter accepts.
                return Values.cast(Boolean.class, input);
            }
        });
        // Nullable rules are the ones RuleBasedModel.collectValues gathers, so this flag makes the
        // field count in equality, hashing and emptiness.
        criticalityIndicatorRule.markNullable();
        // BOOLEAN_VALIDATOR is the rule's error type; the converter set above stays its validator.
        criticalityIndicatorRule.setErrorType(StandardValidators.BOOLEAN_VALIDATOR);

        final Rule.Condition.Builder criticalityIndicatorCondition = new Rule.Condition.Builder();
        // The only condition on this field checks it as an object on THIS; no length or range
        // constraint applies.
        criticalityIndicatorCondition.setValueType(Rule.ValueType.OBJECT);
        criticalityIndicatorCondition.addTarget(Rule.Target.THIS);
        criticalityIndicatorRule.addRule(criticalityIndicatorCondition.build());
        // Keys are the field names; the remaining three rules follow the same build order of
        // extractor, validator, transformer, nullable flag, error type and conditions.
        EXTENSION_RULES.put("criticalityIndicator", criticalityIndicatorRule);

        final Rule<ValidatableNode> dataRule = new Rule<>();
        dataRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode subject) {
                return subject instanceof ThreeDsExtension ? ((ThreeDsExtension) subject).getData() : null;
            }
        });
        dataRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode subject, Object value) {
                Rule.Outcome o = Rule.Outcome.NOT_APPLICABLE;
                if (subject instanceof ThreeDsExtension) {
                    o = Rule.Outcome.FAILURE;
                    // Casting to Object sets no type limit, so the only failure path is a null
                    // result from the cast.
                    final Object subCandidate = Values.cast(Object.class, value);
                    if (subCandidate != null) {
                        ((ThreeDsExtension) subject).setData(subCandidate);
                        o = Rule.Outcome.SUCCESS;
                    }
                }
                return o;
            }
        });
        dataRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object input) {
                return Values.cast(Object.class, input);
            }
        });
        dataRule.markNullable();
        // Unlike the text fields, errors for data are reported as GENERIC_VALIDATOR.
        dataRule.setErrorType(ValidatorKind.GENERIC_VALIDATOR);

        final Rule.Condition.Builder dataCondition = new Rule.Condition.Builder();
        dataCondition.setValueType(Rule.ValueType.OBJECT);
        dataCondition.addTarget(Rule.Target.THIS);
        dataRule.addRule(dataCondition.build());
        EXTENSION_RULES.put("data", dataRule);

        final Rule<ValidatableNode> idRule = new Rule<>();
        idRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode subject) {
                return subject instanceof ThreeDsExtension ? ((ThreeDsExtension) subject).getId() : null;
            }
        });
        idRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode subject, Object value) {
                Rule.Outcome o = Rule.Outcome.NOT_APPLICABLE;
                if (subject instanceof ThreeDsExtension) {
                    o = Rule.Outcome.FAILURE;
                    // Any value that Values.cast turns into a String is stored; length is checked
                    // by the conditions below, not here.
                    final Object subCandidate = Values.cast(String.class, value);
                    if (subCandidate != null) {
                        ((ThreeDsExtension) subject).setId((String) subCandidate);
                        o = Rule.Outcome.SUCCESS;
                    }
                }
                return o;
            }
        });
        idRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object input) {
                return Values.cast(String.class, input);
            }
        });
        idRule.markNullable();
        idRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

        final Rule.Condition.Builder idCondition = new Rule.Condition.Builder();
        idCondition.setValueType(Rule.ValueType.OBJECT);
        idCondition.addTarget(Rule.Target.THIS);
        // The ALLOW_EMPTY constraint is given as a function of the subject; as written it yields
        // false for every ThreeDsExtension.
        idCondition.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
            @Override
            public Boolean apply(ValidatableNode subject) {
                final ThreeDsExtension container = (ThreeDsExtension) subject;
                return false;
            }
        });
        idRule.addRule(idCondition.build());

        final Rule.Condition.Builder idLengthCondition = new Rule.Condition.Builder();
        idLengthCondition.setValueType(Rule.ValueType.STRING);
        idLengthCondition.addTarget(Rule.Target.T);
        // Id text must be 1 to 64 characters; for example, a 65-character id breaks MAX_LENGTH and
        // an empty one breaks MIN_LENGTH.
        idLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 64);
        idLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        idRule.addRule(idLengthCondition.build());
        EXTENSION_RULES.put("id", idRule);

        final Rule<ValidatableNode> nameRule = new Rule<>();
        nameRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode subject) {
                return subject instanceof ThreeDsExtension ? ((ThreeDsExtension) subject).getName() : null;
            }
        });
        nameRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
            @Override
            public Rule.Outcome convert(ValidatableNode subject, Object value) {
                Rule.Outcome o = Rule.Outcome.NOT_APPLICABLE;
                if (subject instanceof ThreeDsExtension) {
                    o = Rule.Outcome.FAILURE;
                    // Same flow as the id rule: a String result is stored through setName and
                    // yields SUCCESS, otherwise FAILURE.
                    final Object subCandidate = Values.cast(String.class, value);
                    if (subCandidate != null) {
                        ((ThreeDsExtension) subject).setName((String) subCandidate);
                        o = Rule.Outcome.SUCCESS;
                    }
                }
                return o;
            }
        });
        nameRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object input) {
                return Values.cast(String.class, input);
            }
        });
        nameRule.markNullable();
        nameRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

        final Rule.Condition.Builder nameLengthCondition = new Rule.Condition.Builder();
        nameLengthCondition.setValueType(Rule.ValueType.STRING);
        nameLengthCondition.addTarget(Rule.Target.T);
        // Same 1 to 64 bounds as the id, but with no ALLOW_EMPTY constraint; its object condition
        // on THIS follows.
        nameLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 64);
        nameLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        nameRule.addRule(nameLengthCondition.build());

        final Rule.Condition.Builder nameCondition = new Rule.Condition.Builder();
        nameCondition.setValueType(Rule.ValueType.OBJECT);
        nameCondition.addTarget(Rule.Target.THIS);
        nameRule.addRule(nameCondition.build());
        EXTENSION_RULES.put("name", nameRule);
    }

    /**
     * Plain fields, written only through the setters below, whether called directly or by a rule
     * validator after a successful cast.
     */
    private Boolean criticalityIndicator;
    private Object data;
    private String id;
    private String name;

    @Override
    public Map<String, Rule<ValidatableNode>> getValidators() {
        return EXTENSION_RULES;
    }

    public void setCriticalityIndicator(final Boolean value) {
        // Each setter stores the result of Values.nullIfEmpty rather than the raw argument.
        this.criticalityIndicator = Values.nullIfEmpty(value);
    }

    public void setData(final Object value) {
        this.data = Values.nullIfEmpty(value);
    }

    public void setId(final String value) {
        this.id = Values.nullIfEmpty(value);
    }

    public void setName(final String value) {
        this.name = Values.nullIfEmpty(value);
    }

    public Boolean getCriticalityIndicator() {
        return this.criticalityIndicator;
    }

    public Object getData() {
        return this.data;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
