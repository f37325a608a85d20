/*
 * Moves data both ways between ValidatableNode objects and nested string-keyed maps, driven by the
 * Rule map each node returns from getValidators(). Serializing runs fillFromRules: each non-null
 * field goes through convert, which recurses into maps, lists and child nodes, and is written
 * under its key or along its dotted rule name from the root map; serialize then renders the root
 * with Gson. Applying runs apply: rules matched by source key get the entry directly, then
 * applyRules visits every rule, descends into child nodes and reads dotted names from the root,
 * and applyRule coerces, transforms and validates each value. Rule failures are recorded on the
 * node through addFailedRule rather than returned, and the same root map is passed through every
 * recursion.
 */
package app.sdk.util;

import app.validation.constraint.Rule;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonMapper {

    /**
     * Applied by convert to every value before its type is examined; null leaves values unchanged.
     */
    private final Mapper<Object, Object> transform;

    public JsonMapper() {
        this(null);
    }

    public JsonMapper(Mapper<Object, Object> transform) {
        this.transform = transform;
    }

    /**
     * Maps and lists are rebuilt recursively with the same root, a NamedConstant becomes its
     * toString, and other non-null values pass through; a null after the transform leaves the
     * Result value null.
     */
    private Result convert(
            Object value,
            Map<String, Object> target,
            Map<String, Object> root
    ) {
        Result res = new Result();

        Mapper<Object, Object> xform = transform;
        Object val = xform != null ? xform.apply(value) : value;

        if (val instanceof NamedConstant) {
            val = val.toString();
        } else if (val instanceof ValidatableNode) {
            // A node's fields land in target, so callers detect a node by target becoming
            // non-empty, not by the returned value.
            fillFromRules((ValidatableNode) val, target, root);
            val = null;
        } else if (val instanceof Map) {
            val = convertMap((Map<?, ?>) val, root);
        } else if (val instanceof List) {
            val = convertList((List<?>) val, root);
        } else if (val == null) {
            return res;
        }

        res.value = val;
        return res;
    }

    /**
     * Walks the path from root, not from the map being applied. Example: "a.b" over {a:{b:5}}
     * descends into the map at a and returns 5; over {a:3} the non-map at a records the rule as
     * failed and gives null; a missing segment also gives null.
     */
    private Object resolvePath(
            ValidatableNode node,
            Rule<ValidatableNode> rule,
            String path,
            Map<String, Object> root
    ) {
        if (path == null || path.length() < 1) {
            return null;
        }

        String[] segs = path.split("\\.");
        Map<String, Object> src = root;
        Object val = null;

        // The val == null condition holds because a found value either ends the walk at the last
        // segment, is returned after a failure, or is reset to null after descending.
        for (int i = 0; val == null && i < segs.length; ++i) {
            val = src.get(segs[i]);
            if (val != null) {
                if (i == segs.length - 1) {
                    break;
                } else if (val instanceof Map) {
                    src = stringKeys((Map<?, ?>) val);
                    val = null;
                } else {
                    node.addFailedRule(rule);
                    return null;
                }
            } else {
                break;
            }
        }

        return val;
    }

    /**
     * Only Numbers change: ANY_VALIDATOR widens to double, NUMBER_VALIDATOR narrows to int by
     * truncation (3.7 becomes 3); other kinds pass through.
     */
    private Object coerceNumber(Object val, ValidatorKind kind) {
        if (val instanceof Number) {
            if (ValidatorKind.ANY_VALIDATOR.equals(kind)) {
                return ((Number) val).doubleValue();
            } else if (ValidatorKind.NUMBER_VALIDATOR.equals(kind)) {
                return ((Number) val).intValue();
            }
        }
        return val;
    }

    public static String serialize(ValidatableNode node) {
        return serialize(node, null);
    }

    /**
     * The caller's mapper runs first, and a ValueProvider it yields is replaced by provide()
     * before convert inspects the value.
     */
    public static String serialize(ValidatableNode node, final Mapper<Object, Object> mapper) {
        Map<String, Object> root = new HashMap<>();

        JsonMapper jsonMapper = new JsonMapper(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object val) {
                if (mapper != null) {
                    val = mapper.apply(val);
                }
                if (val instanceof ValueProvider) {
                    return ((ValueProvider) val).provide();
                }
                return val;
            }
        });

        // Target and root are the same map here, so unnamed fields and dotted paths of the top
        // node land in one object.
        jsonMapper.fillFromRules(node, root, root);

        return new com.google.gson.Gson().toJson(root);
    }

    /**
     * Node elements are stored as their filled maps; elements that are empty by Values.isEmpty
     * are dropped, and an all-empty list gives null so its key is left out.
     */
    private List<Object> convertList(List<?> val, Map<String, Object> root) {
        List<Object> res = new ArrayList<>();
        for (Object eval : val) {
            Map<String, Object> subRoot = new HashMap<>();
            // A fresh subRoot per element keeps the fields of one node element apart from the
            // next.
            Object result = convert(eval, subRoot, root).value;
            if (!subRoot.isEmpty()) {
                res.add(subRoot);
            } else if (!Values.isEmpty(result)) {
                res.add(result);
            }
        }
        return res.isEmpty() ? null : res;
    }

    /**
     * Returns the argument itself, not a copy, when every key is a String (an empty map included),
     * so writes reach the caller's map; otherwise keys become text in a new map, where keys with
     * equal text keep the value iterated last.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> stringKeys(Map<?, ?> val) {
        boolean allStrs = true;
        for (Object key : val.keySet()) {
            if (!(key instanceof String)) {
                allStrs = false;
                break;
            }
        }

        if (allStrs) {
            return (Map<String, Object>) val;
        }

        Map<String, Object> res = new HashMap<>();

        for (Object key : val.keySet()) {
            res.put(TextUtils.toText(key), val.get(key));
        }

        return res;
    }

    /**
     * Like convertList but keyed: keys become text, node values are stored as their filled maps,
     * empty values are dropped, and an all-empty result gives null.
     */
    private Map<String, Object> convertMap(Map<?, ?> val, Map<String, Object> root) {
        Map<String, Object> res = new HashMap<>();
        for (Object key : val.keySet()) {
            Map<String, Object> subRoot = new HashMap<>();
            Object result = convert(val.get(key), subRoot, root).value;
            if (!subRoot.isEmpty()) {
                res.put(TextUtils.toText(key), subRoot);
            } else if (!Values.isEmpty(result)) {
                res.put(TextUtils.toText(key), result);
            }
        }
        return res.isEmpty() ? null : res;
    }

    /**
     * After the shape and condition checks the value is transformed and takes one of four branches
     * (nested node, list field, map field, plain field); a FAILURE from the closing validate
     * reaches addFailedRule.
     */
    @SuppressWarnings("unchecked")
    private void applyRule(
            ValidatableNode value,
            Rule<ValidatableNode> rule,
            Object rvalue,
            Map<String, Object> root
    ) {
        // A present value, an empty one too, is held to the conditions aimed at the whole field.
        checkConditions(value, rule, rvalue, isContainer(rule.extractValue(value))
                ? new Rule.Target[] {Rule.Target.THIS} : Rule.Target.values());
        // An empty rvalue (null, zero-length text, empty list, map or node) stops here after the
        // condition check and is neither transformed nor validated.
        if (!shouldApply(rule, value, rvalue) || Values.isEmpty(rvalue)) {
            return;
        }

        Object current = rule.extractValue(value);
        Object lvalue = rule.transform(coerceNumber(rvalue, rule.getErrorType()));

        // Keeps the current value when the transform gives null or when the field is a list or map.
        if (lvalue == null || isContainer(current)) {
            lvalue = current;
        } else {
            rule.validate(value, lvalue);
        }

        // A required node field given a JSON object is filled recursively first, then validated as
        // a whole.
        if (lvalue instanceof ValidatableNode && rule.isRequired() && rvalue instanceof Map) {
            applyNested((ValidatableNode) lvalue, root, rvalue);
            if (!Rule.Outcome.FAILURE.equals(rule.validate(value, coerceNumber(lvalue, rule.getErrorType())))) {
                return;
            }
        } else if (current instanceof List) {
            if (rvalue instanceof List) {
                applyListRule(value, (List<?>) rvalue, root, rule);
            }
            return;
        } else if (current instanceof Map) {
            if (rvalue instanceof Map) {
                applyEntries(value, (Map<?, ?>) rvalue, root, rule);
            }
            return;
        } else if (!Rule.Outcome.FAILURE.equals(
                rule.validate(value, coerceNumber(lvalue, rule.getErrorType())))) {
            return;
        }

        value.addFailedRule(rule);
    }

    /** Records the rule on the node when a present value breaks a condition aimed at the targets. */
    private void checkConditions(ValidatableNode node, Rule<ValidatableNode> rule, Object rvalue, Rule.Target... targets) {
        if (rvalue != null && !rule.check(node, rvalue, targets).isValid()) {
            node.addFailedRule(rule);
        }
    }

    /**
     * Each element is checked against element-targeted conditions, coerced, transformed and
     * validated on its own, so the rule is recorded once per failing element.
     */
    private void applyListRule(
            ValidatableNode value,
            List<?> rvalue,
            Map<String, Object> root,
            Rule<ValidatableNode> rule
    ) {
        for (Object val : rvalue) {
            checkConditions(value, rule, val, Rule.Target.T);
            Object lval = rule.transform(coerceNumber(val, rule.getErrorType()));

            if (lval instanceof ValidatableNode && rule.isRequired() && val instanceof Map) {
                applyNested((ValidatableNode) lval, root, val);
            }

            if (Rule.Outcome.FAILURE.equals(
                    rule.validate(value, coerceNumber(lval, rule.getErrorType())))) {
                value.addFailedRule(rule);
            }
        }
    }

    /**
     * The same root is kept, so dotted paths inside the nested node still resolve from the
     * top-level document.
     */
    @SuppressWarnings("unchecked")
    private void applyNested(
            ValidatableNode value,
            Map<String, Object> root,
            Object rvalue) {
        apply(value, stringKeys((Map<?, ?>) rvalue), root);
    }

    /**
     * validate receives an entry pairing the key as text with the coerced, transformed value, so
     * the rule sees both at once.
     */
    @SuppressWarnings("unchecked")
    private void applyEntries(
            ValidatableNode value,
            Map<?, ?> rvalue,
            Map<String, Object> root,
            Rule<ValidatableNode> rule
    ) {
        for (Map.Entry<?, ?> rentry : ((Map<?, ?>) rvalue).entrySet()) {
            Object val = rentry.getValue();
            checkConditions(value, rule, val, Rule.Target.T);
            val = rule.transform(coerceNumber(val, rule.getErrorType()));

            if (val instanceof ValidatableNode && rule.isRequired()) {
                applyNested((ValidatableNode) val, root, rentry.getValue());
            }

            if (Rule.Outcome.FAILURE.equals(
                    rule.validate(value, new AbstractMap.SimpleEntry<>(
                            TextUtils.toText(rentry.getKey()), coerceNumber(val, rule.getErrorType()))))) {
                value.addFailedRule(rule);
            }
        }
    }

    /**
     * Visits every rule of the node, not just those named by source keys. An absent field is first
     * given transform(null), and when that or the existing field is a node its own rules run
     * recursively against the same source and root. Named rules then read their value from root by
     * path; unnamed ones were already matched by key in apply.
     */
    private void applyRules(
            ValidatableNode value,
            Map<String, Rule<ValidatableNode>> rules,
            Map<String, Object> rvalue,
            Map<String, Object> root
    ) {
        for (Rule<ValidatableNode> rule : rules.values()) {
            String path = rule.getName();

            Object lvalue = rule.extractValue(value);
            if (lvalue == null) {
                lvalue = rule.transform(null);
                if (lvalue instanceof ValidatableNode) {
                    rule.validate(value, lvalue);
                }
            }

            if (lvalue instanceof ValidatableNode) {
                ValidatableNode node = (ValidatableNode) lvalue;
                applyRules(node, node.getValidators(), rvalue, root);
            }

            if (TextUtils.isEmpty(path)) {
                continue;
            }

            Object result = resolvePath(value, rule, path, root);

            applyRule(value, rule, result, root);
        }
    }

    /**
     * Precondition: parent holds a map at field. Keys whose old and new values are both maps merge
     * recursively, others are overwritten; {a:{x:1}} merged with {a:{y:2}, b:3} gives
     * {a:{x:1,y:2}, b:3}.
     */
    @SuppressWarnings("unchecked")
    private void mergeInto(Map<String, Object> parent, String field, Map<String, Object> val) {
        Map<String, Object> root = (Map<String, Object>) parent.get(field);
        for (String key : val.keySet()) {
            Object rval = root.get(key);
            Object lval = val.get(key);
            if (rval instanceof Map && lval instanceof Map) {
                mergeInto(root, key, stringKeys((Map<String, Object>) lval));
            } else {
                root.put(key, lval);
            }
        }
    }

    /**
     * Returns true to let applyRule go on. It returns false, recording the rule, only for a
     * nullable rule with a non-null rvalue of the wrong shape: a list field given a non-list, a
     * map field given a non-map, or, when req is false, a container given to a field whose
     * transform(null) is no ValueProvider. Example: a list field fed "abc" stops here.
     */
    private boolean shouldApply(Rule<ValidatableNode> rule, ValidatableNode value, Object rvalue) {
        Object lvalue = rule != null ? rule.extractValue(value) : null;

        boolean err = true;
        // && binds tighter than ||, so this reads as (rule non-null and the field is a container)
        // or rule null or required or NULL_VALIDATOR or GENERIC_VALIDATOR (any JSON value).
        boolean req = rule != null && isContainer(lvalue) || rule == null || rule.isRequired() ||
                ValidatorKind.NULL_VALIDATOR.equals(rule.getErrorType()) ||
                ValidatorKind.GENERIC_VALIDATOR.equals(rule.getErrorType());

        if (rule != null && rule.isNullable() && rvalue != null) { // sanity on data
            if (lvalue instanceof List && !(rvalue instanceof List)) {
                err = false;
            } else if (lvalue instanceof Map && !(rvalue instanceof Map)) {
                err = false;
            } else if (!req && isContainer(rvalue) &&
                    !(rule.transform(null) instanceof ValueProvider)) {
                err = false;
            }
        }

        if (!err) {
            value.addFailedRule(rule);
        }

        return err;
    }

    private boolean isContainer(Object obj) {
        return obj instanceof List || obj instanceof Map;
    }

    /**
     * Conversion starts from any map already under the same key, so fields written earlier under
     * that key are built upon. Output is written only when isNullable() is true and the converted
     * value is non-null.
     */
    @SuppressWarnings("unchecked")
    private void fillFromRules(ValidatableNode value, Map<String, Object> target, Map<String, Object> root) {
        Map<String, Rule<ValidatableNode>> rules = value.getValidators();
        for (String key : rules.keySet()) {
            Rule<ValidatableNode> rule = rules.get(key);
            Object val = rule.extractValue(value);
            if (val == null) {
                continue;
            }
            String path = rule.getName();
            Object pval = target.get(key);
            Map<String, Object> subRoot = pval instanceof Map ?
                    stringKeys((Map<?, ?>) pval) : new HashMap<String, Object>();
            Result result = convert(val, subRoot, root);
            if (!subRoot.isEmpty()) {
                result.value = subRoot;
            }
            if (rule.isNullable() && result.value != null) {
                // Unnamed rules write under key in target, merging into an existing entry when
                // both are maps.
                if (TextUtils.isEmpty(path)) {
                    if (target.get(key) != null && result.value instanceof Map) {
                        mergeInto(target, key, stringKeys((Map<String, Object>) result.value));
                    } else {
                        target.put(key, result.value);
                    }
                } else {
                    // break down dot notation into nested JSON
                    String[] segs = path.split("\\.");
                    // Segments start at root, not target: "a.b.c" yields root {a:{b:{c:value}}},
                    // keeping maps on the way and replacing any non-map with a new map.
                    Map<String, Object> dest = root;

                    for (int i = 0; i < segs.length; ++i) {
                        if (i == segs.length - 1) {
                            dest.put(segs[i], result.value);
                        } else {
                            Object prev = dest.get(segs[i]);
                            Map<String, Object> next;
                            if (prev instanceof Map) {
                                next = stringKeys((Map<String, Object>) prev);
                            } else {
                                next = new HashMap<>();
                            }
                            dest.put(segs[i], next);
                            dest = next;
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies content of JSON to ValidatableNode using {@link Rule} instances.
     *
     * @param value  The resulting value
     * @param source The source JSON
     * @param root   The root JSON
     */
    @SuppressWarnings("unchecked")
    public void apply(ValidatableNode value, Map<String, Object> source, Map<String, Object> root) {
        Map<String, Rule<ValidatableNode>> rules = value.getValidators();
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            String key = entry.getKey();
            Object rvalue = entry.getValue();
            Rule<ValidatableNode> rule = rules.get(key);
            if (rule != null && TextUtils.isEmpty(rule.getName())) {
                applyRule(value, rule, rvalue, root);
            }
        }

        applyRules(value, rules, source, root);
    }

    /**
     * Lets convert report a null value, which callers treat as nothing to write.
     */
    private static class Result {

        private Object value;

    }
}
