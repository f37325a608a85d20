/*
 * Base for models whose fields are described by a rule map: each subclass supplies its map through
 * getValidators, and the rule extractors read field values from the instance. Validity combines
 * failures recorded through addFailedRule with a recursive check of nested models. Equals,
 * hashCode and isEmpty all work only on the values of nullable rules, gathered by collectValues.
 */
package app.sdk.util;

import app.base.BaseModel;
import app.validation.constraint.Rule;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Superclass for models with validation rules.
 */
public abstract class RuleBasedModel extends BaseModel implements ValidatableNode {
    /**
     * Nothing here adds entries; a subclass such as ThreeDsExtension copies it into its own map
     * with putAll before adding its own rules.
     */
    protected static final Map<String, Rule<ValidatableNode>> RULES = new HashMap<>();
    /**
     * Kept per instance; being a set, it keeps a rule reported twice only once, and any entry
     * makes isValid false.
     */
    private final Set<Rule<ValidatableNode>> failedRules = new HashSet<>();

    private boolean valuesMatch(final Object o, final Object other) {
        boolean result = false;
        if (o instanceof CharSequence && other instanceof CharSequence) {
            // Two text values are compared with TextUtils.equalsContent rather than equals, so
            // different CharSequence types can be compared.
            result = TextUtils.equalsContent((CharSequence) o, (CharSequence) other);
        } else if ((Values.isEmpty(o) || o.equals(other))
                && (Values.isEmpty(other) || other.equals(o))) {
            result = true;
        }
        return result;
    }

    @Override
    public void addFailedRule(final Rule<ValidatableNode> rule) {
        this.failedRules.add(rule);
    }

    /**
     * Valid when no rule failed while this model was read, nor in a model it holds (a rule value
     * that is a model or a list of models).
     */
    public boolean isValid() {
        if (!this.failedRules.isEmpty()) {
            return false;
        }
        for (final Rule<ValidatableNode> rule : this.getValidators().values()) {
            final Object value = rule.extractValue(this);
            // A list value is walked item by item and any other value is treated as one item; a
            // null item is not a model and is passed over.
            for (final Object item : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
                if (item instanceof RuleBasedModel && !((RuleBasedModel) item).isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    protected List<Object> collectValues() {
        final List<Object> collector = new ArrayList<>();
        for (final Rule<ValidatableNode> rule : this.getValidators().values()) {
            // Only nullable rules contribute, and empty values are stored as null so that two
            // empty values of different kinds both become null.
            if (rule.isNullable()) {
                Object value = rule.extractValue(this);
                if (Values.isEmpty(value)) {
                    value = null;
                }
                collector.add(value);
            }
        }
        return collector;
    }

    /**
     * Returns a JSON-formatted description of the container.
     * @return  A description of the container.
     */
    public String describe() {
        return JsonMapper.serialize(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        final List<Object> values = this.collectValues();
        if (o == null) {
            // Against null, a model counts as equal when every collected value is empty.
            for (Object value : values) {
                if (!Values.isEmpty(value)) {
                    return false;
                }
            }
            return true;
        }
        if (!(o instanceof RuleBasedModel)) {
            return false;
        }
        final RuleBasedModel other = (RuleBasedModel) o;
        boolean match = true;
        final Iterator<Object> i1 = values.iterator();
        final Iterator<Object> i2 = other.collectValues().iterator();
        while (i1.hasNext() && match) {
            if (i2.hasNext()) {
                match = this.valuesMatch(i1.next(), i2.next());
            } else {
                match = false;
            }
        }
        // Evaluates as (match && i2.hasNext()) ? false : match, so the other model having more
        // values also gives false.
        return match && i2.hasNext() ? false : match;
    }

    @Override
    public int hashCode() {
        return Values.hash(this.collectValues());
    }

    @Override
    public boolean isEmpty() {
        final List<Object> values = this.collectValues();
        for (final Object value : values) {
            if (!Values.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
