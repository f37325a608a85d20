/*
 * Models an SDK transaction with two string values, a transaction id and a status, along with the
 * rules used to read and set them. The static block builds one Rule per field and registers each
 * in fieldRules under a map key. Each rule reads its field through the getter and uses a validator
 * that casts the incoming value to String and stores it through the setter. fromMap creates an
 * empty instance and hands it, with the source map, to JsonMapper. getValidators exposes the same
 * shared rule table.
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

public class SdkTransaction extends RuleBasedModel implements ValidatableMessage {
  /**
   * Filled once at class initialization and shared by all instances; getValidators returns this
   * map itself, so a change made through it is seen by every instance.
   */
  protected static final Map<String, Rule<ValidatableNode>> fieldRules = new HashMap<>();
  private String transactionStatus;
  private String sdkTransactionId;

  static {
    // The inherited rules are copied in first, so any field entry put afterwards replaces an
    // inherited entry with the same key.
    fieldRules.putAll(RULES);

    {
      Rule<ValidatableNode> rule = new Rule<>();
      rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
        @Override
        public Object apply(ValidatableNode n) {
          // Yields null for any node that is not an SdkTransaction, so this rule extracts nothing
          // from other types.
          return n instanceof SdkTransaction ? ((SdkTransaction) n).getSdkTransactionId() : null;
        }
      });
      rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
        @Override
        public Rule.Outcome convert(ValidatableNode node, Object v) {
          // NOT_APPLICABLE for a foreign node, FAILURE when Values.cast yields null, SUCCESS after
          // the setter stores the value; e.g. v = "abc" on an SdkTransaction sets the id to "abc"
          // and returns SUCCESS.
          Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;
          if (node instanceof SdkTransaction) {
            result = Rule.Outcome.FAILURE;
            String string = Values.cast(String.class, v);
            if (null != string) {
              ((SdkTransaction) node).setSdkTransactionId(string);
              result = Rule.Outcome.SUCCESS;
            }
          }
          return result;
        }
      });
      rule.setTransformer(new Mapper<Object, Object>() {
        @Override
        public Object apply(Object v) {
          return Values.cast(String.class, v);
        }
      });
      // Marked nullable but not required, unlike the errorMessage rule in TransactionResult.
      rule.markNullable();

      rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

      {
        // The string value must have at least one character (MIN_LENGTH 1), checked against
        // Rule.Target.T.
        Rule.Condition.Builder conditionBuilder = new Rule.Condition.Builder();
        conditionBuilder.setValueType(Rule.ValueType.STRING);
        conditionBuilder.addTarget(Rule.Target.T);
        conditionBuilder.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        rule.addRule(conditionBuilder.build());
      }

      {
        // A type-only OBJECT condition on Target.THIS, with no constraint attached.
        Rule.Condition.Builder conditionBuilder = new Rule.Condition.Builder();
        conditionBuilder.setValueType(Rule.ValueType.OBJECT);
        conditionBuilder.addTarget(Rule.Target.THIS);
        rule.addRule(conditionBuilder.build());
      }


      // "sdkTransactionID" differs from the Java field name and from the "SDKTransactionID" key in
      // TransactionResult, so renaming the field must not change this string.
      fieldRules.put("sdkTransactionID", rule);
    }
    {
      // Same shape as the id rule, bound to the status getter and setter instead.
      Rule<ValidatableNode> rule = new Rule<>();
      rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
        @Override
        public Object apply(ValidatableNode n) {
          return n instanceof SdkTransaction ? ((SdkTransaction) n).getTransactionStatus() : null;
        }
      });
      rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
        @Override
        public Rule.Outcome convert(ValidatableNode node, Object v) {
          Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;
          if (node instanceof SdkTransaction) {
            result = Rule.Outcome.FAILURE;
            String string = Values.cast(String.class, v);
            if (null != string) {
              ((SdkTransaction) node).setTransactionStatus(string);
              result = Rule.Outcome.SUCCESS;
            }
          }
          return result;
        }
      });
      rule.setTransformer(new Mapper<Object, Object>() {
        @Override
        public Object apply(Object v) {
          return Values.cast(String.class, v);
        }
      });
      rule.markNullable();

      rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

      {
        Rule.Condition.Builder conditionBuilder = new Rule.Condition.Builder();
        conditionBuilder.setValueType(Rule.ValueType.STRING);
        conditionBuilder.addTarget(Rule.Target.T);
        conditionBuilder.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        rule.addRule(conditionBuilder.build());
      }

      {
        Rule.Condition.Builder conditionBuilder = new Rule.Condition.Builder();
        conditionBuilder.setValueType(Rule.ValueType.OBJECT);
        conditionBuilder.addTarget(Rule.Target.THIS);
        rule.addRule(conditionBuilder.build());
      }


      fieldRules.put("transactionStatus", rule);
    }
  }

  /**
   * Returns the instance even when no map entry was applied; m is passed as both the second and
   * third argument.
   */
  public static SdkTransaction fromMap(Map<String, Object> m) {
    SdkTransaction instance = new SdkTransaction();
    JsonMapper mapper = new JsonMapper();
    mapper.apply(instance, m, m);
    return instance;
  }

  /**
   * Gets the entity's validation rules.
   *
   * @return the validation rules to apply
   */
  @Override
  public Map<String, Rule<ValidatableNode>> getValidators() {
    return fieldRules;
  }

  /**
   * Sets the value of the {@link #sdkTransactionId} field.
   *
   * @param sdkTransactionId the value set for the {@link #sdkTransactionId} field
   */
  public void setSdkTransactionId(String sdkTransactionId) {
    // The validator above also calls this setter, so values applied through the rule go through
    // Values.nullIfEmpty too.
    this.sdkTransactionId = Values.nullIfEmpty(sdkTransactionId);
  }

  /**
   * Sets the value of the {@link #transactionStatus} field.
   *
   * @param transactionStatus the value to set for the {@link #transactionStatus} field
   */

  public void setTransactionStatus(String transactionStatus) {
    this.transactionStatus = Values.nullIfEmpty(transactionStatus);
  }

  /**
   * Gets the value of the {@link #sdkTransactionId} field.
   *
   * @return the value of the {@link #sdkTransactionId} field
   */
  public String getSdkTransactionId() {
    return sdkTransactionId;
  }

  /**
   * Gets the value of the {@link #transactionStatus} field.
   *
   * @return the value of the {@link #transactionStatus} field
   */
  public String getTransactionStatus() {
    return transactionStatus;
  }
}
