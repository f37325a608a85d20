/*
 * Represents a transaction error made of four strings: code, description, details and transaction
 * id, each with a rule describing how it is read and set. The static block copies the inherited
 * RULES into fieldRules and then adds one Rule per field. Each rule uses the field's getter as
 * extractor and a validator that casts the incoming value to String before calling the matching
 * setter. Every rule carries the same two conditions: a string of at least one character on
 * Target.T and an OBJECT check on Target.THIS. This class has no fromMap factory; instances are
 * filled through the setters.
 */
package threeds.message;

import app.sdk.util.BinaryConverter;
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

public class TransactionError extends RuleBasedModel implements ValidatableMessage {
  /**
   * One map for the whole class, filled once during class initialization and returned directly by
   * getValidators.
   */
  protected static final Map<String, Rule<ValidatableNode>> fieldRules = new HashMap<>();
  private String errorCode;
  private String transactionId;
  private String errorDetails;
  private String errorDescription;

  static {
    // Because RULES is copied first, a key added below overrides an inherited entry of the same
    // name rather than the reverse.
    fieldRules.putAll(RULES);

    {
      Rule<ValidatableNode> rule = new Rule<>();
      rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
        @Override
        public Object apply(ValidatableNode n) {
          // Returns null for nodes that are not a TransactionError; for a TransactionError it
          // returns the stored code, which may be null.
          return n instanceof TransactionError ? ((TransactionError) n).getErrorCode() : null;
        }
      });
      rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
        @Override
        public Rule.Outcome convert(ValidatableNode node, Object v) {
          // Starts as NOT_APPLICABLE and becomes FAILURE only once the node type matches, so a
          // node of another type never fails this rule; a value that Values.cast turns into null
          // gives FAILURE and leaves the field unchanged.
          Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;
          if (node instanceof TransactionError) {
            result = Rule.Outcome.FAILURE;
            String string = Values.cast(String.class, v);
            if (null != string) {
              ((TransactionError) node).setErrorCode(string);
              result = Rule.Outcome.SUCCESS;
            }
          }
          return result;
        }
      });
      // Applies the same String cast as the validator, so both see the value in the same form.
      rule.setTransformer(new Mapper<Object, Object>() {
        @Override
        public Object apply(Object v) {
          return Values.cast(String.class, v);
        }
      });
      // Nullable but not required, in contrast to errorMessage in TransactionResult, which calls
      // both markRequired and markNullable.
      rule.markNullable();

      rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);

      {
        // String condition with a minimum length of 1: a one-character code such as "1" meets it,
        // while "" does not.
        Rule.Condition.Builder conditionBuilder = new Rule.Condition.Builder();
        conditionBuilder.setValueType(Rule.ValueType.STRING);
        conditionBuilder.addTarget(Rule.Target.T);
        conditionBuilder.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        rule.addRule(conditionBuilder.build());
      }

      {
        // Type-only condition on Target.THIS; no constraint is attached.
        Rule.Condition.Builder conditionBuilder = new Rule.Condition.Builder();
        conditionBuilder.setValueType(Rule.ValueType.OBJECT);
        conditionBuilder.addTarget(Rule.Target.THIS);
        rule.addRule(conditionBuilder.build());
      }


      // Registered under "errorCode", the same spelling as the field.
      fieldRules.put("errorCode", rule);
    }
    {
      // Built the same way as the errorCode rule, but wired to getErrorDescription and
      // setErrorDescription.
      Rule<ValidatableNode> rule = new Rule<>();
      rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
        @Override
        public Object apply(ValidatableNode n) {
          return n instanceof TransactionError ? ((TransactionError) n).getErrorDescription() : null;
        }
      });
      rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
        @Override
        public Rule.Outcome convert(ValidatableNode node, Object v) {
          Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;
          if (node instanceof TransactionError) {
            result = Rule.Outcome.FAILURE;
            String string = Values.cast(String.class, v);
            if (null != string) {
              ((TransactionError) node).setErrorDescription(string);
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


      // The key string is kept separately from the field name, so renaming the field must leave
      // "errorDescription" as it is.
      fieldRules.put("errorDescription", rule);
    }
    {
      // Same pattern for the details field; only the getter, setter and key differ.
      Rule<ValidatableNode> rule = new Rule<>();
      rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
        @Override
        public Object apply(ValidatableNode n) {
          return n instanceof TransactionError ? ((TransactionError) n).getErrorDetails() : null;
        }
      });
      rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
        @Override
        public Rule.Outcome convert(ValidatableNode node, Object v) {
          Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;
          if (node instanceof TransactionError) {
            result = Rule.Outcome.FAILURE;
            String string = Values.cast(String.class, v);
            if (null != string) {
              ((TransactionError) node).setErrorDetails(string);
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


      fieldRules.put("errorDetails", rule);
    }
    {
      // The transaction id rule reads getTransactionId and writes through setTransactionId.
      Rule<ValidatableNode> rule = new Rule<>();
      rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
        @Override
        public Object apply(ValidatableNode n) {
          return n instanceof TransactionError ? ((TransactionError) n).getTransactionId() : null;
        }
      });
      rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
        @Override
        public Rule.Outcome convert(ValidatableNode node, Object v) {
          Rule.Outcome result = Rule.Outcome.NOT_APPLICABLE;
          if (node instanceof TransactionError) {
            result = Rule.Outcome.FAILURE;
            String string = Values.cast(String.class, v);
            if (null != string) {
              ((TransactionError) node).setTransactionId(string);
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


      // The key uses a capital "ID" while the field and accessors use "transactionId", so the key
      // and the field name must be kept in step by hand.
      fieldRules.put("transactionID", rule);
    }
  }

  /**
   * Gets the entity's validation rules.
   *
   * @return the validation rules to apply
   */
  @Override
  public Map<String, Rule<ValidatableNode>> getValidators() {
    // Returns the shared static table itself, not a copy.
    return fieldRules;
  }

  /**
   * Sets the value of the {@link #errorCode} field.
   *
   * @param errorCode the value to set for the {@link #errorCode} field
   */
  public void setErrorCode(String errorCode) {
    // Values.nullIfEmpty is applied on every set, including the sets made by the validators above.
    this.errorCode = Values.nullIfEmpty(errorCode);
  }

  /**
   * Sets the value of the {@link #errorDescription} field.
   *
   * @param errorDescription the value to set for the {@link #errorDescription} field
   */
  public void setErrorDescription(String errorDescription) {
    this.errorDescription = Values.nullIfEmpty(errorDescription);
  }

  /**
   * Sets the value of the {@link #errorDetails} field.
   *
   * @param errorDetails the value to set for the {@link #errorDetails} field
   */
  public void setErrorDetails(String errorDetails) {
    this.errorDetails = Values.nullIfEmpty(errorDetails);
  }

  public String getErrorCode() {
    return errorCode;
  }

  /**
   * The transaction id rule's validator reaches this setter only after its String cast produced a
   * non-null value.
   */
  public void setTransactionId(String transactionId) {
    this.transactionId = Values.nullIfEmpty(transactionId);
  }

  public String getErrorDescription() {
    return errorDescription;
  }

  public String getErrorDetails() {
    return errorDetails;
  }

  /**
   * A plain read of the stored value; unlike TransactionResult.getErrorMessage, it never creates a
   * value.
   */
  public String getTransactionId() {
    return transactionId;
  }
}
