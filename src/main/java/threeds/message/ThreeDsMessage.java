/*
 * Defines a JSON message whose ten fields are each bound to a validation rule in a static table
 * keyed by JSON field name. Each rule reads its field, turns a raw value into the field's type,
 * stores it, and carries length or emptiness conditions. The static block copies the inherited
 * JSON_MESSAGE_RULES first and then adds one rule per field, and getValidators hands that one
 * shared map to every instance. Each rule's validator casts the incoming value to the field type
 * and calls the matching setter, which stores the value after passing it through
 * Values.nullIfEmpty. The extractors read values back through the getters.
 */
package threeds.message;

import app.sdk.util.BinaryConverter;
import app.sdk.util.JsonMessage;
import app.sdk.util.Mapper;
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
 * The class is final, so no subclass can add rules to the table; the protected modifier on
 * fieldRules therefore only widens access within this package.
 */
public final class ThreeDsMessage extends JsonMessage
    implements ValidatableMessage {
  /**
   * A mutable static HashMap shared by all instances and filled once in the static initializer
   * below. Every message reads this same table, so entries must not be added or removed per
   * instance.
   */
  protected static final Map<String, Rule<ValidatableNode>> fieldRules =
      new HashMap<>();

  static {
    // Inherited field rules plus the rules for this message's own fields
    {
      // The inherited rules are copied first so that the field rules put below replace any
      // inherited entry with the same key. Reversing the order would let an inherited rule
      // overwrite one of these.
      fieldRules.putAll(JsonMessage.JSON_MESSAGE_RULES);
      {
        // Rule for the threeDSServerTransID key. The same pattern of extractor, validator,
        // transformer, nullability, error type and conditions repeats for each field below; only
        // the getter, setter, value type, error type and conditions change.
        final Rule<ValidatableNode> rule = new Rule<>();
        rule.setValueExtractor(
            new Mapper<ValidatableNode, Object>() {
              @Override
              public Object apply(final ValidatableNode obj) {
                // Returns null for a node that is not a ThreeDsMessage, so the extractor yields no
                // value for other node types instead of throwing a ClassCastException.
                return obj instanceof ThreeDsMessage
                    ? ((ThreeDsMessage) obj).getThreeDsServerTransId()
                    : null;
              }
            });
        // The validator receives the node and the value to store, and reports one of three
        // outcomes: NOT_APPLICABLE, FAILURE or SUCCESS.
        rule.setValidator(
            new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
              @Override
              public Rule.Outcome convert(
                  final ValidatableNode obj, final Object param) {
                // Starts at NOT_APPLICABLE so that a node of another type is reported as outside
                // this rule rather than as a failure.
                Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;

                if (obj instanceof ThreeDsMessage) {
                  // Once the node is known to be a ThreeDsMessage, the result stays FAILURE unless
                  // the cast below produces a value.
                  result = Rule.Outcome.FAILURE;

                  final StringValue value =
                      Values.cast(StringValue.class, param);
                  // Only a non-null StringValue reaches the setter. When Values.cast gives null,
                  // the field keeps its previous value and FAILURE is returned.
                  if (value != null) {
                    ((ThreeDsMessage) obj).setThreeDsServerTransId(value);
                    result = Rule.Outcome.SUCCESS;
                  }
                }

                return result;
              }
            });
        rule.setTransformer(
            new Mapper<Object, Object>() {
              @Override
              public Object apply(final Object param) {
                // Wraps the raw value in a new StringValue through setFallback. For example, the
                // string "abc" becomes a StringValue whose fallback is "abc". The result is
                // therefore never null and always has the type that the validator's cast expects.
                final StringValue value = new StringValue();
                value.setFallback(param);
                return value;
              }
            });
        // Declared nullable; this is separate from the ALLOW_EMPTY constraint attached to the
        // condition below.
        rule.markNullable();
        // STRING_VALIDATOR is recorded as the error type; the three transaction ID rules and
        // authenticationValue all use it.
        rule.setErrorType(StandardValidators.STRING_VALIDATOR);
        {
          // Builds a single condition with an OBJECT value type, targeting the message itself
          // through Target.THIS.
          final Rule.Condition.Builder builder = new Rule.Condition.Builder();
          builder.setValueType(Rule.ValueType.OBJECT);
          builder.addTarget(Rule.Target.THIS);
          {
            builder.addConstraint(
                ConstraintKey.ALLOW_EMPTY,
                new Mapper<ValidatableNode, Boolean>() {
                  @Override
                  public Boolean apply(ValidatableNode obj) {
                    final ThreeDsMessage message = (ThreeDsMessage) obj;
                    // Returns false for every message, whatever its state. The cast above still
                    // requires the node to be a ThreeDsMessage, and any other node would throw
                    // ClassCastException before false is returned.
                    return false;
                  }
                });
          }
          // build() runs only after the constraint has been added, so the stored condition
          // includes ALLOW_EMPTY.
          rule.addRule(builder.build());
        }
        // The key uses the JSON spelling threeDSServerTransID, which differs in case from the
        // property threeDsServerTransId. Lookups in fieldRules must use this exact spelling.
        fieldRules.put("threeDSServerTransID", rule);
      }
      {
        // Same shape as the threeDSServerTransID rule, wired to getDsTransId and setDsTransId and
        // registered under the key dsTransID.
        final Rule<ValidatableNode> rule = new Rule<>();
        rule.setValueExtractor(
            new Mapper<ValidatableNode, Object>() {
              @Override
              public Object apply(final ValidatableNode obj) {
                return obj instanceof ThreeDsMessage
                    ? ((ThreeDsMessage) obj).getDsTransId()
                    : null;
              }
            });
        rule.setValidator(
            new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
              @Override
              public Rule.Outcome convert(
                  final ValidatableNode obj, final Object param) {
                Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;

                if (obj instanceof ThreeDsMessage) {
                  result = Rule.Outcome.FAILURE;

                  final StringValue value =
                      Values.cast(StringValue.class, param);
                  // A successful cast stores the value through setDsTransId, which normalizes it
                  // with Values.nullIfEmpty.
                  if (value != null) {
                    ((ThreeDsMessage) obj).setDsTransId(value);
                    result = Rule.Outcome.SUCCESS;
                  }
                }

                return result;
              }
            });
        rule.setTransformer(
            new Mapper<Object, Object>() {
              @Override
              public Object apply(final Object param) {
                final StringValue value = new StringValue();
                value.setFallback(param);
                return value;
              }
            });
        rule.markNullable();
        rule.setErrorType(StandardValidators.STRING_VALIDATOR);
        {
          final Rule.Condition.Builder builder = new Rule.Condition.Builder();
          builder.setValueType(Rule.ValueType.OBJECT);
          builder.addTarget(Rule.Target.THIS);
          {
            builder.addConstraint(
                ConstraintKey.ALLOW_EMPTY,
                new Mapper<ValidatableNode, Boolean>() {
                  @Override
                  public Boolean apply(ValidatableNode obj) {
                    final ThreeDsMessage message = (ThreeDsMessage) obj;
                    return false;
                  }
                });
          }
          rule.addRule(builder.build());
        }
        fieldRules.put("dsTransID", rule);
      }
      {
        // Same shape again for the acsTransID key, using getAcsTransId and setAcsTransId with
        // StringValue as the value type.
        final Rule<ValidatableNode> rule = new Rule<>();
        rule.setValueExtractor(
            new Mapper<ValidatableNode, Object>() {
              @Override
              public Object apply(final ValidatableNode obj) {
                return obj instanceof ThreeDsMessage
                    ? ((ThreeDsMessage) obj).getAcsTransId()
                    : null;
              }
            });
        rule.setValidator(
            new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
              @Override
              public Rule.Outcome convert(
                  final ValidatableNode obj, final Object param) {
                Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;

                if (obj instanceof ThreeDsMessage) {
                  result = Rule.Outcome.FAILURE;

                  final StringValue value =
                      Values.cast(StringValue.class, param);
                  // As with the other ID rules, SUCCESS means only that a StringValue was handed
                  // to the setter; the conditions are attached separately below.
                  if (value != null) {
                    ((ThreeDsMessage) obj).setAcsTransId(value);
                    result = Rule.Outcome.SUCCESS;
                  }
                }

                return result;
              }
            });
        rule.setTransformer(
            new Mapper<Object, Object>() {
              @Override
              public Object apply(final Object param) {
                final StringValue value = new StringValue();
                value.setFallback(param);
                return value;
              }
            });
        rule.markNullable();
        rule.setErrorType(StandardValidators.STRING_VALIDATOR);
        {
          final Rule.Condition.Builder builder = new Rule.Condition.Builder();
          builder.setValueType(Rule.ValueType.OBJECT);
          builder.addTarget(Rule.Target.THIS);
          {
            builder.addConstraint(
                ConstraintKey.ALLOW_EMPTY,
                new Mapper<ValidatableNode, Boolean>() {
                  @Override
                  public Boolean apply(ValidatableNode obj) {
                    final ThreeDsMessage message = (ThreeDsMessage) obj;
                    return false;
                  }
                });
          }
          rule.addRule(builder.build());
        }
        fieldRules.put("acsTransID", rule);
      }
      {
        // Rule for authenticationValue. It differs from the ID rules in its value type,
        // PlainStringValue, and in its conditions: a length condition with no ALLOW_EMPTY flag.
        final Rule<ValidatableNode> rule = new Rule<>();
        rule.setValueExtractor(
            new Mapper<ValidatableNode, Object>() {
              @Override
              public Object apply(final ValidatableNode obj) {
                return obj instanceof ThreeDsMessage
                    ? ((ThreeDsMessage) obj).getAuthenticationValue()
                    : null;
              }
            });
        rule.setValidator(
            new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
              @Override
              public Rule.Outcome convert(
                  final ValidatableNode obj, final Object param) {
                Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;

                if (obj instanceof ThreeDsMessage) {
                  result = Rule.Outcome.FAILURE;

                  // Keep this cast type in step with the PlainStringValue that the transformer
                  // below builds, so that transformed values pass the cast.
                  final PlainStringValue value =
                      Values.cast(PlainStringValue.class, param);
                  if (value != null) {
                    ((ThreeDsMessage) obj).setAuthenticationValue(value);
                    result = Rule.Outcome.SUCCESS;
                  }
                }

                return result;
              }
            });
        rule.setTransformer(
            new Mapper<Object, Object>() {
              @Override
              public Object apply(final Object param) {
                // Wraps the raw value the same way as the StringValue transformers, but in a
                // PlainStringValue, so the result is never null.
                final PlainStringValue value = new PlainStringValue();
                value.setFallback(param);
                return value;
              }
            });
        rule.markNullable();
        rule.setErrorType(StandardValidators.STRING_VALIDATOR);
        {
          {
            // This field gets two conditions, added in this order: a LENGTH constraint of 28 on
            // Target.T, then a THIS condition with no constraint.
            final Rule.Condition.Builder builder = new Rule.Condition.Builder();
            builder.setValueType(Rule.ValueType.OBJECT);
            builder.addTarget(Rule.Target.T);
            // The bound is passed boxed to addConstraint; the length check itself is carried out
            // by the rule framework, not in this class.
            builder.addConstraint(ConstraintKey.LENGTH, Integer.valueOf(28));
            rule.addRule(builder.build());
          }
          {
            // A fresh Builder is used, so this condition does not inherit the LENGTH constraint or
            // the target of the one above.
            final Rule.Condition.Builder builder = new Rule.Condition.Builder();
            builder.setValueType(Rule.ValueType.OBJECT);
            builder.addTarget(Rule.Target.THIS);
            // This THIS condition carries no ALLOW_EMPTY constraint, unlike the conditions on the
            // three transaction ID fields.
            rule.addRule(builder.build());
          }
        }
        fieldRules.put("authenticationValue", rule);
      }
      {
        // Rule for challengeCancel, an enumerated code type. It has no length or emptiness
        // constraint.
        final Rule<ValidatableNode> rule = new Rule<>();
        rule.setValueExtractor(
            new Mapper<ValidatableNode, Object>() {
              @Override
              public Object apply(final ValidatableNode obj) {
                return obj instanceof ThreeDsMessage
                    ? ((ThreeDsMessage) obj).getChallengeCancel()
                    : null;
              }
            });
        // Stores the value only when it casts to ChallengeCancel.
        rule.setValidator(
            new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
              @Override
              public Rule.Outcome convert(
                  final ValidatableNode obj, final Object param) {
                Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;

                if (obj instanceof ThreeDsMessage) {
                  result = Rule.Outcome.FAILURE;

                  final ChallengeCancel value =
                      Values.cast(ChallengeCancel.class, param);
                  if (value != null) {
                    ((ThreeDsMessage) obj).setChallengeCancel(value);
                    result = Rule.Outcome.SUCCESS;
                  }
                }

                return result;
              }
            });
        rule.setTransformer(
            new Mapper<Object, Object>() {
              @Override
              public Object apply(final Object param) {
                // The raw value is mapped through ChallengeCancel.forValue. If that returns null, the
                // applier reports FAILURE.
                return ChallengeCancel.forValue(param);
              }
            });
        rule.markNullable();
        rule.setErrorType(StandardValidators.IP_VALIDATOR);
        {
          final Rule.Condition.Builder builder = new Rule.Condition.Builder();
          builder.setValueType(Rule.ValueType.OBJECT);
          // The condition is built with no constraint, so for challengeCancel only the value type
          // and target are recorded.
          builder.addTarget(Rule.Target.THIS);
          {
            /// Without constraint
          }
          rule.addRule(builder.build());
        }
        fieldRules.put("challengeCancel", rule);
      }
      {
        // eci is held as a plain String. Its transformer and validator both use
        // Values.cast(String.class) with no wrapper object.
        final Rule<ValidatableNode> rule = new Rule<>();
        rule.setValueExtractor(
            new Mapper<ValidatableNode, Object>() {
              @Override
              public Object apply(final ValidatableNode obj) {
                return obj instanceof ThreeDsMessage
                    ? ((ThreeDsMessage) obj).getEci()
                    : null;
              }
            });
        rule.setValidator(
            new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
              @Override
              public Rule.Outcome convert(
                  final ValidatableNode obj, final Object param) {
                Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;

                if (obj instanceof ThreeDsMessage) {
                  result = Rule.Outcome.FAILURE;

                  final String value = Values.cast(String.class, param);
                  // When Values.cast does not produce a String, the validator returns FAILURE and
                  // leaves eci unchanged.
                  if (value != null) {
                    ((ThreeDsMessage) obj).setEci(value);
                    result = Rule.Outcome.SUCCESS;
                  }
                }

                return result;
              }
            });
        rule.setTransformer(
            new Mapper<Object, Object>() {
              @Override
              public Object apply(final Object param) {
                // Unlike the StringValue transformers, this one can return null whenever
                // Values.cast yields null for the raw value.
                return Values.cast(String.class, param);
              }
            });
        rule.markNullable();
        rule.setErrorType(StandardValidators.OBJECT_VALIDATOR);
        {
          {
            // Two conditions are added: a STRING-typed LENGTH 2 condition on Target.T first, then
            // a constraint-free THIS condition.
            final Rule.Condition.Builder builder = new Rule.Condition.Builder();
            builder.setValueType(Rule.ValueType.STRING);
            builder.addTarget(Rule.Target.T);
            builder.addConstraint(ConstraintKey.LENGTH, Integer.valueOf(2));
            rule.addRule(builder.build());
          }
          {
            final Rule.Condition.Builder builder = new Rule.Condition.Builder();
            builder.setValueType(Rule.ValueType.OBJECT);
            builder.addTarget(Rule.Target.THIS);
            {
              /// Without constraint
            }
            rule.addRule(builder.build());
          }
        }
        fieldRules.put("eci", rule);
      }
      {
        // interactionCounter is handled as a String in the same way as eci. Its conditions are
        // added in the reverse order: first the THIS condition with ALLOW_EMPTY, then the LENGTH 2
        // condition.
        final Rule<ValidatableNode> rule = new Rule<>();
        rule.setValueExtractor(
            new Mapper<ValidatableNode, Object>() {
              @Override
              public Object apply(final ValidatableNode obj) {
                return obj instanceof ThreeDsMessage
                    ? ((ThreeDsMessage) obj).getInteractionCounter()
                    : null;
              }
            });
        rule.setValidator(
            new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
              @Override
              public Rule.Outcome convert(
                  final ValidatableNode obj, final Object param) {
                Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;

                if (obj instanceof ThreeDsMessage) {
                  result = Rule.Outcome.FAILURE;

                  final String value = Values.cast(String.class, param);
                  // A String that passes the cast is stored regardless of its length; the LENGTH
                  // condition is kept separately on the rule.
                  if (value != null) {
                    ((ThreeDsMessage) obj).setInteractionCounter(value);
                    result = Rule.Outcome.SUCCESS;
                  }
                }

                return result;
              }
            });
        rule.setTransformer(
            new Mapper<Object, Object>() {
              @Override
              public Object apply(final Object param) {
                return Values.cast(String.class, param);
              }
            });
        rule.markNullable();
        rule.setErrorType(StandardValidators.OBJECT_VALIDATOR);
        {
          final Rule.Condition.Builder builder = new Rule.Condition.Builder();
          builder.setValueType(Rule.ValueType.OBJECT);
          builder.addTarget(Rule.Target.THIS);
          {
            builder.addConstraint(
                ConstraintKey.ALLOW_EMPTY,
                new Mapper<ValidatableNode, Boolean>() {
                  @Override
                  public Boolean apply(ValidatableNode obj) {
                    final ThreeDsMessage message = (ThreeDsMessage) obj;
                    return false;
                  }
                });
          }
          rule.addRule(builder.build());
        }
        {
          // A new Builder is used, so this STRING-typed condition does not carry the OBJECT type
          // or the ALLOW_EMPTY constraint of the condition above.
          final Rule.Condition.Builder builder = new Rule.Condition.Builder();
          builder.setValueType(Rule.ValueType.STRING);
          builder.addTarget(Rule.Target.T);
          builder.addConstraint(ConstraintKey.LENGTH, Integer.valueOf(2));
          rule.addRule(builder.build());
        }
        fieldRules.put("interactionCounter", rule);
      }
      {
        // Rule for messageCategory. It has the same structure as the other code-type rules, with
        // ALLOW_EMPTY set on its THIS condition.
        final Rule<ValidatableNode> rule = new Rule<>();
        rule.setValueExtractor(
            new Mapper<ValidatableNode, Object>() {
              @Override
              public Object apply(final ValidatableNode obj) {
                return obj instanceof ThreeDsMessage
                    ? ((ThreeDsMessage) obj).getMessageCategory()
                    : null;
              }
            });
        rule.setValidator(
            new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
              @Override
              public Rule.Outcome convert(
                  final ValidatableNode obj, final Object param) {
                Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;

                if (obj instanceof ThreeDsMessage) {
                  result = Rule.Outcome.FAILURE;

                  // Stores the value only when it casts to MessageCategory.
                  final MessageCategory value =
                      Values.cast(MessageCategory.class, param);
                  if (value != null) {
                    ((ThreeDsMessage) obj).setMessageCategory(value);
                    result = Rule.Outcome.SUCCESS;
                  }
                }

                return result;
              }
            });
        rule.setTransformer(
            new Mapper<Object, Object>() {
              @Override
              public Object apply(final Object param) {
                // Uses MessageCategory.fromValue, whereas the other code types use forValue.
                return MessageCategory.fromValue(param);
              }
            });
        rule.markNullable();
        rule.setErrorType(StandardValidators.TIMESTAMP_VALIDATOR);
        {
          final Rule.Condition.Builder builder = new Rule.Condition.Builder();
          builder.setValueType(Rule.ValueType.OBJECT);
          builder.addTarget(Rule.Target.THIS);
          {
            builder.addConstraint(
                ConstraintKey.ALLOW_EMPTY,
                new Mapper<ValidatableNode, Boolean>() {
                  @Override
                  public Boolean apply(ValidatableNode obj) {
                    final ThreeDsMessage message = (ThreeDsMessage) obj;
                    return false;
                  }
                });
          }
          rule.addRule(builder.build());
        }
        fieldRules.put("messageCategory", rule);
      }
      {
        // Rule for transStatus. Its THIS condition carries the same ALLOW_EMPTY constraint as
        // messageCategory.
        final Rule<ValidatableNode> rule = new Rule<>();
        rule.setValueExtractor(
            new Mapper<ValidatableNode, Object>() {
              @Override
              public Object apply(final ValidatableNode obj) {
                return obj instanceof ThreeDsMessage
                    ? ((ThreeDsMessage) obj).getTransStatus()
                    : null;
              }
            });
        rule.setValidator(
            new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
              @Override
              public Rule.Outcome convert(
                  final ValidatableNode obj, final Object param) {
                Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;

                if (obj instanceof ThreeDsMessage) {
                  result = Rule.Outcome.FAILURE;

                  // Stores the value only when it casts to TransStatus.
                  final TransStatus value =
                      Values.cast(TransStatus.class, param);
                  // Only a non-null TransStatus is stored; any other outcome of the cast returns
                  // FAILURE.
                  if (value != null) {
                    ((ThreeDsMessage) obj).setTransStatus(value);
                    result = Rule.Outcome.SUCCESS;
                  }
                }

                return result;
              }
            });
        rule.setTransformer(
            new Mapper<Object, Object>() {
              @Override
              public Object apply(final Object param) {
                // Maps the raw value through TransStatus.forValue. The validator then stores the
                // result only if it casts to a non-null TransStatus.
                return TransStatus.forValue(param);
              }
            });
        rule.markNullable();
        rule.setErrorType(StandardValidators.CURRENCY_VALIDATOR);
        {
          final Rule.Condition.Builder builder = new Rule.Condition.Builder();
          builder.setValueType(Rule.ValueType.OBJECT);
          builder.addTarget(Rule.Target.THIS);
          {
            builder.addConstraint(
                ConstraintKey.ALLOW_EMPTY,
                new Mapper<ValidatableNode, Boolean>() {
                  @Override
                  public Boolean apply(ValidatableNode obj) {
                    final ThreeDsMessage message = (ThreeDsMessage) obj;
                    return false;
                  }
                });
          }
          rule.addRule(builder.build());
        }
        fieldRules.put("transStatus", rule);
      }
      {
        // Rule for transStatusReason, converted through ReasonCode.forValue. Like challengeCancel,
        // its THIS condition has no constraint.
        final Rule<ValidatableNode> rule = new Rule<>();
        rule.setValueExtractor(
            new Mapper<ValidatableNode, Object>() {
              @Override
              public Object apply(final ValidatableNode obj) {
                return obj instanceof ThreeDsMessage
                    ? ((ThreeDsMessage) obj).getTransStatusReason()
                    : null;
              }
            });
        rule.setValidator(
            new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
              @Override
              public Rule.Outcome convert(
                  final ValidatableNode obj, final Object param) {
                Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;

                if (obj instanceof ThreeDsMessage) {
                  result = Rule.Outcome.FAILURE;

                  final ReasonCode value =
                      Values.cast(ReasonCode.class, param);
                  // The cast accepts only ReasonCode, the type that ReasonCode.forValue returns in
                  // the transformer below.
                  if (value != null) {
                    ((ThreeDsMessage) obj).setTransStatusReason(value);
                    result = Rule.Outcome.SUCCESS;
                  }
                }

                return result;
              }
            });
        rule.setTransformer(
            new Mapper<Object, Object>() {
              @Override
              public Object apply(final Object param) {
                return ReasonCode.forValue(param);
              }
            });
        rule.markNullable();
        rule.setErrorType(StandardValidators.ZIP_VALIDATOR);
        {
          final Rule.Condition.Builder builder = new Rule.Condition.Builder();
          builder.setValueType(Rule.ValueType.OBJECT);
          builder.addTarget(Rule.Target.THIS);
          {
            /// Without constraint
          }
          rule.addRule(builder.build());
        }
        fieldRules.put("transStatusReason", rule);
      }
    }
  }

  /**
   * Returns the shared static map itself rather than a copy. Any change made through the result
   * alters validation for every ThreeDsMessage.
   */
  @Override
  public Map<String, Rule<ValidatableNode>> getValidators() {
    return fieldRules;
  }

  /**
   * The field values below are written by the setters, which the rules' validators call; every
   * field is null until it is set.
   */
  private ReasonCode transStatusReason;

  private TransStatus transStatus;

  private StringValue acsTransId;

  private PlainStringValue authenticationValue;

  private ChallengeCancel challengeCancel;

  private StringValue dsTransId;

  private String eci;

  private String interactionCounter;

  private MessageCategory messageCategory;

  private StringValue threeDsServerTransId;

  /**
   * Configures the {@code transStatusReason} property.
   */
  public void setTransStatusReason(final ReasonCode value) {
    // Stores the result of Values.nullIfEmpty(value) rather than the argument, so
    // getTransStatusReason may return something other than what was passed in.
    this.transStatusReason = Values.nullIfEmpty(value);
  }

  /**
   * Configures the {@code transStatus} property.
   */
  public void setTransStatus(final TransStatus value) {
    // Called by the transStatus rule's validator after a successful TransStatus cast. A direct
    // call takes the same nullIfEmpty path without any rule conditions.
    this.transStatus = Values.nullIfEmpty(value);
  }

  /**
   * Configures the {@code acsTransId} property.
   */
  public void setAcsTransId(final StringValue value) {
    this.acsTransId = Values.nullIfEmpty(value);
  }

  /**
   * Normalizes through Values.nullIfEmpty like the other setters. The authenticationValue rule's
   * validator calls it with the PlainStringValue it cast.
   */
  public void setAuthenticationValue(final PlainStringValue value) {
    this.authenticationValue = Values.nullIfEmpty(value);
  }

  /**
   * Configures the {@code challengeCancel} property.
   */
  public void setChallengeCancel(final ChallengeCancel value) {
    // Called by the challengeCancel rule's validator only when the transformed value is a non-null
    // ChallengeCancel.
    this.challengeCancel = Values.nullIfEmpty(value);
  }

  /**
   * Configures the {@code messageCategory} property.
   */
  public void setMessageCategory(final MessageCategory value) {
    // Called by the messageCategory rule's validator. The value it receives comes from
    // MessageCategory.fromValue through the transformer.
    this.messageCategory = Values.nullIfEmpty(value);
  }

  /**
   * Configures the {@code dsTransId} property.
   */
  public void setDsTransId(final StringValue value) {
    this.dsTransId = Values.nullIfEmpty(value);
  }

  /**
   * Configures the {@code threeDsServerTransId} property.
   */
  public void setThreeDsServerTransId(final StringValue value) {
    // Called by the rule registered under the key threeDSServerTransID; that rule's extractor
    // reads the value back through getThreeDsServerTransId.
    this.threeDsServerTransId = Values.nullIfEmpty(value);
  }

  /**
   * Configures the {@code eci} property.
   */
  public void setEci(final String value) {
    // No length check happens here. The LENGTH 2 condition belongs to the eci rule, so a direct
    // call stores any string after the nullIfEmpty step.
    this.eci = Values.nullIfEmpty(value);
  }

  /**
   * Configures the {@code interactionCounter} property.
   */
  public void setInteractionCounter(final String value) {
    // Likewise stores any string after nullIfEmpty; the LENGTH 2 and ALLOW_EMPTY conditions on
    // interactionCounter are applied only through its rule.
    this.interactionCounter = Values.nullIfEmpty(value);
  }

  /**
   * Returns the {@code acsTransId} property.
   */
  public StringValue getAcsTransId() {
    // The getters return the stored reference directly. The extractors in the rule table read each
    // field through them.
    return this.acsTransId;
  }

  /**
   * Read by the authenticationValue rule's extractor. It returns the reference stored by
   * setAuthenticationValue.
   */
  public PlainStringValue getAuthenticationValue() {
    return authenticationValue;
  }

  /**
   * Returns the {@code challengeCancel} property.
   */
  public ChallengeCancel getChallengeCancel() {
    return this.challengeCancel;
  }

  /**
   * Returns the {@code dsTransId} property.
   */
  public StringValue getDsTransId() {
    return this.dsTransId;
  }

  /**
   * Returns the {@code eci} property.
   */
  public String getEci() {
    return this.eci;
  }

  /**
   * Returns the {@code interactionCounter} property.
   */
  public String getInteractionCounter() {
    return this.interactionCounter;
  }

  /**
   * Returns the {@code messageCategory} property.
   */
  public MessageCategory getMessageCategory() {
    return this.messageCategory;
  }

  /**
   * Returns the {@code threeDsServerTransId} property.
   */
  public StringValue getThreeDsServerTransId() {
    // The rule for this property is registered under threeDSServerTransID, not under the property
    // name.
    return this.threeDsServerTransId;
  }

  /**
   * Returns the {@code transStatus} property.
   */
  public TransStatus getTransStatus() {
    return this.transStatus;
  }

  /**
   * Returns the {@code transStatusReason} property.
   */
  public ReasonCode getTransStatusReason() {
    // Returns null until a ReasonCode has been stored, either by the transStatusReason rule or by
    // a direct setter call.
    return this.transStatusReason;
  }

}
