/*
 * Holds the protocol-version range, transaction identifier, method URL, ACS version, DS identifier
 * and message extensions of a message, and registers one validation rule per JSON field in a
 * static map that every instance shares. fromMap creates an empty instance and hands it, with the
 * source map, to JsonMapper, and getValidators gives that same map to whatever drives validation.
 * Each rule pairs a value extractor that reads the current field, a transformer that turns a raw
 * value into the field's type, and a validator that casts the value and, on success, writes it
 * back through the matching setter. Setters and addMessageExtension pass every value through
 * Values.nullIfEmpty before storing it. The rule map is filled once, during class initialisation,
 * before any instance or static method can be used.
 */
package threeds.message;

import app.sdk.util.ValidatorKind;
import app.sdk.util.BinaryConverter;
import app.sdk.util.JsonMapper;
import app.sdk.util.JsonMessage;
import app.sdk.util.Mapper;
import app.sdk.util.StandardValidators;
import app.sdk.util.ValidatableMessage;
import app.sdk.util.ValidatableNode;
import app.sdk.util.Values;
import app.validation.constraint.ConstraintKey;
import app.validation.constraint.Rule;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Final, so the static rule map and the fromMap factory cover every ProtocolData there is; it
 * extends JsonMessage, whose JSON_MESSAGE_RULES are copied into the map before this class's own
 * rules.
 */
public final class ProtocolData extends JsonMessage implements ValidatableMessage {

  /**
   * Shared by all instances and filled only in the static initializer below. Keys are the JSON
   * field names, which differ from the Java field names (for example "threeDSServerTransID" for
   * transactionId). It is a mutable, protected HashMap, so any later put into it changes the rules
   * for every message.
   */
  protected static final Map<String, Rule<ValidatableNode>> fieldRules = new HashMap<String, Rule<ValidatableNode>>();
  /**
   * The ACS and DS start/end version strings are limited to 5 to 8 characters by their rules;
   * every field stays null until set.
   */
  private String acsEndProtocolVersion;
  private String acsStartProtocolVersion;
  /**
   * Kept as a Double; its rule casts the incoming value to Double and stores nothing when the cast
   * yields null.
   */
  private Double acsVersion;
  /**
   * Written under the JSON key threeDSServerEndVersion; its transformer builds the value with
   * ProtocolVersion.forValue.
   */
  private ProtocolVersion endVersion;
  private String dsEndProtocolVersion;
  private String dsIdentifier;
  private String dsStartProtocolVersion;
  /**
   * Created lazily by getMessageExtensions, so this field can be null until the first read or add;
   * go through the getter rather than the field.
   */
  private List<ThreeDsExtension> messageExtensions;
  private UrlValue methodUrl;
  /**
   * Written under the JSON key threeDSServerStartVersion, built the same way as endVersion.
   */
  private ProtocolVersion startVersion;
  /**
   * Stored as a StringValue under the JSON key threeDSServerTransID.
   */
  private StringValue transactionId;

  /**
   * Class initialisation, and so the filling of fieldRules, has finished before this method runs.
   * It starts from an empty instance and lets JsonMapper fill it from the map; the map is passed
   * as both of the mapper's last two arguments.
   */
  public static ProtocolData fromMap(Map<String, Object> map) {
    final ProtocolData data = new ProtocolData();
    new JsonMapper().apply(data, map, map);
    return data;
  }

  /**
   * Appends rather than replaces, so repeated calls, including those from the messageExtension
   * rule's validator, accumulate entries. It goes through getMessageExtensions so the list exists
   * before the add.
   */
  public void addMessageExtension(ThreeDsExtension threeDsextension) {
    this.getMessageExtensions().add(Values.nullIfEmpty(threeDsextension));
  }

  public Double getAcsVersion() {
    return this.acsVersion;
  }

  public String getAcsEndProtocolVersion() {
    return this.acsEndProtocolVersion;
  }

  public String getAcsStartProtocolVersion() {
    return this.acsStartProtocolVersion;
  }

  public String getDsEndProtocolVersion() {
    return this.dsEndProtocolVersion;
  }

  public String getDsIdentifier() {
    return this.dsIdentifier;
  }

  public String getDsStartProtocolVersion() {
    return this.dsStartProtocolVersion;
  }

  /**
   * Creates an empty ArrayList on the first call, so callers never receive null and may add to the
   * returned list directly; the list returned is the field itself, so changes made through it stay
   * on the message.
   */
  public List<ThreeDsExtension> getMessageExtensions() {
    if (this.messageExtensions == null) {
      this.messageExtensions = new ArrayList<ThreeDsExtension>();
    }
    return this.messageExtensions;
  }

  public UrlValue getMethodUrl() {
    return this.methodUrl;
  }

  public ProtocolVersion getEndVersion() {
    return this.endVersion;
  }

  public ProtocolVersion getStartVersion() {
    return this.startVersion;
  }

  public StringValue getTransactionId() {
    return this.transactionId;
  }

  /**
   * Only a null check: because setDsIdentifier stores Values.nullIfEmpty of its argument, what
   * counts as present depends on that helper.
   */
  public boolean hasDsIdentifier() {
    return this.dsIdentifier != null;
  }

  /**
   * Returns the shared static map itself, so every instance reports the same rules, including
   * those copied from JSON_MESSAGE_RULES.
   */
  @Override
  public Map<String, Rule<ValidatableNode>> getValidators() {
    return fieldRules;
  }

  /**
   * Each setter stores the result of Values.nullIfEmpty, and the rule validators call these
   * setters, so that helper also decides what a successful validation leaves in the field.
   */
  public void setAcsEndProtocolVersion(String acsEndProtocolVersion) {
    this.acsEndProtocolVersion = Values.nullIfEmpty(acsEndProtocolVersion);
  }

  public void setAcsStartProtocolVersion(String acsStartProtocolVersion) {
    this.acsStartProtocolVersion = Values.nullIfEmpty(acsStartProtocolVersion);
  }

  public void setAcsVersion(Double acsVersion) {
    this.acsVersion = Values.nullIfEmpty(acsVersion);
  }

  public void setEndVersion(ProtocolVersion endVersion) {
    this.endVersion = Values.nullIfEmpty(endVersion);
  }

  public void setDsEndProtocolVersion(String dsEndProtocolVersion) {
    this.dsEndProtocolVersion = Values.nullIfEmpty(dsEndProtocolVersion);
  }

  public void setDsIdentifier(String dsIdentifier) {
    this.dsIdentifier = Values.nullIfEmpty(dsIdentifier);
  }

  public void setDsStartProtocolVersion(String dsStartProtocolVersion) {
    this.dsStartProtocolVersion = Values.nullIfEmpty(dsStartProtocolVersion);
  }

  public void setMethodUrl(UrlValue methodUrl) {
    this.methodUrl = Values.nullIfEmpty(methodUrl);
  }

  public void setStartVersion(ProtocolVersion startVersion) {
    this.startVersion = Values.nullIfEmpty(startVersion);
  }

  public void setTransactionId(StringValue transactionId) {
    this.transactionId = Values.nullIfEmpty(transactionId);
  }

  static {
    // Rules inherited from the base message
    fieldRules.putAll(JSON_MESSAGE_RULES);
    // 3DS Server Protocol Version Range - Start
    Rule<ValidatableNode> threeDsServerStartVersionRule = new Rule<ValidatableNode>();
    // Reads the field this rule checks; for any node that isn't a ProtocolData it yields null
    // rather than throwing a ClassCastException.
    threeDsServerStartVersionRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getStartVersion() : null;
      }
    });
    // The validator both checks and assigns. It returns NOT_APPLICABLE for a node of another
    // class, FAILURE when Values.cast gives null, and SUCCESS only after the value has been stored
    // through setStartVersion. Every rule below follows this same three-way shape.
    threeDsServerStartVersionRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode jsonMessage, Object value) {
        // Starts as NOT_APPLICABLE so a node of another class is skipped rather than failed.
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (jsonMessage instanceof ProtocolData) {
          // Set to FAILURE before the cast, so any path that does not reach the setter reports
          // failure.
          outcome = Rule.Outcome.FAILURE;
          ProtocolVersion protocolVersion = Values.cast(ProtocolVersion.class, value);
          if (protocolVersion != null) {
            ((ProtocolData) jsonMessage).setStartVersion(protocolVersion);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    // Turns the raw input into a ProtocolVersion through ProtocolVersion.forValue; what forValue
    // returns for an unknown input decides whether the validator's cast succeeds.
    threeDsServerStartVersionRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        return ProtocolVersion.forValue(obj);
      }
    });
    // Nullable and, unlike the messageExtension rule, not marked required.
    threeDsServerStartVersionRule.markNullable();
    // Failures are reported under VERSION_VALIDATOR, the same error type the end-version rule
    // uses.
    threeDsServerStartVersionRule.setErrorType(StandardValidators.VERSION_VALIDATOR);
    // A single OBJECT condition on Target.THIS with no constraints, so the ProtocolVersion fields
    // get no length limit, unlike the string version fields further down.
    Rule.Condition.Builder threeDsServerStartVersionCondition = new Rule.Condition.Builder();
    threeDsServerStartVersionCondition.setValueType(Rule.ValueType.OBJECT);
    threeDsServerStartVersionCondition.addTarget(Rule.Target.THIS);
    threeDsServerStartVersionRule.addRule(threeDsServerStartVersionCondition.build());
    // put replaces any entry with the same key copied from JSON_MESSAGE_RULES at the top of this
    // block, so the rule defined here takes precedence.
    fieldRules.put("threeDSServerStartVersion", threeDsServerStartVersionRule);
    // 3DS Server Protocol Version Range - End
    Rule<ValidatableNode> threeDsServerEndVersionRule = new Rule<ValidatableNode>();
    // Mirrors the start-version rule step for step; only the getter, the setter and the map key
    // differ.
    threeDsServerEndVersionRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getEndVersion() : null;
      }
    });
    // Stores through setEndVersion on success, with the same NOT_APPLICABLE, FAILURE and SUCCESS
    // outcomes.
    threeDsServerEndVersionRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode jsonMessage, Object value) {
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (jsonMessage instanceof ProtocolData) {
          outcome = Rule.Outcome.FAILURE;
          ProtocolVersion protocolVersion = Values.cast(ProtocolVersion.class, value);
          if (protocolVersion != null) {
            ((ProtocolData) jsonMessage).setEndVersion(protocolVersion);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    threeDsServerEndVersionRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        return ProtocolVersion.forValue(obj);
      }
    });
    threeDsServerEndVersionRule.markNullable();
    threeDsServerEndVersionRule.setErrorType(StandardValidators.VERSION_VALIDATOR);
    Rule.Condition.Builder threeDsServerEndVersionCondition = new Rule.Condition.Builder();
    threeDsServerEndVersionCondition.setValueType(Rule.ValueType.OBJECT);
    threeDsServerEndVersionCondition.addTarget(Rule.Target.THIS);
    threeDsServerEndVersionRule.addRule(threeDsServerEndVersionCondition.build());
    // Registered under threeDSServerEndVersion, next to the start key, so the two ends of the
    // server version range are validated separately.
    fieldRules.put("threeDSServerEndVersion", threeDsServerEndVersionRule);
    // 3DS Server Transaction ID - Start
    Rule<ValidatableNode> threeDsServerTransactionIdRule = new Rule<ValidatableNode>();
    // Yields the StringValue wrapper itself, not its text, as the value the rule checks.
    threeDsServerTransactionIdRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getTransactionId() : null;
      }
    });
    // Casts to StringValue, the type the transformer below produces, so a transformed value
    // reaches setTransactionId.
    threeDsServerTransactionIdRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode jsonMessage, Object value) {
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (jsonMessage instanceof ProtocolData) {
          outcome = Rule.Outcome.FAILURE;
          StringValue stringValue = Values.cast(StringValue.class, value);
          if (stringValue != null) {
            ((ProtocolData) jsonMessage).setTransactionId(stringValue);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    // Wraps the raw input as the fallback of a new StringValue instead of casting it, so the value
    // passed on is always a StringValue, whatever obj was.
    threeDsServerTransactionIdRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        StringValue value = new StringValue();
        value.setFallback(obj);
        return value;
      }
    });
    // Reported under STRING_VALIDATOR, unlike the OBJECT_VALIDATOR used for the plain String
    // fields.
    threeDsServerTransactionIdRule.markNullable();
    threeDsServerTransactionIdRule.setErrorType(StandardValidators.STRING_VALIDATOR);
    Rule.Condition.Builder threeDsServerTransactionIdEmptyCondition = new Rule.Condition.Builder();
    threeDsServerTransactionIdEmptyCondition.setValueType(Rule.ValueType.OBJECT);
    threeDsServerTransactionIdEmptyCondition.addTarget(Rule.Target.THIS);
    // ALLOW_EMPTY is given a mapper that returns false for every node, so the setting never varies
    // with the message's content; apart from messageExtension, this is the only rule that carries
    // the constraint.
    threeDsServerTransactionIdEmptyCondition.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
      @Override
      public Boolean apply(ValidatableNode jsonMessage) {
        return false;
      }
    });
    threeDsServerTransactionIdRule.addRule(threeDsServerTransactionIdEmptyCondition.build());
    // The key is spelled threeDSServerTransID, which differs from the getter name, so lookups must
    // use this exact string.
    fieldRules.put("threeDSServerTransID", threeDsServerTransactionIdRule);
    // 3DS Server Transaction ID - End
    // ACS Start Protocol Version - Start
    Rule<ValidatableNode> acsStartProtocolVersionRule = new Rule<ValidatableNode>();
    acsStartProtocolVersionRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        // Returns the raw String, so the length condition below applies directly to the stored
        // text.
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getAcsStartProtocolVersion() : null;
      }
    });
    // On a non-null String it stores through setAcsStartProtocolVersion; any other type ends in
    // FAILURE.
    acsStartProtocolVersionRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode jsonMessage, Object value) {
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (jsonMessage instanceof ProtocolData) {
          outcome = Rule.Outcome.FAILURE;
          String val = Values.cast(String.class, value);
          if (val != null) {
            ((ProtocolData) jsonMessage).setAcsStartProtocolVersion(val);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    // Plain cast to String, unlike the wrapping transformers, so the validator receives whatever
    // Values.cast yields, and a null there ends in FAILURE.
    acsStartProtocolVersionRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        return Values.cast(String.class, obj);
      }
    });
    acsStartProtocolVersionRule.markNullable();
    // Reported under OBJECT_VALIDATOR, shared by the other three version strings and the DS
    // identifier.
    acsStartProtocolVersionRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
    // A STRING condition on Target.T limiting length to 5 to 8 characters: "2.1.0" (5) and
    // "2.10.100" (8) sit at the two bounds, while "2.1" (3) falls below the minimum.
    Rule.Condition.Builder acsStartProtocolVersionLengthCondition = new Rule.Condition.Builder();
    acsStartProtocolVersionLengthCondition.setValueType(Rule.ValueType.STRING);
    acsStartProtocolVersionLengthCondition.addTarget(Rule.Target.T);
    acsStartProtocolVersionLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 8);
    acsStartProtocolVersionLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 5);
    acsStartProtocolVersionRule.addRule(acsStartProtocolVersionLengthCondition.build());
    // A second, unconstrained OBJECT condition on Target.THIS, added after the length condition; a
    // rule can hold several conditions.
    Rule.Condition.Builder acsStartProtocolVersionCondition = new Rule.Condition.Builder();
    acsStartProtocolVersionCondition.setValueType(Rule.ValueType.OBJECT);
    acsStartProtocolVersionCondition.addTarget(Rule.Target.THIS);
    acsStartProtocolVersionRule.addRule(acsStartProtocolVersionCondition.build());
    fieldRules.put("acsStartProtocolVersion", acsStartProtocolVersionRule);
    // ACS Start Protocol Version - End
    // ACS End Protocol Version - Start
    Rule<ValidatableNode> acsEndProtocolVersionRule = new Rule<ValidatableNode>();
    // Same pattern and the same 5 to 8 length limit as acsStartProtocolVersion, reading and
    // writing acsEndProtocolVersion instead.
    acsEndProtocolVersionRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getAcsEndProtocolVersion() : null;
      }
    });
    acsEndProtocolVersionRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode jsonMessage, Object value) {
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (jsonMessage instanceof ProtocolData) {
          outcome = Rule.Outcome.FAILURE;
          String val = Values.cast(String.class, value);
          if (val != null) {
            ((ProtocolData) jsonMessage).setAcsEndProtocolVersion(val);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    acsEndProtocolVersionRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        return Values.cast(String.class, obj);
      }
    });
    acsEndProtocolVersionRule.markNullable();
    acsEndProtocolVersionRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
    Rule.Condition.Builder acsEndProtocolVersionLengthCondition = new Rule.Condition.Builder();
    acsEndProtocolVersionLengthCondition.setValueType(Rule.ValueType.STRING);
    acsEndProtocolVersionLengthCondition.addTarget(Rule.Target.T);
    // The same 8 and 5 bounds appear in all four version-string rules, so changing one set alone
    // makes those fields accept different lengths.
    acsEndProtocolVersionLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 8);
    acsEndProtocolVersionLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 5);
    acsEndProtocolVersionRule.addRule(acsEndProtocolVersionLengthCondition.build());
    Rule.Condition.Builder acsEndProtocolVersionCondition = new Rule.Condition.Builder();
    acsEndProtocolVersionCondition.setValueType(Rule.ValueType.OBJECT);
    acsEndProtocolVersionCondition.addTarget(Rule.Target.THIS);
    acsEndProtocolVersionRule.addRule(acsEndProtocolVersionCondition.build());
    fieldRules.put("acsEndProtocolVersion", acsEndProtocolVersionRule);
    // ACS End Protocol Version - End
    // 3DS Method URL - Start
    Rule<ValidatableNode> threeDsMethodUrlRule = new Rule<ValidatableNode>();
    // Yields the UrlValue wrapper, matching the type the transformer and validator use.
    threeDsMethodUrlRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getMethodUrl() : null;
      }
    });
    threeDsMethodUrlRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode jsonMessage, Object value) {
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (jsonMessage instanceof ProtocolData) {
          outcome = Rule.Outcome.FAILURE;
          UrlValue threeDsMethodUrl = Values.cast(UrlValue.class, value);
          if (threeDsMethodUrl != null) {
            ((ProtocolData) jsonMessage).setMethodUrl(threeDsMethodUrl);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    // Like the transaction ID, it wraps the raw value as a UrlValue fallback, so the transformer's
    // output has the type the validator casts to.
    threeDsMethodUrlRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        UrlValue value = new UrlValue();
        value.setFallback(obj);
        return value;
      }
    });
    threeDsMethodUrlRule.markNullable();
    // Reported under URL_VALIDATOR; no length or emptiness constraint is attached to this field.
    threeDsMethodUrlRule.setErrorType(StandardValidators.URL_VALIDATOR);
    Rule.Condition.Builder threeDsMethodUrlCondition = new Rule.Condition.Builder();
    threeDsMethodUrlCondition.setValueType(Rule.ValueType.OBJECT);
    threeDsMethodUrlCondition.addTarget(Rule.Target.THIS);
    threeDsMethodUrlRule.addRule(threeDsMethodUrlCondition.build());
    fieldRules.put("threeDSMethodURL", threeDsMethodUrlRule);
    // 3DS Method URL - End
    // DS Start Protocol Version - Start
    Rule<ValidatableNode> dsStartProtocolVersionRule = new Rule<ValidatableNode>();
    // DS start version: same extractor, validator, transformer and 5 to 8 length condition as the
    // ACS version strings.
    dsStartProtocolVersionRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getDsStartProtocolVersion() : null;
      }
    });
    dsStartProtocolVersionRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode jsonMessage, Object value) {
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (jsonMessage instanceof ProtocolData) {
          outcome = Rule.Outcome.FAILURE;
          String val = Values.cast(String.class, value);
          if (val != null) {
            ((ProtocolData) jsonMessage).setDsStartProtocolVersion(val);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    dsStartProtocolVersionRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        return Values.cast(String.class, obj);
      }
    });
    dsStartProtocolVersionRule.markNullable();
    dsStartProtocolVersionRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
    Rule.Condition.Builder dsStartProtocolVersionLengthCondition = new Rule.Condition.Builder();
    dsStartProtocolVersionLengthCondition.setValueType(Rule.ValueType.STRING);
    dsStartProtocolVersionLengthCondition.addTarget(Rule.Target.T);
    // Same bounds as the ACS pair: a 9-character string such as "2.10.1000" exceeds MAX_LENGTH 8.
    dsStartProtocolVersionLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 8);
    dsStartProtocolVersionLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 5);
    dsStartProtocolVersionRule.addRule(dsStartProtocolVersionLengthCondition.build());
    Rule.Condition.Builder dsStartProtocolVersionCondition = new Rule.Condition.Builder();
    dsStartProtocolVersionCondition.setValueType(Rule.ValueType.OBJECT);
    dsStartProtocolVersionCondition.addTarget(Rule.Target.THIS);
    dsStartProtocolVersionRule.addRule(dsStartProtocolVersionCondition.build());
    fieldRules.put("dsStartProtocolVersion", dsStartProtocolVersionRule);
    // DS Start Protocol Version - End
    // DS End Protocol Version - Start
    Rule<ValidatableNode> dsEndProtocolVersionRule = new Rule<ValidatableNode>();
    // DS end version, built like the DS start version but writing dsEndProtocolVersion.
    dsEndProtocolVersionRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getDsEndProtocolVersion() : null;
      }
    });
    dsEndProtocolVersionRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode jsonMessage, Object value) {
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (jsonMessage instanceof ProtocolData) {
          outcome = Rule.Outcome.FAILURE;
          String val = Values.cast(String.class, value);
          if (val != null) {
            ((ProtocolData) jsonMessage).setDsEndProtocolVersion(val);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    dsEndProtocolVersionRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        return Values.cast(String.class, obj);
      }
    });
    dsEndProtocolVersionRule.markNullable();
    dsEndProtocolVersionRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
    Rule.Condition.Builder dsEndProtocolVersionLengthCondition = new Rule.Condition.Builder();
    dsEndProtocolVersionLengthCondition.setValueType(Rule.ValueType.STRING);
    dsEndProtocolVersionLengthCondition.addTarget(Rule.Target.T);
    dsEndProtocolVersionLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 8);
    dsEndProtocolVersionLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 5);
    dsEndProtocolVersionRule.addRule(dsEndProtocolVersionLengthCondition.build());
    Rule.Condition.Builder dsEndProtocolVersionCondition = new Rule.Condition.Builder();
    dsEndProtocolVersionCondition.setValueType(Rule.ValueType.OBJECT);
    dsEndProtocolVersionCondition.addTarget(Rule.Target.THIS);
    dsEndProtocolVersionRule.addRule(dsEndProtocolVersionCondition.build());
    fieldRules.put("dsEndProtocolVersion", dsEndProtocolVersionRule);
    // DS End Protocol Version - End
    // Message Extension - Start
    Rule<ValidatableNode> messageExtensionRule = new Rule<ValidatableNode>();
    // Returns the list from getMessageExtensions, so extracting the value from a fresh message
    // creates and stores an empty list as a side effect.
    messageExtensionRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getMessageExtensions() : null;
      }
    });
    // Adds one ThreeDsExtension per successful call through addMessageExtension instead of
    // replacing the list, so the field grows with each value this validator accepts.
    messageExtensionRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode aReqRes, Object value) {
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (aReqRes instanceof ProtocolData) {
          outcome = Rule.Outcome.FAILURE;
          ThreeDsExtension threeDsExtension = Values.cast(ThreeDsExtension.class, value);
          if (threeDsExtension != null) {
            ((ProtocolData) aReqRes).addMessageExtension(threeDsExtension);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    // Returns a new ThreeDsExtension for any input; obj itself is not read.
    messageExtensionRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        return new ThreeDsExtension();
      }
    });
    // The only rule in this class marked required, and it is also marked nullable.
    messageExtensionRule.markRequired();
    messageExtensionRule.markNullable();
    messageExtensionRule.setErrorType(StandardValidators.LIST_VALIDATOR);
    // An ARRAY condition on Target.THIS caps the list at 10 entries, so an eleventh extension
    // exceeds MAX_LENGTH 10.
    Rule.Condition.Builder messageExtensionLengthCondition = new Rule.Condition.Builder();
    messageExtensionLengthCondition.setValueType(Rule.ValueType.ARRAY);
    messageExtensionLengthCondition.addTarget(Rule.Target.THIS);
    messageExtensionLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 10);
    messageExtensionRule.addRule(messageExtensionLengthCondition.build());
    // An OBJECT condition on Target.T, not THIS as the length condition uses, with ALLOW_EMPTY
    // fixed to false for every node.
    Rule.Condition.Builder messageExtensionEmptyCondition = new Rule.Condition.Builder();
    messageExtensionEmptyCondition.setValueType(Rule.ValueType.OBJECT);
    messageExtensionEmptyCondition.addTarget(Rule.Target.T);
    messageExtensionEmptyCondition.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
      @Override
      public Boolean apply(ValidatableNode jsonMessage) {
        return false;
      }
    });
    messageExtensionRule.addRule(messageExtensionEmptyCondition.build());
    // The key is the singular "messageExtension", while the field and getter use the plural.
    fieldRules.put("messageExtension", messageExtensionRule);
    // Message Extension - End
    // ACS Version - Start
    Rule<ValidatableNode> acsVersionRule = new Rule<ValidatableNode>();
    acsVersionRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        // Yields the boxed Double, or null when unset.
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getAcsVersion() : null;
      }
    });
    acsVersionRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode jsonMessage, Object value) {
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (jsonMessage instanceof ProtocolData) {
          outcome = Rule.Outcome.FAILURE;
          Double doubleValue = Values.cast(Double.class, value);
          if (doubleValue != null) {
            ((ProtocolData) jsonMessage).setAcsVersion(doubleValue);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    // Casts the raw value to Double; whether an integer input such as 2 becomes 2.0 or null is
    // decided by Values.cast, and a null ends in FAILURE in the validator.
    acsVersionRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        return Values.cast(Double.class, obj);
      }
    });
    acsVersionRule.markNullable();
    // Reported under ANY_VALIDATOR, the only rule here to use that error type.
    acsVersionRule.setErrorType(ValidatorKind.ANY_VALIDATOR);
    Rule.Condition.Builder acsVersionCondition = new Rule.Condition.Builder();
    acsVersionCondition.setValueType(Rule.ValueType.OBJECT);
    acsVersionCondition.addTarget(Rule.Target.THIS);
    acsVersionRule.addRule(acsVersionCondition.build());
    // The key "ACSVersion" is capitalised differently from the other keys and from the getter, so
    // it must be matched exactly.
    fieldRules.put("ACSVersion", acsVersionRule);
    // ACS Version - End
    // DS Identifier - Start
    Rule<ValidatableNode> dsIdentifierRule = new Rule<ValidatableNode>();
    dsIdentifierRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
      @Override
      public Object apply(ValidatableNode jsonMessage) {
        return jsonMessage instanceof ProtocolData ? ((ProtocolData) jsonMessage).getDsIdentifier() : null;
      }
    });
    // On success, the stored value is what hasDsIdentifier later tests for null.
    dsIdentifierRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
      @Override
      public Rule.Outcome convert(ValidatableNode jsonMessage, Object value) {
        Rule.Outcome outcome = Rule.Outcome.NOT_APPLICABLE;
        if (jsonMessage instanceof ProtocolData) {
          outcome = Rule.Outcome.FAILURE;
          String stringValue = Values.cast(String.class, value);
          if (stringValue != null) {
            ((ProtocolData) jsonMessage).setDsIdentifier(stringValue);
            outcome = Rule.Outcome.SUCCESS;
          }
        }
        return outcome;
      }
    });
    dsIdentifierRule.setTransformer(new Mapper<Object, Object>() {
      @Override
      public Object apply(Object obj) {
        return Values.cast(String.class, obj);
      }
    });
    // Nullable, with only an unconstrained OBJECT condition and no length limit, unlike the
    // version strings.
    dsIdentifierRule.markNullable();
    dsIdentifierRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
    Rule.Condition.Builder dsIdentifierCondition = new Rule.Condition.Builder();
    dsIdentifierCondition.setValueType(Rule.ValueType.OBJECT);
    dsIdentifierCondition.addTarget(Rule.Target.THIS);
    dsIdentifierRule.addRule(dsIdentifierCondition.build());
    // This is the last put in the initializer; when it finishes, fieldRules holds the inherited
    // rules plus these eleven keys.
    fieldRules.put("dsIdentifier", dsIdentifierRule);
    // DS Identifier - End
  }
}
