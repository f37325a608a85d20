/*
 * Holds the fields of one authentication response, along with a static table that maps each JSON
 * key to a rule for reading, converting and storing that field. The static block fills
 * FIELD_DEFINITIONS once at class load: it first copies the inherited JSON_MESSAGE_RULES, then
 * adds or replaces one entry per key, and getValidators returns that same shared map to every
 * instance. Each rule pairs an extractor that reads the field through its getter, a transformer
 * that builds the field's type from a raw value, and a validator that casts a value to that type
 * and, when the cast yields non-null, stores it through the setter. All setters pass their
 * argument through nullIfEmpty, and three getters create their object, list or map on first read,
 * so those three never return null. fromMap makes a new instance and hands it, together with a
 * map, to JsonMapper.
 */
package threeds.message;

import static app.sdk.util.Values.cast;
import static app.sdk.util.Values.nullIfEmpty;

import app.sdk.util.BinaryConverter;
import app.sdk.util.JsonMapper;
import app.sdk.util.JsonMessage;
import app.sdk.util.Mapper;
import app.sdk.util.StandardValidators;
import app.sdk.util.ValidatableMessage;
import app.sdk.util.ValidatableNode;
import app.sdk.util.ValidatorKind;
import app.validation.constraint.ConstraintKey;
import app.validation.constraint.Rule;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Final class combining JsonMessage, which supplies JSON_MESSAGE_RULES, with ValidatableMessage,
 * whose getValidators is answered from FIELD_DEFINITIONS. The fields are private and reached only
 * through the accessors below. Those accessors are exactly what the anonymous rule classes call,
 * so renaming one means updating the matching rule in the static block.
 */
public final class AuthenticationResponse extends JsonMessage implements ValidatableMessage {
   /**
    * Static and shared by every instance. Java runs this initializer before the static block below
    * because static initializers run in textual order, so the block can fill it directly. Keys are
    * literal JSON names such as "acsURL" and "sdkTransID", independent of the Java casing. Being a
    * HashMap, it keeps no insertion order, so anything iterating it sees the rules in no fixed
    * sequence.
    */
   protected static final Map<String, Rule<ValidatableNode>> FIELD_DEFINITIONS = new HashMap<>();

   static {
      // The inherited JSON_MESSAGE_RULES entries are copied in first. Any put below that uses the same key
      // replaces the inherited rule, so these puts must stay after this line for the local
      // definitions to win.
      FIELD_DEFINITIONS.putAll(JSON_MESSAGE_RULES);
      // Every rule in this block is assembled the same way: extractor, validator, transformer,
      // nullable and possibly required marks, error type, one or more conditions, then a put under
      // its key. The steps configure one Rule object, so a rule is complete only once its final
      // put has run, and a later put under the same key would replace it.
      Rule<ValidatableNode> sdkTransIdRule = null;
      sdkTransIdRule = new Rule<>();
      // Returns the field for an AuthenticationResponse and null for any other node, so a foreign
      // node looks the same as one whose transaction ID was never set.
      sdkTransIdRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getSdkTransId();
            }
            return r;
         }
      });
      // Three outcomes. NOT_APPLICABLE when the node is not an AuthenticationResponse, FAILURE when the
      // value does not cast to StringValue (null included), and SUCCESS only after the value has
      // been stored on the node.
      sdkTransIdRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // The setter runs only after a non-null cast, so a rejected value leaves whatever
               // sdkTransId held before untouched.
               final StringValue m = cast(StringValue.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setSdkTransId(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      sdkTransIdRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // Always yields a new, non-null StringValue with the raw input stored as its fallback,
            // null input included; any checking of that fallback belongs to StringValue, not to
            // this rule.
            final StringValue m = new StringValue();
            m.setFallback(t);
            return m;
         }
      });
      // Nullable but not required; only acsRenderingType and messageExtension call markRequired in
      // this table.
      sdkTransIdRule.markNullable();
      sdkTransIdRule.setErrorType(StandardValidators.STRING_VALIDATOR);
      Rule.Condition.Builder sdkTransIdCondition = new Rule.Condition.Builder();
      // One OBJECT condition on THIS and nothing more: the transaction ID carries no length
      // constraint here, unlike the plain String fields further down.
      sdkTransIdCondition.setValueType(Rule.ValueType.OBJECT);
      sdkTransIdCondition.addTarget(Rule.Target.THIS);
      sdkTransIdRule.addRule(sdkTransIdCondition.build());
      // HashMap.put overwrites, so if JSON_MESSAGE_RULES already had "sdkTransID", this rule is
      // the one that remains.
      FIELD_DEFINITIONS.put("sdkTransID", sdkTransIdRule);

      Rule<ValidatableNode> threeDsServerTransIdRule = null;
      // Same StringValue pattern as sdkTransID: extractor via the getter, cast to StringValue in
      // the validator, and a transformer wrapping the raw value as a fallback. Only the accessors
      // and the key differ.
      threeDsServerTransIdRule = new Rule<>();
      threeDsServerTransIdRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getThreeDsServerTransId();
            }
            return r;
         }
      });
      threeDsServerTransIdRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // A failed cast keeps the previous threeDsServerTransId, because
               // setThreeDsServerTransId is reached only inside the non-null branch.
               final StringValue m = cast(StringValue.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setThreeDsServerTransId(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      threeDsServerTransIdRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            final StringValue m = new StringValue();
            m.setFallback(t);
            return m;
         }
      });
      threeDsServerTransIdRule.markNullable();
      threeDsServerTransIdRule.setErrorType(StandardValidators.STRING_VALIDATOR);
      Rule.Condition.Builder threeDsServerTransIdCondition = new Rule.Condition.Builder();
      threeDsServerTransIdCondition.setValueType(Rule.ValueType.OBJECT);
      threeDsServerTransIdCondition.addTarget(Rule.Target.THIS);
      threeDsServerTransIdRule.addRule(threeDsServerTransIdCondition.build());
      // The key spells TransID with a capital D while the accessors use TransId. The table is
      // indexed by this literal, so the two spellings have to be changed independently.
      FIELD_DEFINITIONS.put("threeDSServerTransID", threeDsServerTransIdRule);

      Rule<ValidatableNode> acsChallengeMandatedRule = null;
      // YesNo field: the raw value is mapped with YesNo.forValue, and the validator accepts only a
      // value that cast turns into a non-null YesNo.
      acsChallengeMandatedRule = new Rule<>();
      acsChallengeMandatedRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getAcsChallengeMandated();
            }
            return r;
         }
      });
      acsChallengeMandatedRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // If forValue or another source supplies something that cast reduces to null, the
               // outcome stays FAILURE and acsChallengeMandated keeps its earlier value.
               final YesNo m = cast(YesNo.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setAcsChallengeMandated(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      acsChallengeMandatedRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // Passes on whatever YesNo.forValue returns for t, without wrapping; unlike the
            // StringValue fields, there is no fallback holder around the raw input.
            return YesNo.forValue(t);
         }
      });
      acsChallengeMandatedRule.markNullable();
      acsChallengeMandatedRule.setErrorType(StandardValidators.LANGUAGE_VALIDATOR);
      Rule.Condition.Builder acsChallengeMandatedCondition = new Rule.Condition.Builder();
      acsChallengeMandatedCondition.setValueType(Rule.ValueType.OBJECT);
      // A single OBJECT condition on THIS, as for the other converted-enum fields in this table.
      acsChallengeMandatedCondition.addTarget(Rule.Target.THIS);
      acsChallengeMandatedRule.addRule(acsChallengeMandatedCondition.build());
      FIELD_DEFINITIONS.put("acsChallengeMandated", acsChallengeMandatedRule);

      Rule<ValidatableNode> acsDecConIndRule = null;
      // Same YesNo shape as acsChallengeMandated: a forValue transformer, a YesNo cast in the
      // validator, nullable, and one OBJECT condition.
      acsDecConIndRule = new Rule<>();
      acsDecConIndRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getAcsDecConInd();
            }
            return r;
         }
      });
      acsDecConIndRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // A non-null YesNo is required before setAcsDecConInd runs; otherwise FAILURE
               // leaves the field unchanged.
               final YesNo m = cast(YesNo.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setAcsDecConInd(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      acsDecConIndRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return YesNo.forValue(t);
         }
      });
      acsDecConIndRule.markNullable();
      acsDecConIndRule.setErrorType(StandardValidators.LANGUAGE_VALIDATOR);
      Rule.Condition.Builder acsDecConIndCondition = new Rule.Condition.Builder();
      acsDecConIndCondition.setValueType(Rule.ValueType.OBJECT);
      acsDecConIndCondition.addTarget(Rule.Target.THIS);
      acsDecConIndRule.addRule(acsDecConIndCondition.build());
      FIELD_DEFINITIONS.put("acsDecConInd", acsDecConIndRule);

      Rule<ValidatableNode> acsOperatorIdRule = null;
      // Plain String field: the transformer only casts, there is no wrapper type, and a STRING
      // condition adds a minimum length ahead of the usual OBJECT condition.
      acsOperatorIdRule = new Rule<>();
      acsOperatorIdRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getAcsOperatorId();
            }
            return r;
         }
      });
      acsOperatorIdRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // cast to String must give non-null for the setter to run, so a value that cast
               // does not turn into a String ends as FAILURE.
               final String m = cast(String.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setAcsOperatorId(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      acsOperatorIdRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // Returns cast's result directly, with no object built around it, so whatever cast
            // yields for t is what follows.
            return cast(String.class, t);
         }
      });
      acsOperatorIdRule.markNullable();
      acsOperatorIdRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
      Rule.Condition.Builder acsOperatorIdLengthCondition = new Rule.Condition.Builder();
      acsOperatorIdLengthCondition.setValueType(Rule.ValueType.STRING);
      acsOperatorIdLengthCondition.addTarget(Rule.Target.T);
      // Only a lower bound of 1 is registered for acsOperatorID; unlike acsReferenceNumber and
      // cardholderInfo, no MAX_LENGTH is added.
      acsOperatorIdLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
      acsOperatorIdRule.addRule(acsOperatorIdLengthCondition.build());
      // The OBJECT condition is added after the STRING length condition, the same order used by
      // every length-checked String field in this table.
      Rule.Condition.Builder acsOperatorIdCondition = new Rule.Condition.Builder();
      acsOperatorIdCondition.setValueType(Rule.ValueType.OBJECT);
      acsOperatorIdCondition.addTarget(Rule.Target.THIS);
      acsOperatorIdRule.addRule(acsOperatorIdCondition.build());
      FIELD_DEFINITIONS.put("acsOperatorID", acsOperatorIdRule);

      Rule<ValidatableNode> acsReferenceNumberRule = null;
      // String field with both length bounds; otherwise the same cast-only pattern as
      // acsOperatorID.
      acsReferenceNumberRule = new Rule<>();
      acsReferenceNumberRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getAcsReferenceNumber();
            }
            return r;
         }
      });
      acsReferenceNumberRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final String m = cast(String.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setAcsReferenceNumber(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      acsReferenceNumberRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return cast(String.class, t);
         }
      });
      acsReferenceNumberRule.markNullable();
      acsReferenceNumberRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
      Rule.Condition.Builder acsReferenceNumberLengthCondition = new Rule.Condition.Builder();
      acsReferenceNumberLengthCondition.setValueType(Rule.ValueType.STRING);
      acsReferenceNumberLengthCondition.addTarget(Rule.Target.T);
      // With MIN_LENGTH 1 below, the bounds are 1 and 32: a 32-character reference sits exactly at
      // the upper bound, and a 33-character one is one past it.
      acsReferenceNumberLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 32);
      acsReferenceNumberLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
      acsReferenceNumberRule
         .addRule(acsReferenceNumberLengthCondition.build());
      Rule.Condition.Builder acsReferenceNumberCondition = new Rule.Condition.Builder();
      acsReferenceNumberCondition.setValueType(Rule.ValueType.OBJECT);
      acsReferenceNumberCondition.addTarget(Rule.Target.THIS);
      acsReferenceNumberRule
         .addRule(acsReferenceNumberCondition.build());
      FIELD_DEFINITIONS.put("acsReferenceNumber", acsReferenceNumberRule);

      Rule<ValidatableNode> acsRenderingTypeRule = null;
      // AcsConfig field; this rule and messageExtension are the two whose transformer ignores its
      // input.
      acsRenderingTypeRule = new Rule<>();
      acsRenderingTypeRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               // getAcsRenderingType creates an AcsConfig when the field is null. For an
               // AuthenticationResponse this extractor therefore never returns null, and calling
               // it also stores that new object in the field.
               r = ((AuthenticationResponse) t).getAcsRenderingType();
            }
            return r;
         }
      });
      acsRenderingTypeRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // Any AcsConfig that cast returns as non-null, including the empty one the
               // transformer creates, is stored and yields SUCCESS.
               final AcsConfig m = cast(AcsConfig.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setAcsRenderingType(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      acsRenderingTypeRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // Returns a new, empty AcsConfig whatever t holds; nothing from the raw input is
            // copied into it here.
            return new AcsConfig();
         }
      });
      // Required and nullable at once; only this rule and messageExtension call markRequired. How
      // the two marks combine is decided inside Rule.
      acsRenderingTypeRule.markRequired();
      acsRenderingTypeRule.markNullable();
      acsRenderingTypeRule.setErrorType(StandardValidators.RENDERING_TYPE_VALIDATOR);
      Rule.Condition.Builder acsRenderingTypeCondition = new Rule.Condition.Builder();
      acsRenderingTypeCondition.setValueType(Rule.ValueType.OBJECT);
      acsRenderingTypeCondition.addTarget(Rule.Target.THIS);
      acsRenderingTypeRule
         .addRule(acsRenderingTypeCondition.build());
      FIELD_DEFINITIONS.put("acsRenderingType", acsRenderingTypeRule);

      Rule<ValidatableNode> acsSignedContentRule = null;
      // String field with only a minimum length of 1, using a cast-only transformer and validator
      // as for acsOperatorID.
      acsSignedContentRule = new Rule<>();
      acsSignedContentRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getAcsSignedContent();
            }
            return r;
         }
      });
      acsSignedContentRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final String m = cast(String.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setAcsSignedContent(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      acsSignedContentRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return cast(String.class, t);
         }
      });
      acsSignedContentRule.markNullable();
      acsSignedContentRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
      Rule.Condition.Builder acsSignedContentLengthCondition = new Rule.Condition.Builder();
      acsSignedContentLengthCondition.setValueType(Rule.ValueType.STRING);
      acsSignedContentLengthCondition.addTarget(Rule.Target.T);
      // Lower bound only: no upper bound is registered for signed content in this rule.
      acsSignedContentLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
      acsSignedContentRule
         .addRule(acsSignedContentLengthCondition.build());
      Rule.Condition.Builder acsSignedContentCondition = new Rule.Condition.Builder();
      acsSignedContentCondition.setValueType(Rule.ValueType.OBJECT);
      acsSignedContentCondition.addTarget(Rule.Target.THIS);
      acsSignedContentRule
         .addRule(acsSignedContentCondition.build());
      FIELD_DEFINITIONS.put("acsSignedContent", acsSignedContentRule);

      Rule<ValidatableNode> acsTransIdRule = null;
      // Third StringValue transaction ID, built exactly like sdkTransID and threeDSServerTransID,
      // including the fallback-holding transformer.
      acsTransIdRule = new Rule<>();
      acsTransIdRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getAcsTransId();
            }
            return r;
         }
      });
      acsTransIdRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // setAcsTransId is reached only with a non-null StringValue; any other result
               // leaves acsTransId as it was.
               final StringValue m = cast(StringValue.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setAcsTransId(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      acsTransIdRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            final StringValue m = new StringValue();
            m.setFallback(t);
            return m;
         }
      });
      acsTransIdRule.markNullable();
      acsTransIdRule.setErrorType(StandardValidators.STRING_VALIDATOR);
      Rule.Condition.Builder acsTransIdCondition = new Rule.Condition.Builder();
      acsTransIdCondition.setValueType(Rule.ValueType.OBJECT);
      acsTransIdCondition.addTarget(Rule.Target.THIS);
      acsTransIdRule.addRule(acsTransIdCondition.build());
      FIELD_DEFINITIONS.put("acsTransID", acsTransIdRule);

      Rule<ValidatableNode> acsUrlRule = null;
      // UrlValue field, wrapped like the StringValue fields: the transformer keeps the raw input
      // as the fallback of a new UrlValue.
      acsUrlRule = new Rule<>();
      acsUrlRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               // Reads the field through getAcsUrl; hasAcsUrl below reports the same null test.
               r = ((AuthenticationResponse) t).getAcsUrl();
            }
            return r;
         }
      });
      acsUrlRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final UrlValue m = cast(UrlValue.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setAcsUrl(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      acsUrlRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // Never null: a fresh UrlValue is returned even for null input, with t kept as its
            // fallback.
            final UrlValue m = new UrlValue();
            m.setFallback(t);
            return m;
         }
      });
      acsUrlRule.markNullable();
      acsUrlRule.setErrorType(StandardValidators.BYTE_VALIDATOR);
      Rule.Condition.Builder acsUrlCondition = new Rule.Condition.Builder();
      acsUrlCondition.setValueType(Rule.ValueType.OBJECT);
      acsUrlCondition.addTarget(Rule.Target.THIS);
      acsUrlRule.addRule(acsUrlCondition.build());
      FIELD_DEFINITIONS.put("acsURL", acsUrlRule);

      // Enum-like field converted with AuthenticationType.forValue. A value forValue cannot map ends as
      // FAILURE in the validator.
      Rule<ValidatableNode> authenticationTypeRule = null;
      // The extractor, validator and transformer here differ from the YesNo fields only in their
      // target type.
      authenticationTypeRule = new Rule<>();
      authenticationTypeRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getAuthenticationType();
            }
            return r;
         }
      });
      authenticationTypeRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // A non-null AuthenticationType from cast is the only path to SUCCESS and to a
               // changed field.
               final AuthenticationType m = cast(AuthenticationType.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setAuthenticationType(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      authenticationTypeRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return AuthenticationType.forValue(t);
         }
      });
      authenticationTypeRule.markNullable();
      authenticationTypeRule.setErrorType(StandardValidators.PERCENT_VALIDATOR);
      Rule.Condition.Builder authenticationTypeCondition = new Rule.Condition.Builder();
      authenticationTypeCondition.setValueType(Rule.ValueType.OBJECT);
      authenticationTypeCondition.addTarget(Rule.Target.THIS);
      authenticationTypeRule
         .addRule(authenticationTypeCondition.build());
      FIELD_DEFINITIONS.put("authenticationType", authenticationTypeRule);

      Rule<ValidatableNode> authenticationValueRule = null;
      // PlainStringValue field: wrapped with the raw input as a fallback, then checked against an
      // exact length.
      authenticationValueRule = new Rule<>();
      authenticationValueRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getAuthenticationValue();
            }
            return r;
         }
      });
      authenticationValueRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final PlainStringValue m = cast(PlainStringValue.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setAuthenticationValue(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      authenticationValueRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // As with the other holder types, the result is a new object whatever t is, so this
            // transformer never returns null.
            final PlainStringValue m = new PlainStringValue();
            m.setFallback(t);
            return m;
         }
      });
      authenticationValueRule.markNullable();
      authenticationValueRule.setErrorType(StandardValidators.UUID_VALIDATOR);
      Rule.Condition.Builder authenticationValueLengthCondition = new Rule.Condition.Builder();
      // Declares value type OBJECT, not STRING, for this length condition; the field holds a
      // PlainStringValue rather than a String.
      authenticationValueLengthCondition.setValueType(Rule.ValueType.OBJECT);
      authenticationValueLengthCondition.addTarget(Rule.Target.T);
      // LENGTH sets one exact size rather than a range: 28 here, against 2 for eci. Other fields
      // use MIN_LENGTH and MAX_LENGTH instead.
      authenticationValueLengthCondition.addConstraint(ConstraintKey.LENGTH, 28);
      authenticationValueRule
         .addRule(authenticationValueLengthCondition.build());
      Rule.Condition.Builder authenticationValueCondition = new Rule.Condition.Builder();
      authenticationValueCondition.setValueType(Rule.ValueType.OBJECT);
      authenticationValueCondition.addTarget(Rule.Target.THIS);
      authenticationValueRule
         .addRule(authenticationValueCondition.build());
      FIELD_DEFINITIONS.put("authenticationValue", authenticationValueRule);

      Rule<ValidatableNode> broadInfoRule = null;
      // Map field: unlike the others, its validator takes a Map.Entry and merges it into broadInfo
      // instead of replacing the whole field.
      broadInfoRule = new Rule<>();
      broadInfoRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getBroadInfo();
            }
            return r;
         }
      });
      broadInfoRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object entry) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // A value that is not a Map.Entry, such as a bare String, ends as FAILURE without
               // touching broadInfo.
               if (entry instanceof Map.Entry<?, ?>) {
                  final Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                  final Object key = e.getKey();
                  final Object value = e.getValue();
                  // instanceof Object holds for every non-null reference, so the test reads as
                  // "key and value both non-null"; an entry with a null value therefore yields
                  // FAILURE.
                  if (key != null && value instanceof Object) {
                     ((AuthenticationResponse) node).putBroadInfo(key.toString(), value);
                     r = Rule.Outcome.SUCCESS;
                  }
               }
            }
            return r;
         }
      });
      broadInfoRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // Casts to Object only, so no type conversion takes place here.
            return cast(Object.class, t);
         }
      });
      broadInfoRule.markNullable();
      broadInfoRule.setErrorType(ValidatorKind.NULL_VALIDATOR);
      Rule.Condition.Builder broadInfoEmptyCondition = new Rule.Condition.Builder();
      broadInfoEmptyCondition.setValueType(Rule.ValueType.OBJECT);
      broadInfoEmptyCondition.addTarget(Rule.Target.T);
      // The mapper returns false for every AuthenticationResponse, so ALLOW_EMPTY never evaluates
      // to true for this field.
      broadInfoEmptyCondition.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
         @Override
         public Boolean apply(ValidatableNode t) {
            // This is an unchecked cast. Applied to a node that is not an AuthenticationResponse, it
            // throws ClassCastException before returning.
            final AuthenticationResponse m = (AuthenticationResponse) t;
            // empty entries are never allowed
            return false;
         }
      });
      broadInfoRule.addRule(broadInfoEmptyCondition.build());
      Rule.Condition.Builder broadInfoCondition = new Rule.Condition.Builder();
      // A second condition, with value type MAP on THIS, alongside the OBJECT condition above.
      broadInfoCondition.setValueType(Rule.ValueType.MAP);
      broadInfoCondition.addTarget(Rule.Target.THIS);
      broadInfoRule.addRule(broadInfoCondition.build());
      // Stored under "broadInfo", which matches the getter name, unlike the ID keys above.
      FIELD_DEFINITIONS.put("broadInfo", broadInfoRule);

      Rule<ValidatableNode> cardholderInfoRule = null;
      // String field bounded between 1 and 128 characters, with the cast-only transformer.
      cardholderInfoRule = new Rule<>();
      cardholderInfoRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getCardholderInfo();
            }
            return r;
         }
      });
      cardholderInfoRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // A non-null String from cast is needed before setCardholderInfo runs; otherwise
               // the old value stays.
               final String m = cast(String.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setCardholderInfo(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      cardholderInfoRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return cast(String.class, t);
         }
      });
      cardholderInfoRule.markNullable();
      cardholderInfoRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
      Rule.Condition.Builder cardholderInfoLengthCondition = new Rule.Condition.Builder();
      cardholderInfoLengthCondition.setValueType(Rule.ValueType.STRING);
      cardholderInfoLengthCondition.addTarget(Rule.Target.T);
      // Bounds 1 and 128: a 128-character text sits at the limit, and 129 characters are one past
      // it.
      cardholderInfoLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 128);
      cardholderInfoLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
      cardholderInfoRule.addRule(cardholderInfoLengthCondition.build());
      Rule.Condition.Builder cardholderInfoCondition = new Rule.Condition.Builder();
      cardholderInfoCondition.setValueType(Rule.ValueType.OBJECT);
      cardholderInfoCondition.addTarget(Rule.Target.THIS);
      cardholderInfoRule.addRule(cardholderInfoCondition.build());
      FIELD_DEFINITIONS.put("cardholderInfo", cardholderInfoRule);

      Rule<ValidatableNode> dsReferenceNumberRule = null;
      // String field with only a lower bound of 1, like acsOperatorID.
      dsReferenceNumberRule = new Rule<>();
      dsReferenceNumberRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getDsReferenceNumber();
            }
            return r;
         }
      });
      dsReferenceNumberRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final String m = cast(String.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setDsReferenceNumber(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      dsReferenceNumberRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return cast(String.class, t);
         }
      });
      dsReferenceNumberRule.markNullable();
      dsReferenceNumberRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
      Rule.Condition.Builder dsReferenceNumberLengthCondition = new Rule.Condition.Builder();
      dsReferenceNumberLengthCondition.setValueType(Rule.ValueType.STRING);
      dsReferenceNumberLengthCondition.addTarget(Rule.Target.T);
      // Minimum of 1 only; no MAX_LENGTH is set for dsReferenceNumber, unlike acsReferenceNumber
      // with its 32.
      dsReferenceNumberLengthCondition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
      dsReferenceNumberRule
         .addRule(dsReferenceNumberLengthCondition.build());
      Rule.Condition.Builder dsReferenceNumberCondition = new Rule.Condition.Builder();
      dsReferenceNumberCondition.setValueType(Rule.ValueType.OBJECT);
      dsReferenceNumberCondition.addTarget(Rule.Target.THIS);
      dsReferenceNumberRule
         .addRule(dsReferenceNumberCondition.build());
      FIELD_DEFINITIONS.put("dsReferenceNumber", dsReferenceNumberRule);

      Rule<ValidatableNode> dsTransIdRule = null;
      // Fourth StringValue transaction ID, with the same construction as sdkTransID.
      dsTransIdRule = new Rule<>();
      dsTransIdRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getDsTransId();
            }
            return r;
         }
      });
      dsTransIdRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final StringValue m = cast(StringValue.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setDsTransId(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      dsTransIdRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // A new StringValue holding t as its fallback, non-null for any t.
            final StringValue m = new StringValue();
            m.setFallback(t);
            return m;
         }
      });
      dsTransIdRule.markNullable();
      dsTransIdRule.setErrorType(StandardValidators.STRING_VALIDATOR);
      Rule.Condition.Builder dsTransIdCondition = new Rule.Condition.Builder();
      dsTransIdCondition.setValueType(Rule.ValueType.OBJECT);
      dsTransIdCondition.addTarget(Rule.Target.THIS);
      dsTransIdRule.addRule(dsTransIdCondition.build());
      FIELD_DEFINITIONS.put("dsTransID", dsTransIdRule);

      Rule<ValidatableNode> eciRule = null;
      // String field with an exact length of 2 instead of a range.
      eciRule = new Rule<>();
      eciRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getEci();
            }
            return r;
         }
      });
      eciRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final String m = cast(String.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setEci(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      eciRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return cast(String.class, t);
         }
      });
      eciRule.markNullable();
      eciRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
      Rule.Condition.Builder eciLengthCondition = new Rule.Condition.Builder();
      eciLengthCondition.setValueType(Rule.ValueType.STRING);
      eciLengthCondition.addTarget(Rule.Target.T);
      // Exact length 2: a string such as "xy" has length 2, while "x" has 1 and "xyz" has 3, so
      // only the first meets the constant.
      eciLengthCondition.addConstraint(ConstraintKey.LENGTH, 2);
      eciRule.addRule(eciLengthCondition.build());
      Rule.Condition.Builder eciCondition = new Rule.Condition.Builder();
      eciCondition.setValueType(Rule.ValueType.OBJECT);
      eciCondition.addTarget(Rule.Target.THIS);
      eciRule.addRule(eciCondition.build());
      FIELD_DEFINITIONS.put("eci", eciRule);

      Rule<ValidatableNode> messageExtensionRule = null;
      // List field: the extractor reads the whole list while the validator adds one element per
      // call, so the rule reads a collection but writes items.
      messageExtensionRule = new Rule<>();
      messageExtensionRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               // getMessageExtensions creates an empty ArrayList on first read. This extractor
               // therefore never returns null for an AuthenticationResponse, and calling it stores
               // that list.
               r = ((AuthenticationResponse) t).getMessageExtensions();
            }
            return r;
         }
      });
      messageExtensionRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final ThreeDsExtension m = cast(ThreeDsExtension.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).addMessageExtension(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      messageExtensionRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // Returns a new, empty ThreeDsExtension whatever t holds; nothing from t is copied in
            // here.
            return new ThreeDsExtension();
         }
      });
      // Required as well as nullable; acsRenderingType is the only other rule marked required.
      messageExtensionRule.markRequired();
      messageExtensionRule.markNullable();
      messageExtensionRule.setErrorType(StandardValidators.LIST_VALIDATOR);
      Rule.Condition.Builder messageExtensionLengthCondition = new Rule.Condition.Builder();
      // ARRAY condition on THIS, so the MAX_LENGTH of 10 is placed on the list itself: ten
      // elements sit at the bound, and an eleventh is one past it.
      messageExtensionLengthCondition.setValueType(Rule.ValueType.ARRAY);
      messageExtensionLengthCondition.addTarget(Rule.Target.THIS);
      messageExtensionLengthCondition.addConstraint(ConstraintKey.MAX_LENGTH, 10);
      messageExtensionRule
         .addRule(messageExtensionLengthCondition.build());
      Rule.Condition.Builder messageExtensionEmptyCondition = new Rule.Condition.Builder();
      messageExtensionEmptyCondition.setValueType(Rule.ValueType.OBJECT);
      messageExtensionEmptyCondition.addTarget(Rule.Target.T);
      // As for broadInfo, ALLOW_EMPTY is given a mapper instead of a constant, and it returns
      // false for every AuthenticationResponse.
      messageExtensionEmptyCondition.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
         @Override
         public Boolean apply(ValidatableNode t) {
            // The returned false does not depend on m; the cast is the only step that looks at t.
            final AuthenticationResponse m = (AuthenticationResponse) t;
            // empty extensions are never allowed
            return false;
         }
      });
      messageExtensionRule
         .addRule(messageExtensionEmptyCondition.build());
      // The key is singular while the field and getter are plural; the table is indexed by this
      // literal.
      FIELD_DEFINITIONS.put("messageExtension", messageExtensionRule);

      Rule<ValidatableNode> messageTypeRule = null;
      // MessageType field converted with MessageType.forValue; otherwise the same shape as the
      // YesNo fields.
      messageTypeRule = new Rule<>();
      messageTypeRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getMessageType();
            }
            return r;
         }
      });
      messageTypeRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // A non-null MessageType from cast is the only way to SUCCESS and to a changed
               // messageType.
               final MessageType m = cast(MessageType.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setMessageType(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      messageTypeRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // Hands on whatever forValue returns; no wrapper object is built.
            return MessageType.forValue(t);
         }
      });
      messageTypeRule.markNullable();
      messageTypeRule.setErrorType(StandardValidators.PHONE_VALIDATOR);
      Rule.Condition.Builder messageTypeCondition = new Rule.Condition.Builder();
      messageTypeCondition.setValueType(Rule.ValueType.OBJECT);
      messageTypeCondition.addTarget(Rule.Target.THIS);
      messageTypeRule.addRule(messageTypeCondition.build());
      FIELD_DEFINITIONS.put("messageType", messageTypeRule);

      // The version is parsed with MessageVersion.parse. Input that does not parse to a
      // MessageVersion is rejected by the validator's null check.
      Rule<ValidatableNode> messageVersionRule = null;
      // Apart from the parse step, the steps match the forValue fields: nullable, one OBJECT
      // condition, and a key equal to the getter's name.
      messageVersionRule = new Rule<>();
      messageVersionRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getMessageVersion();
            }
            return r;
         }
      });
      messageVersionRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final MessageVersion m = cast(MessageVersion.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setMessageVersion(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      messageVersionRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // Returns MessageVersion.parse(t) unchanged, so the validator sees exactly what parse
            // produced.
            return MessageVersion.parse(t);
         }
      });
      messageVersionRule.markNullable();
      messageVersionRule.setErrorType(StandardValidators.VERSION_VALIDATOR);
      Rule.Condition.Builder messageVersionCondition = new Rule.Condition.Builder();
      messageVersionCondition.setValueType(Rule.ValueType.OBJECT);
      messageVersionCondition.addTarget(Rule.Target.THIS);
      messageVersionRule.addRule(messageVersionCondition.build());
      FIELD_DEFINITIONS.put("messageVersion", messageVersionRule);

      // Status mapped through TransStatus.forValue. An unmapped value becomes FAILURE.
      Rule<ValidatableNode> transStatusRule = null;
      transStatusRule = new Rule<>();
      transStatusRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               // Same field that hasTransStatus tests, so this extractor returns null exactly when
               // hasTransStatus is false.
               r = ((AuthenticationResponse) t).getTransStatus();
            }
            return r;
         }
      });
      transStatusRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final TransStatus m = cast(TransStatus.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setTransStatus(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      transStatusRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return TransStatus.forValue(t);
         }
      });
      transStatusRule.markNullable();
      transStatusRule.setErrorType(StandardValidators.ZIP_VALIDATOR);
      Rule.Condition.Builder transStatusCondition = new Rule.Condition.Builder();
      transStatusCondition.setValueType(Rule.ValueType.OBJECT);
      transStatusCondition.addTarget(Rule.Target.THIS);
      transStatusRule.addRule(transStatusCondition.build());
      FIELD_DEFINITIONS.put("transStatus", transStatusRule);

      Rule<ValidatableNode> transStatusReasonRule = null;
      // ReasonCode field converted with ReasonCode.forValue, with one OBJECT condition.
      transStatusReasonRule = new Rule<>();
      transStatusReasonRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getTransStatusReason();
            }
            return r;
         }
      });
      transStatusReasonRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // The field changes only after cast gives a non-null ReasonCode.
               final ReasonCode m = cast(ReasonCode.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setTransStatusReason(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      transStatusReasonRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return ReasonCode.forValue(t);
         }
      });
      transStatusReasonRule.markNullable();
      transStatusReasonRule.setErrorType(StandardValidators.COUNTRY_VALIDATOR);
      Rule.Condition.Builder transStatusReasonCondition = new Rule.Condition.Builder();
      transStatusReasonCondition.setValueType(Rule.ValueType.OBJECT);
      transStatusReasonCondition.addTarget(Rule.Target.THIS);
      transStatusReasonRule
         .addRule(transStatusReasonCondition.build());
      FIELD_DEFINITIONS.put("transStatusReason", transStatusReasonRule);

      Rule<ValidatableNode> encodedCReqRule = null;
      // SimpleStringValue field, wrapped with the raw input as a fallback like the StringValue
      // IDs.
      encodedCReqRule = new Rule<>();
      encodedCReqRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getEncodedCReq();
            }
            return r;
         }
      });
      encodedCReqRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               final SimpleStringValue m = cast(SimpleStringValue.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setEncodedCReq(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      encodedCReqRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            // Non-null for any t, null included, since a new holder is always returned.
            final SimpleStringValue m = new SimpleStringValue();
            m.setFallback(t);
            return m;
         }
      });
      encodedCReqRule.markNullable();
      encodedCReqRule.setErrorType(StandardValidators.POSTAL_VALIDATOR);
      Rule.Condition.Builder encodedCReqCondition = new Rule.Condition.Builder();
      encodedCReqCondition.setValueType(Rule.ValueType.OBJECT);
      encodedCReqCondition.addTarget(Rule.Target.THIS);
      encodedCReqRule.addRule(encodedCReqCondition.build());
      FIELD_DEFINITIONS.put("encodedCReq", encodedCReqRule);

      // Mapped through WhiteListStatus.forValue. An unmapped value becomes FAILURE.
      Rule<ValidatableNode> whiteListStatusRule = null;
      whiteListStatusRule = new Rule<>();
      whiteListStatusRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getWhiteListStatus();
            }
            return r;
         }
      });
      whiteListStatusRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // Only a non-null WhiteListStatus from cast changes the field; anything else leaves
               // it as it was.
               final WhiteListStatus m = cast(WhiteListStatus.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setWhiteListStatus(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      whiteListStatusRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return WhiteListStatus.forValue(t);
         }
      });
      whiteListStatusRule.markNullable();
      whiteListStatusRule.setErrorType(StandardValidators.PORT_VALIDATOR);
      Rule.Condition.Builder whiteListStatusCondition = new Rule.Condition.Builder();
      whiteListStatusCondition.setValueType(Rule.ValueType.OBJECT);
      whiteListStatusCondition.addTarget(Rule.Target.THIS);
      whiteListStatusRule.addRule(whiteListStatusCondition.build());
      FIELD_DEFINITIONS.put("whiteListStatus", whiteListStatusRule);

      // Mapped through WhiteListStatusSource.forValue. An unmapped value becomes FAILURE.
      Rule<ValidatableNode> whiteListStatusSourceRule = null;
      whiteListStatusSourceRule = new Rule<>();
      whiteListStatusSourceRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
         @Override
         public Object apply(ValidatableNode t) {
            Object r = null;
            if (t instanceof AuthenticationResponse) {
               r = ((AuthenticationResponse) t).getWhiteListStatusSource();
            }
            return r;
         }
      });
      whiteListStatusSourceRule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
         @Override
         public Rule.Outcome convert(ValidatableNode node, Object value) {
            Rule.Outcome r = Rule.Outcome.NOT_APPLICABLE;
            if (node instanceof AuthenticationResponse) {
               r = Rule.Outcome.FAILURE;
               // Only a non-null WhiteListStatusSource from cast changes the field and yields
               // SUCCESS.
               final WhiteListStatusSource m = cast(WhiteListStatusSource.class, value);
               if (m != null) {
                  ((AuthenticationResponse) node).setWhiteListStatusSource(m);
                  r = Rule.Outcome.SUCCESS;
               }
            }
            return r;
         }
      });
      whiteListStatusSourceRule.setTransformer(new Mapper<Object, Object>() {
         @Override
         public Object apply(Object t) {
            return WhiteListStatusSource.forValue(t);
         }
      });
      whiteListStatusSourceRule.markNullable();
      whiteListStatusSourceRule.setErrorType(StandardValidators.HASH_VALIDATOR);
      Rule.Condition.Builder whiteListStatusSourceCondition = new Rule.Condition.Builder();
      whiteListStatusSourceCondition.setValueType(Rule.ValueType.OBJECT);
      whiteListStatusSourceCondition.addTarget(Rule.Target.THIS);
      whiteListStatusSourceRule
         .addRule(whiteListStatusSourceCondition.build());
      FIELD_DEFINITIONS.put("whiteListStatusSource", whiteListStatusSourceRule);
   }

   /**
    * Fields start null and are set only through the setters, which all store nullIfEmpty of their
    * argument.
    */
   private MessageType messageType;
   private MessageVersion messageVersion;
   private YesNo acsChallengeMandated;
   private YesNo acsDecConInd;
   private String acsOperatorId;
   private String acsReferenceNumber;
   /**
    * Null until getMessageExtensions or addMessageExtension first runs. From then on it is always
    * the ArrayList created there, since no setter replaces it.
    */
   private List<ThreeDsExtension> messageExtensions;
   private ReasonCode transStatusReason;
   private SimpleStringValue encodedCReq;
   private WhiteListStatus whiteListStatus;
   private WhiteListStatusSource whiteListStatusSource;
   private StringValue sdkTransId;
   private StringValue threeDsServerTransId;
   private String acsSignedContent;
   /**
    * May be null in the field, but getAcsRenderingType replaces null with a new AcsConfig on read.
    */
   private AcsConfig acsRenderingType;
   private String cardholderInfo;
   private String dsReferenceNumber;
   private StringValue acsTransId;
   private PlainStringValue authenticationValue;
   /**
    * Created as a HashMap by getBroadInfo on first use; no setter replaces it, so all later puts
    * go into that one map.
    */
   private Map<String, Object> broadInfo;
   private String eci;
   private TransStatus transStatus;
   private AuthenticationType authenticationType;
   private UrlValue acsUrl;
   private StringValue dsTransId;

   /**
    * Plain read with no lazy creation, unlike getAcsRenderingType; it returns null until
    * setSdkTransId stores a non-null value.
    */
   public StringValue getSdkTransId() {
      return this.sdkTransId;
   }

   public StringValue getThreeDsServerTransId() {
      return this.threeDsServerTransId;
   }

   /**
    * True once setAcsUrl has stored a non-null value, after which getAcsUrl can be used without a
    * null check.
    */
   public boolean hasAcsUrl() {
      return acsUrl != null;
   }

   /**
    * Mirrors hasAcsUrl for transStatus; no other field has a check like these two.
    */
   public boolean hasTransStatus() {
      return transStatus != null;
   }

   /**
    * Lazy creation means this getter never returns null but has a side effect: the first call on
    * an unset field stores the new AcsConfig, and the rule's extractor triggers that too.
    */
   public AcsConfig getAcsRenderingType() {
      if (acsRenderingType == null) {
         acsRenderingType = new AcsConfig();
      }
      return this.acsRenderingType;
   }

   /**
    * Returns the live list, not a copy, so changes made by callers go straight into this object;
    * the list is created empty on the first call.
    */
   public List<ThreeDsExtension> getMessageExtensions() {
      if (messageExtensions == null) {
         messageExtensions = new ArrayList<>();
      }
      return this.messageExtensions;
   }

   /**
    * Direct read with no lazy default, so callers should check hasTransStatus or null first.
    */
   public TransStatus getTransStatus() {
      return this.transStatus;
   }

   public ReasonCode getTransStatusReason() {
      return this.transStatusReason;
   }

   public WhiteListStatus getWhiteListStatus() {
      return this.whiteListStatus;
   }

   public WhiteListStatusSource getWhiteListStatusSource() {
      return this.whiteListStatusSource;
   }

   @Override
   public Map<String, Rule<ValidatableNode>> getValidators() {
      // Returns the static map itself, so any change a caller makes to it affects the rules of
      // every AuthenticationResponse.
      return FIELD_DEFINITIONS;
   }

   public void setMessageType(final MessageType t) {
      // Stores nullIfEmpty(t) rather than t. Every setter in this class does the same, so what
      // counts as empty is decided by that helper alone.
      messageType = nullIfEmpty(t);
   }

   public void setAcsRenderingType(final AcsConfig t) {
      // If the stored value ends up null, the next getAcsRenderingType call replaces it with a new
      // AcsConfig, so readers never see the null.
      acsRenderingType = nullIfEmpty(t);
   }

   public void setTransStatusReason(final ReasonCode t) {
      transStatusReason = nullIfEmpty(t);
   }

   public void setTransStatus(final TransStatus t) {
      transStatus = nullIfEmpty(t);
   }

   public void setAcsUrl(final UrlValue t) {
      acsUrl = nullIfEmpty(t);
   }

   public void setAuthenticationType(final AuthenticationType t) {
      authenticationType = nullIfEmpty(t);
   }

   public void setAcsTransId(final StringValue t) {
      acsTransId = nullIfEmpty(t);
   }

   public void setAuthenticationValue(final PlainStringValue t) {
      authenticationValue = nullIfEmpty(t);
   }

   public void setWhiteListStatus(final WhiteListStatus t) {
      whiteListStatus = nullIfEmpty(t);
   }

   public void setEncodedCReq(final SimpleStringValue t) {
      encodedCReq = nullIfEmpty(t);
   }

   public void setWhiteListStatusSource(final WhiteListStatusSource t) {
      whiteListStatusSource = nullIfEmpty(t);
   }

   public void setAcsChallengeMandated(final YesNo t) {
      acsChallengeMandated = nullIfEmpty(t);
   }

   public void addMessageExtension(final ThreeDsExtension t) {
      // Goes through getMessageExtensions so the list exists before add; each call appends one
      // entry, duplicates included.
      getMessageExtensions().add(nullIfEmpty(t));
   }

   public void setMessageVersion(final MessageVersion t) {
      messageVersion = nullIfEmpty(t);
   }

   public void putBroadInfo(final String key, final Object value) {
      // A null key throws NullPointerException before broadInfo is created or touched.
      Objects.requireNonNull(key);
      // getBroadInfo creates the map on first use, and HashMap.put replaces the value of an
      // existing key, so the last put for a key wins.
      getBroadInfo().put(key.toString(), nullIfEmpty(value));
   }

   public void setDsTransId(final StringValue t) {
      dsTransId = nullIfEmpty(t);
   }

   public void setAcsDecConInd(final YesNo t) {
      acsDecConInd = nullIfEmpty(t);
   }

   public void setAcsOperatorId(final String t) {
      acsOperatorId = nullIfEmpty(t);
   }

   public void setSdkTransId(final StringValue t) {
      sdkTransId = nullIfEmpty(t);
   }

   public void setAcsReferenceNumber(final String t) {
      acsReferenceNumber = nullIfEmpty(t);
   }

   public void setThreeDsServerTransId(final StringValue t) {
      threeDsServerTransId = nullIfEmpty(t);
   }

   public void setAcsSignedContent(final String t) {
      acsSignedContent = nullIfEmpty(t);
   }

   public void setCardholderInfo(final String t) {
      cardholderInfo = nullIfEmpty(t);
   }

   public void setDsReferenceNumber(final String t) {
      dsReferenceNumber = nullIfEmpty(t);
   }

   public YesNo getAcsChallengeMandated() {
      return this.acsChallengeMandated;
   }

   public void setEci(final String t) {
      eci = nullIfEmpty(t);
   }

   public YesNo getAcsDecConInd() {
      return this.acsDecConInd;
   }

   public String getAcsOperatorId() {
      return this.acsOperatorId;
   }

   public String getAcsReferenceNumber() {
      return this.acsReferenceNumber;
   }

   public String getAcsSignedContent() {
      return this.acsSignedContent;
   }

   public StringValue getAcsTransId() {
      return this.acsTransId;
   }

   public UrlValue getAcsUrl() {
      return this.acsUrl;
   }

   public AuthenticationType getAuthenticationType() {
      return this.authenticationType;
   }

   public PlainStringValue getAuthenticationValue() {
      return this.authenticationValue;
   }

   /**
    * Returns the live map and creates it on the first call, so this getter never returns null and
    * its result reflects later puts.
    */
   public Map<String, Object> getBroadInfo() {
      if (broadInfo == null) {
         broadInfo = new HashMap<>();
      }
      return this.broadInfo;
   }

   public String getCardholderInfo() {
      return this.cardholderInfo;
   }

   public String getDsReferenceNumber() {
      return this.dsReferenceNumber;
   }

   public StringValue getDsTransId() {
      return this.dsTransId;
   }

   public String getEci() {
      return this.eci;
   }

   public SimpleStringValue getEncodedCReq() {
      return this.encodedCReq;
   }

   public MessageType getMessageType() {
      return this.messageType;
   }

   public MessageVersion getMessageVersion() {
      return this.messageVersion;
   }

   /**
    * Builds a new instance and hands it, with the map, to JsonMapper.apply, passing that same map
    * for both of the last two arguments. The instance passed in is the one returned, and what
    * JsonMapper does with each argument is defined there.
    */
   public static AuthenticationResponse fromMap(final Map<String, Object> value) {
      final AuthenticationResponse m = new AuthenticationResponse();
      new JsonMapper().apply(m, value, value);
      return m;
   }
}
