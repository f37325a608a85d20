/*
 * Declarative validation rule for one field of a ValidatableNode, configured through chained
 * setters. It holds an ordered list of Conditions, each aiming a constraint map at one or more
 * Targets. It also holds flags and optional extractor, transformer and validator functions, which
 * callers invoke through extractValue, transform and validate. check runs the length, format and
 * allow-empty constraints of the conditions that match the requested targets and gathers their
 * errors into one result.
 */
package app.validation.constraint;

import app.sdk.util.BinaryConverter;
import app.sdk.util.Mapper;
import app.sdk.util.ValidatableNode;
import app.sdk.util.ValidatorKind;
import app.sdk.util.Values;
import app.validation.ValidationResult;
import app.validation.rule.BaseRule;
import app.validation.rule.LengthRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rule<T extends ValidatableNode> {
    public static class Condition {
        public static class Builder {
            private ValueType valueType;
            private final List<Target> targets = new ArrayList<>();
            private final Map<ConstraintKey, Object> constraints = new HashMap<>();

            public Builder setValueType(ValueType v) {
                this.valueType = v;
                return this;
            }

            public Builder addTarget(Target t) {
                targets.add(t);
                return this;
            }

            public Builder addConstraint(ConstraintKey key, Object value) {
                constraints.put(key, value);
                return this;
            }

            /**
             * Each build hands the builder's own list and map to the Condition. Conditions built
             * from one builder therefore share them, and later additions to the builder show up in
             * each.
             */
            public Condition build() {
                return new Condition(this);
            }
        }

        private final ValueType valueType;
        private final List<Target> targets;
        private final Map<ConstraintKey, Object> constraints;

        private Condition(Builder builder) {
            this.valueType = builder.valueType != null ? builder.valueType : ValueType.OBJECT;
            targets = builder.targets;
            constraints = builder.constraints;
        }
    }

    public enum ValueType {
        OBJECT,
        ARRAY,
        MAP,
        DOUBLE,
        INT,
        STRING,
    }

    public enum Target {
        T,
        THIS,
    }

    public enum Outcome {
        SUCCESS,
        FAILURE,
        NOT_APPLICABLE,
    }

    /**
     * Conditions are checked in the order addRule added them.
     */
    private final List<Condition> rules = new ArrayList<>();
    private String name;
    private boolean required;
    private boolean nullable;
    private ValidatorKind errorType;
    private Mapper<ValidatableNode, Object> valueExtractor;
    private Mapper<Object, Object> transformer;
    private BinaryConverter<ValidatableNode, Object, Outcome> validator;

    public Rule<T> markRequired() {
        this.required = true;
        return this;
    }

    public Rule<T> markNullable() {
        this.nullable = true;
        return this;
    }

    public Rule<T> setValueExtractor(Mapper<ValidatableNode, Object> extractor) {
        this.valueExtractor = extractor;
        return this;
    }

    public Rule<T> setErrorType(ValidatorKind type) {
        this.errorType = type;
        return this;
    }

    public Rule<T> addRule(Condition c) {
        rules.add(c);
        return this;
    }

    public Rule<T> setTransformer(Mapper<Object, Object> transformer) {
        this.transformer = transformer;
        return this;
    }

    public Rule<T> setValidator(BinaryConverter<ValidatableNode, Object, Outcome> validator) {
        this.validator = validator;
        return this;
    }

    public boolean isRequired() {
        return this.required;
    }

    public boolean isNullable() {
        return this.nullable;
    }

    public ValidatorKind getErrorType() {
        return this.errorType;
    }

    public String getName() {
        return this.name;
    }

    public Object extractValue(ValidatableNode root) {
        // setValueExtractor must be called first; with no extractor set, the field is null and
        // this call throws NullPointerException.
        return valueExtractor.apply(root);
    }

    public Object transform(Object value) {
        // Without a transformer this returns null, not the input value.
        return transformer != null ? transformer.apply(value) : null;
    }

    public Outcome validate(ValidatableNode root, Object model) {
        // Without a validator this returns null rather than an Outcome, so callers must allow for
        // that.
        return validator != null ? validator.convert(root, model) : null;
    }

    /**
     * Checks a value against the conditions aimed at the given targets: THIS is a field's whole
     * value, T one element of a list or map field; for a plain field both aim at its value. Lengths
     * are checked by LengthRule; ALLOW_EMPTY holds a mapper telling whether root takes an empty value.
     */
    @SuppressWarnings("unchecked")
    public ValidationResult check(ValidatableNode root, Object value, Target... targets) {
        final ValidationResult result = new ValidationResult();
        for (Condition c : rules) {
            // A condition runs when it shares at least one target with the call. A condition aimed
            // at T is skipped by check(root, v, THIS) but runs for check(root, v, T, THIS).
            if (Collections.disjoint(c.targets, Arrays.asList(targets))) {
                continue;
            }
            // Only a Mapper stored under ALLOW_EMPTY has any effect; another value, such as a
            // Boolean, is ignored. The error is added only when the mapper returns exactly
            // Boolean.FALSE, not null.
            final Object allowEmpty = c.constraints.get(ConstraintKey.ALLOW_EMPTY);
            if (allowEmpty instanceof Mapper && Values.isEmpty(value)
                    && Boolean.FALSE.equals(((Mapper<ValidatableNode, Object>) allowEmpty).apply(root))) {
                result.addError(name, ConstraintKey.ALLOW_EMPTY);
            }
            // Only length and format keys are passed on, so LengthRule's unknown-key check never
            // flags other constraints such as ALLOW_EMPTY. Errors from every matching condition
            // accumulate in one result.
            result.merge(new LengthRule(name).validate(
                    BaseRule.filterKeys(c.constraints, LengthRule.lengthKeys), name, value));
        }
        return result;
    }
}
