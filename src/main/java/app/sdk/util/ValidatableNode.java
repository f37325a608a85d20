/*
 * Contract for rule-checked objects: expose the rule table, record failed rules, report emptiness.
 */
package app.sdk.util;

import app.validation.constraint.Rule;

import java.util.Map;

public interface ValidatableNode {
    Map<String, Rule<ValidatableNode>> getValidators();

    void addFailedRule(Rule<ValidatableNode> rule);

    boolean isEmpty();
}
