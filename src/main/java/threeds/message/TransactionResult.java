/*
 * Models a transaction result that pairs an SDK transaction id with a nested TransactionError. The
 * static block extends the inherited RULES with two rules. The rule for the nested error, under
 * "errorMessage", is marked required and typed as an object. The rule for the id string is
 * registered under "SDKTransactionID". fromMap fills a new instance through JsonMapper.
 * getErrorMessage creates an empty TransactionError the first time it finds none stored, so the
 * error extractor yields a non-null value for every TransactionResult.
 */
package threeds.message;

import app.sdk.util.BinaryConverter;
import app.sdk.util.JsonMapper;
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

public class TransactionResult extends RuleBasedModel implements ValidatableMessage {
  /**
   * A class-wide rule table, filled once in the static block and returned as is by getValidators.
   */
  protected static final Map<String, Rule<ValidatableNode>> fieldRules = new HashMap<>();
  private TransactionError errorMessage;
  private String sdkTransactionId;

  static {
    fieldRules.putAll(RULES);

    {
      Rule<ValidatableNode> rule = new Rule<>();
      rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
        @Override
        public Object apply(ValidatableNode n) {
          // getErrorMessage creates and stores a TransactionError when the field is null, so
          // calling this extractor can also write the field.
          return n instanceof TransactionResult ? ((TransactionResult) n).getErrorMessage() : null;
        }
      });
      rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
        @Override
        public Rule.Outcome convert(ValidatableNode node, Object v) {
          // Casts v to TransactionError rather than String; when Values.cast yields null, the
          // result is FAILURE and the stored error stays untouched.
          Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;
          if (node instanceof TransactionResult) {
            result = Rule.Outcome.FAILURE;
            TransactionError obj = Values.cast(TransactionError.class, v);
            if (null != obj) {
              ((TransactionResult) node).setErrorMessage(obj);
              result = Rule.Outcome.SUCCESS;
            }
          }
          return result;
        }
      });
      rule.setTransformer(new Mapper<Object, Object>() {
        @Override
        public Object apply(Object v) {
          return new TransactionError();
        }
      });
      // The only rule in these classes that is marked required as well as nullable.
      rule.markRequired();
      rule.markNullable();

      // Uses StandardValidators.MAP_VALIDATOR as its error type, while the string rules use
      // ValidatorKind.OBJECT_VALIDATOR.
      rule.setErrorType(StandardValidators.MAP_VALIDATOR);

      {
        // Only the OBJECT condition is attached; no length constraint applies to the nested error.
        Rule.Condition.Builder conditionBuilder = new Rule.Condition.Builder();
        conditionBuilder.setValueType(Rule.ValueType.OBJECT);
        conditionBuilder.addTarget(Rule.Target.THIS);
        rule.addRule(conditionBuilder.build());
      }


      fieldRules.put("errorMessage", rule);
    }
    {
      Rule<ValidatableNode> rule = new Rule<>();
      rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
        @Override
        public Object apply(ValidatableNode n) {
          return n instanceof TransactionResult ? ((TransactionResult) n).getSdkTransactionId() : null;
        }
      });
      rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
        @Override
        public Rule.Outcome convert(ValidatableNode node, Object v) {
          Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;
          if (node instanceof TransactionResult) {
            result = Rule.Outcome.FAILURE;
            String string = Values.cast(String.class, v);
            if (null != string) {
              ((TransactionResult) node).setSdkTransactionId(string);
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


      // Uses "SDKTransactionID", not the "sdkTransactionID" key of SdkTransaction, so the two
      // classes use different keys for the same id.
      fieldRules.put("SDKTransactionID", rule);
    }
  }

  /**
   * Works like SdkTransaction.fromMap: an empty instance is populated by JsonMapper from m, which
   * is passed twice.
   */
  public static TransactionResult fromMap(Map<String, Object> m) {
    TransactionResult instance = new TransactionResult();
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
    this.sdkTransactionId = Values.nullIfEmpty(sdkTransactionId);
  }

  /**
   * Sets the value of the {@link #errorMessage} field.
   *
   * @param errorMessage the value set for the {@link #errorMessage} field
   */
  public void setErrorMessage(TransactionError errorMessage) {
    // The nested error object also passes through Values.nullIfEmpty before it is stored.
    this.errorMessage = Values.nullIfEmpty(errorMessage);
  }

  /**
   * Gets the value of the {@link #errorMessage} field.
   *
   * @return the value of the {@link #errorMessage} field
   */
  public TransactionError getErrorMessage() {
    // On the first call without a stored error, a new TransactionError is stored and returned;
    // later calls return that same object, so changes made to it persist on this instance.
    if (null == errorMessage) {
      errorMessage = new TransactionError();
    }
    return errorMessage;
  }

  /**
   * Gets the value of the {@link #sdkTransactionId} field.
   *
   * @return the value of the {@link #sdkTransactionId} field
   */
  public String getSdkTransactionId() {
    return sdkTransactionId;
  }
}
