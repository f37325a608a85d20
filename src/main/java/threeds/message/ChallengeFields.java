/*
 * Holds the fields of a challenge message and, in a static block run once when the class loads,
 * registers one validation Rule per field in the shared DEFINITIONS map, keyed by the field's
 * message name. Each rule joins four parts. An extractor reads the field through its getter, and a
 * transformer turns a raw source into the field's type. A converter casts its input and writes it
 * through the setter, reporting SUCCESS, FAILURE or NOT_APPLICABLE, and Condition objects carry
 * constraints such as length bounds. getValidators hands this map out, every setter stores
 * Values.nullIfEmpty of its argument, and the image and select-info getters create their holders
 * on first read.
 */
package threeds.message;

import app.sdk.util.BinaryConverter;
import app.sdk.util.Mapper;
import app.sdk.util.StandardValidators;
import app.sdk.util.ChallengeMessage;
import app.sdk.util.ValidatableMessage;
import app.sdk.util.ValidatableNode;
import app.sdk.util.ValidatorKind;
import app.sdk.util.Values;
import app.validation.constraint.ConstraintKey;
import app.validation.constraint.Rule;
import app.validation.constraint.Rule.Condition;
import app.validation.constraint.Rule.Outcome;
import app.validation.constraint.Rule.Target;
import app.validation.constraint.Rule.ValueType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Challenge message fields together with their validation rules, keyed by field name.
 */
public class ChallengeFields extends ChallengeMessage implements ValidatableMessage {

    /**
     * One map shared by every instance, filled only by the static initializer below. The keys are
     * the strings passed to put, and some differ in case from the Java field names: "oobAppURL",
     * "acsHTML" and "sdkTransID" belong to oobAppUrl, acsHtml and sdkTransId, so any lookup must
     * use the key spelling. Because this is a plain HashMap, a put below whose key was already
     * copied in from ChallengeMessage.validators replaces that inherited rule rather than adding a
     * second one.
     */
    protected final static Map<String, Rule<ValidatableNode>> DEFINITIONS = new HashMap<String, Rule<ValidatableNode>>();
    private String acsCounterAtoS;
    /**
     * Held as a SimpleStringValue wrapper rather than a String; the acsHTML rule's transformer
     * builds that wrapper around the raw source with setFallback.
     */
    private SimpleStringValue acsHtml;
    private UiType acsUiType;
    private String challengeAddInfo;
    private YesNo challengeCompletionInd;
    private String challengeInfoHeader;
    private String challengeInfoLabel;
    private String challengeInfoText;
    private YesNo challengeInfoTextIndicator;
    /**
     * Left null until getChallengeSelectInfo first runs and creates an ArrayList. Entries are
     * appended one at a time through addSelectInfo and are never replaced or removed in this
     * class.
     */
    private List<Object> challengeSelectInfo;
    private String expandInfoLabel;
    private String expandInfoText;
    /**
     * Created on first read by getIssuerImage, so it stays null only until some code calls that
     * getter, including the issuerImage rule's extractor.
     */
    private ImageUrls issuerImage;
    private MessageType messageType;
    /**
     * Held as a UrlValue wrapper; the oobAppURL rule's transformer builds one per call and passes
     * the raw source to setFallback.
     */
    private UrlValue oobAppUrl;
    private String oobAppLabel;
    private String oobContinueLabel;
    /**
     * Like issuerImage, this is created lazily by its getter, getPsImage, so reading it also fills
     * it.
     */
    private ImageUrls psImage;
    private String resendInformationLabel;
    /**
     * Held as a StringValue wrapper built by the sdkTransID rule's transformer; unlike the plain
     * String fields, no length constraint is registered for it.
     */
    private StringValue sdkTransId;
    private String submitAuthenticationLabel;
    private TransStatus transStatus;
    private String whitelistingInfoText;
    private String whyInfoLabel;
    private String whyInfoText;

    static {
        // inherited rules first, then the rules of this message's own fields
        DEFINITIONS.putAll(ChallengeMessage.validators);

        // Rule for messageType, registered under "messageType". The raw source goes through
        // MessageType.forValue, and the converter accepts only a MessageType. Besides the
        // challengeSelectInfo rule, this is the only rule that adds an ALLOW_EMPTY constraint, and
        // it places that constraint on its THIS condition.
        Rule<ValidatableNode> messageTypeRule = new Rule<>();
        messageTypeRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                // A node of any type other than ChallengeFields yields null here rather than
                // throwing. The same guard appears in every extractor in this block, so these
                // rules read nothing from other node types.
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getMessageType()
                        : null;
            }
        });
        // The converter writes the field as a side effect. It starts at NOT_APPLICABLE and keeps
        // that outcome only when the parent is not a ChallengeFields. It switches to FAILURE once
        // the parent type matches and reaches SUCCESS only after the setter has run. For example,
        // a MessageType source is stored and gives SUCCESS, while a source for which Values.cast
        // returns null gives FAILURE and leaves the field as it was.
        messageTypeRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    // The cast result, not the raw source, decides success, so the null check
                    // below is the only gate before the write.
                    MessageType sourceValue = Values.cast(MessageType.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setMessageType(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        // Maps the raw source to the enum form through MessageType.forValue, which gives the
        // MessageType type that the converter's cast expects.
        messageTypeRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return MessageType.forValue(source);
            }
        });
        // Every rule in this block calls markNullable, so this call alone does not mark
        // messageType as different from the others.
        messageTypeRule.markNullable();
        messageTypeRule.setErrorType(StandardValidators.PHONE_VALIDATOR);
        // The node-level condition for this field. It uses ValueType.OBJECT with Target.THIS, the
        // same pair that closes every rule here except challengeSelectInfo, which uses ARRAY.
        Condition.Builder messageTypeNode = new Condition.Builder();
        messageTypeNode.setValueType(ValueType.OBJECT);
        messageTypeNode.addTarget(Target.THIS);
        // The mapper returns false for every message, whatever its fields hold. The result
        // therefore does not depend on the instance passed in, and the constraint always carries
        // the same value.
        messageTypeNode.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
            @Override
            public Boolean apply(ValidatableNode input) {
                ChallengeFields fields = (ChallengeFields)input;
                return false;
            }
        });
        // The condition is built only after its value type, target and constraint have been set,
        // and is then attached to the rule.
        messageTypeRule.addRule(messageTypeNode.build());
        DEFINITIONS.put("messageType", messageTypeRule);

        // Rule for acsUiType, registered under "acsUiType". The enum conversion goes through
        // UiType.forValue, and a single THIS condition with no length or emptiness constraints is
        // attached.
        Rule<ValidatableNode> acsUiTypeRule = new Rule<>();
        acsUiTypeRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                // Reads the field through getAcsUiType, which does no lazy creation, so this
                // returns null for a message that never had acsUiType set.
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getAcsUiType()
                        : null;
            }
        });
        // This converter follows the same three-outcome pattern as the messageType one. A source
        // that Values.cast does not turn into a non-null UiType ends in FAILURE without touching
        // acsUiType.
        acsUiTypeRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    UiType sourceValue = Values.cast(UiType.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setAcsUiType(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        acsUiTypeRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                // The raw source is mapped to UiType before the setter's cast.
                return UiType.forValue(source);
            }
        });
        acsUiTypeRule.markNullable();
        // The error type is fixed per rule here and is independent of the conditions attached
        // below.
        acsUiTypeRule.setErrorType(StandardValidators.URL_VALIDATOR);
        Condition.Builder acsUiTypeNode = new Condition.Builder();
        acsUiTypeNode.setValueType(ValueType.OBJECT);
        acsUiTypeNode.addTarget(Target.THIS);
        // This is the only condition for acsUiType, so no value-level constraint is registered for
        // it.
        acsUiTypeRule.addRule(acsUiTypeNode.build());
        DEFINITIONS.put("acsUiType", acsUiTypeRule);

        // Rule for oobAppUrl, registered under the key "oobAppURL". It is one of three
        // wrapper-typed fields whose transformer builds an empty wrapper and hands it the raw
        // source as fallback, and it carries two conditions: a Target.T condition with MAX_LENGTH
        // 256, then the usual THIS condition.
        Rule<ValidatableNode> oobAppUrlRule = new Rule<>();
        oobAppUrlRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getOobAppUrl()
                        : null;
            }
        });
        // The converter accepts only a UrlValue, which matches what the transformer below
        // produces. A raw String that has not been through the transformer would not, by type
        // alone, pass this cast.
        oobAppUrlRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    UrlValue sourceValue = Values.cast(UrlValue.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setOobAppUrl(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        // Each call creates a new UrlValue, so two conversions never share one wrapper. The source
        // is kept only as the wrapper's fallback, not parsed here.
        oobAppUrlRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                UrlValue value = new UrlValue();
                value.setFallback(source);
                return value;
            }
        });
        oobAppUrlRule.markNullable();
        oobAppUrlRule.setErrorType(StandardValidators.BYTE_VALIDATOR);
        // First of the two conditions for this field: ValueType.OBJECT with Target.T and a
        // MAX_LENGTH of 256, the same upper bound used for challengeAddInfo, expandInfoText and
        // whyInfoText.
        Condition.Builder oobAppUrlValue = new Condition.Builder();
        oobAppUrlValue.setValueType(ValueType.OBJECT);
        oobAppUrlValue.addTarget(Target.T);
        oobAppUrlValue.addConstraint(ConstraintKey.MAX_LENGTH, 256);
        oobAppUrlRule.addRule(oobAppUrlValue.build());
        // Second condition, the common OBJECT and THIS pair. The two conditions are added in this
        // order, value-level one first.
        Condition.Builder oobAppUrlNode = new Condition.Builder();
        oobAppUrlNode.setValueType(ValueType.OBJECT);
        oobAppUrlNode.addTarget(Target.THIS);
        oobAppUrlRule.addRule(oobAppUrlNode.build());
        // The key spelling "oobAppURL" differs from the getter and setter names, so anyone looking
        // up this rule by field name must use the uppercase form.
        DEFINITIONS.put("oobAppURL", oobAppUrlRule);

        // Rule for transStatus, registered under "transStatus". The enum conversion uses
        // TransStatus.forValue, and it has one THIS condition with no constraints.
        Rule<ValidatableNode> transStatusRule = new Rule<>();
        transStatusRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getTransStatus()
                        : null;
            }
        });
        // The same cast-then-set converter as the other enum fields. Only a non-null TransStatus
        // from Values.cast is written through setTransStatus.
        transStatusRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    TransStatus sourceValue = Values.cast(TransStatus.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setTransStatus(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        transStatusRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                // The raw source is mapped to the TransStatus form before the setter's cast.
                return TransStatus.forValue(source);
            }
        });
        transStatusRule.markNullable();
        transStatusRule.setErrorType(StandardValidators.ZIP_VALIDATOR);
        // The only condition for transStatus; no value-level Target.T condition is built for this
        // field.
        Condition.Builder transStatusNode = new Condition.Builder();
        transStatusNode.setValueType(ValueType.OBJECT);
        transStatusNode.addTarget(Target.THIS);
        transStatusRule.addRule(transStatusNode.build());
        DEFINITIONS.put("transStatus", transStatusRule);

        // Rule for acsCounterAtoS, a plain String field. The value condition uses
        // ConstraintKey.LENGTH with a single value of 3, where the label fields use a MIN_LENGTH
        // and MAX_LENGTH pair.
        Rule<ValidatableNode> acsCounterAtoSRule = new Rule<>();
        acsCounterAtoSRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getAcsCounterAtoS()
                        : null;
            }
        });
        // Both the transformer and this converter cast to String, so a non-String source is turned
        // away by the same cast twice. The converter path reports this as FAILURE.
        acsCounterAtoSRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setAcsCounterAtoS(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        // No conversion happens here beyond the cast. A source that is not a String is not
        // reshaped, unlike the enum and wrapper fields.
        acsCounterAtoSRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        acsCounterAtoSRule.markNullable();
        acsCounterAtoSRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        // Value-level condition: ValueType.STRING, Target.T and LENGTH 3. It is the only use of
        // LENGTH in this class.
        Condition.Builder acsCounterAtoSValue = new Condition.Builder();
        acsCounterAtoSValue.setValueType(ValueType.STRING);
        acsCounterAtoSValue.addTarget(Target.T);
        acsCounterAtoSValue.addConstraint(ConstraintKey.LENGTH, 3);
        acsCounterAtoSRule.addRule(acsCounterAtoSValue.build());
        // The common OBJECT and THIS condition, added after the STRING one, as for the other
        // string fields with a value condition.
        Condition.Builder acsCounterAtoSNode = new Condition.Builder();
        acsCounterAtoSNode.setValueType(ValueType.OBJECT);
        acsCounterAtoSNode.addTarget(Target.THIS);
        acsCounterAtoSRule.addRule(acsCounterAtoSNode.build());
        DEFINITIONS.put("acsCounterAtoS", acsCounterAtoSRule);

        // Rule for acsHtml, registered under the key "acsHTML". Its wrapper type is
        // SimpleStringValue, and its value condition carries MAX_LENGTH 100000 with MIN_LENGTH 1,
        // the widest range set in this class.
        Rule<ValidatableNode> acsHtmlRule = new Rule<>();
        acsHtmlRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getAcsHtml()
                        : null;
            }
        });
        // The converter accepts only SimpleStringValue, the type built by the transformer below,
        // and stores it through setAcsHtml.
        acsHtmlRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    SimpleStringValue sourceValue = Values.cast(SimpleStringValue.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setAcsHtml(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        // Builds a new SimpleStringValue per call and stores the raw source as its fallback. This
        // is the same shape as the UrlValue and StringValue transformers.
        acsHtmlRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                SimpleStringValue value = new SimpleStringValue();
                value.setFallback(source);
                return value;
            }
        });
        acsHtmlRule.markNullable();
        acsHtmlRule.setErrorType(StandardValidators.POSTAL_VALIDATOR);
        // Although acsHtml is a string-like field, its value condition is declared as
        // ValueType.OBJECT rather than STRING, matching the wrapper type held in the field.
        Condition.Builder acsHtmlValue = new Condition.Builder();
        acsHtmlValue.setValueType(ValueType.OBJECT);
        acsHtmlValue.addTarget(Target.T);
        // Upper bound 100000 and lower bound 1 are registered together on one condition. Both keys
        // stay on this builder until build is called.
        acsHtmlValue.addConstraint(ConstraintKey.MAX_LENGTH, 100000);
        acsHtmlValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        acsHtmlRule.addRule(acsHtmlValue.build());
        Condition.Builder acsHtmlNode = new Condition.Builder();
        acsHtmlNode.setValueType(ValueType.OBJECT);
        acsHtmlNode.addTarget(Target.THIS);
        acsHtmlRule.addRule(acsHtmlNode.build());
        DEFINITIONS.put("acsHTML", acsHtmlRule);

        // Rule for oobAppLabel, a String field whose value condition uses STRING with MIN_LENGTH 1
        // and MAX_LENGTH 45. The same 1 to 45 range is registered for oobContinueLabel,
        // resendInformationLabel, submitAuthenticationLabel, challengeInfoHeader,
        // challengeInfoLabel, expandInfoLabel and whyInfoLabel.
        Rule<ValidatableNode> oobAppLabelRule = new Rule<>();
        oobAppLabelRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getOobAppLabel()
                        : null;
            }
        });
        // Same String converter as the other label fields: FAILURE for a ChallengeFields parent
        // whose cast result is null, SUCCESS after setOobAppLabel.
        oobAppLabelRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setOobAppLabel(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        oobAppLabelRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        oobAppLabelRule.markNullable();
        oobAppLabelRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        // Value-level condition with the 1 to 45 range. MIN_LENGTH is added after MAX_LENGTH, the
        // same order used in every two-bound condition here.
        Condition.Builder oobAppLabelValue = new Condition.Builder();
        oobAppLabelValue.setValueType(ValueType.STRING);
        oobAppLabelValue.addTarget(Target.T);
        oobAppLabelValue.addConstraint(ConstraintKey.MAX_LENGTH, 45);
        oobAppLabelValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        oobAppLabelRule.addRule(oobAppLabelValue.build());
        Condition.Builder oobAppLabelNode = new Condition.Builder();
        oobAppLabelNode.setValueType(ValueType.OBJECT);
        oobAppLabelNode.addTarget(Target.THIS);
        oobAppLabelRule.addRule(oobAppLabelNode.build());
        DEFINITIONS.put("oobAppLabel", oobAppLabelRule);

        // Rule for oobContinueLabel, registered under "oobContinueLabel". It has the same
        // structure and 1 to 45 range as oobAppLabel, and only the getter, setter and key change.
        Rule<ValidatableNode> oobContinueLabelRule = new Rule<>();
        oobContinueLabelRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getOobContinueLabel()
                        : null;
            }
        });
        // Writes through setOobContinueLabel only when the String cast yields a non-null value.
        oobContinueLabelRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setOobContinueLabel(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        oobContinueLabelRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        oobContinueLabelRule.markNullable();
        oobContinueLabelRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Condition.Builder oobContinueLabelValue = new Condition.Builder();
        oobContinueLabelValue.setValueType(ValueType.STRING);
        oobContinueLabelValue.addTarget(Target.T);
        oobContinueLabelValue.addConstraint(ConstraintKey.MAX_LENGTH, 45);
        oobContinueLabelValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        oobContinueLabelRule.addRule(oobContinueLabelValue.build());
        Condition.Builder oobContinueLabelNode = new Condition.Builder();
        oobContinueLabelNode.setValueType(ValueType.OBJECT);
        oobContinueLabelNode.addTarget(Target.THIS);
        oobContinueLabelRule.addRule(oobContinueLabelNode.build());
        DEFINITIONS.put("oobContinueLabel", oobContinueLabelRule);

        // Rule for resendInformationLabel, registered under "resendInformationLabel". This is the
        // label pattern again with a STRING condition bounded 1 to 45.
        Rule<ValidatableNode> resendInformationLabelRule = new Rule<>();
        resendInformationLabelRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getResendInformationLabel()
                        : null;
            }
        });
        // Converter for resendInformationLabel: NOT_APPLICABLE for other node types, FAILURE when
        // the cast gives null, SUCCESS once setResendInformationLabel has run.
        resendInformationLabelRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setResendInformationLabel(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        resendInformationLabelRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        resendInformationLabelRule.markNullable();
        resendInformationLabelRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Condition.Builder resendInformationLabelValue = new Condition.Builder();
        resendInformationLabelValue.setValueType(ValueType.STRING);
        resendInformationLabelValue.addTarget(Target.T);
        resendInformationLabelValue.addConstraint(ConstraintKey.MAX_LENGTH, 45);
        resendInformationLabelValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        resendInformationLabelRule.addRule(resendInformationLabelValue.build());
        Condition.Builder resendInformationLabelNode = new Condition.Builder();
        resendInformationLabelNode.setValueType(ValueType.OBJECT);
        resendInformationLabelNode.addTarget(Target.THIS);
        resendInformationLabelRule.addRule(resendInformationLabelNode.build());
        DEFINITIONS.put("resendInformationLabel", resendInformationLabelRule);

        // Rule for submitAuthenticationLabel, registered under "submitAuthenticationLabel". It
        // follows the same label pattern with the 1 to 45 range.
        Rule<ValidatableNode> submitAuthenticationLabelRule = new Rule<>();
        submitAuthenticationLabelRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getSubmitAuthenticationLabel()
                        : null;
            }
        });
        // Stores the cast String through setSubmitAuthenticationLabel, which applies
        // Values.nullIfEmpty before the field is set.
        submitAuthenticationLabelRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setSubmitAuthenticationLabel(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        submitAuthenticationLabelRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        submitAuthenticationLabelRule.markNullable();
        submitAuthenticationLabelRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Condition.Builder submitAuthenticationLabelValue = new Condition.Builder();
        submitAuthenticationLabelValue.setValueType(ValueType.STRING);
        submitAuthenticationLabelValue.addTarget(Target.T);
        submitAuthenticationLabelValue.addConstraint(ConstraintKey.MAX_LENGTH, 45);
        submitAuthenticationLabelValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        submitAuthenticationLabelRule.addRule(submitAuthenticationLabelValue.build());
        Condition.Builder submitAuthenticationLabelNode = new Condition.Builder();
        submitAuthenticationLabelNode.setValueType(ValueType.OBJECT);
        submitAuthenticationLabelNode.addTarget(Target.THIS);
        submitAuthenticationLabelRule.addRule(submitAuthenticationLabelNode.build());
        DEFINITIONS.put("submitAuthenticationLabel", submitAuthenticationLabelRule);

        // Rule for challengeAddInfo, a String field. Its value condition sets MAX_LENGTH 256 but
        // no MIN_LENGTH, unlike expandInfoText and whyInfoText, which pair the same 256 upper
        // bound with MIN_LENGTH 1.
        Rule<ValidatableNode> challengeAddInfoRule = new Rule<>();
        challengeAddInfoRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getChallengeAddInfo()
                        : null;
            }
        });
        // Same String converter shape; a successful cast is written through setChallengeAddInfo.
        challengeAddInfoRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setChallengeAddInfo(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        challengeAddInfoRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        challengeAddInfoRule.markNullable();
        challengeAddInfoRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        // Only an upper bound of 256 is registered here. With no MIN_LENGTH key, this condition
        // sets no lower length.
        Condition.Builder challengeAddInfoValue = new Condition.Builder();
        challengeAddInfoValue.setValueType(ValueType.STRING);
        challengeAddInfoValue.addTarget(Target.T);
        challengeAddInfoValue.addConstraint(ConstraintKey.MAX_LENGTH, 256);
        challengeAddInfoRule.addRule(challengeAddInfoValue.build());
        Condition.Builder challengeAddInfoNode = new Condition.Builder();
        challengeAddInfoNode.setValueType(ValueType.OBJECT);
        challengeAddInfoNode.addTarget(Target.THIS);
        challengeAddInfoRule.addRule(challengeAddInfoNode.build());
        DEFINITIONS.put("challengeAddInfo", challengeAddInfoRule);

        // Rule for challengeCompletionInd, registered under "challengeCompletionInd". The raw
        // source goes through YesNo.forValue, exactly as in the challengeInfoTextIndicator rule,
        // which also shares its error type.
        Rule<ValidatableNode> challengeCompletionIndRule = new Rule<>();
        challengeCompletionIndRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getChallengeCompletionInd()
                        : null;
            }
        });
        // Converter for challengeCompletionInd: a YesNo from the cast is stored, and anything else
        // that casts to null gives FAILURE.
        challengeCompletionIndRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    YesNo sourceValue = Values.cast(YesNo.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setChallengeCompletionInd(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        // Maps the raw source through YesNo.forValue into the YesNo type the converter's cast
        // requires.
        challengeCompletionIndRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return YesNo.forValue(source);
            }
        });
        challengeCompletionIndRule.markNullable();
        challengeCompletionIndRule.setErrorType(StandardValidators.LANGUAGE_VALIDATOR);
        // Single THIS condition; no value-level constraint is attached to this indicator.
        Condition.Builder challengeCompletionIndNode = new Condition.Builder();
        challengeCompletionIndNode.setValueType(ValueType.OBJECT);
        challengeCompletionIndNode.addTarget(Target.THIS);
        challengeCompletionIndRule.addRule(challengeCompletionIndNode.build());
        DEFINITIONS.put("challengeCompletionInd", challengeCompletionIndRule);

        // Rule for sdkTransId, registered under the key "sdkTransID" with an uppercase ID. Like
        // oobAppURL and acsHTML it wraps the source in a new value object, but it attaches only
        // the THIS condition and no length bound.
        Rule<ValidatableNode> sdkTransIdRule = new Rule<>();
        sdkTransIdRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getSdkTransId()
                        : null;
            }
        });
        // The converter accepts only StringValue, the type the transformer below returns.
        sdkTransIdRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    StringValue sourceValue = Values.cast(StringValue.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setSdkTransId(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        // Creates a fresh StringValue for each call and stores the raw source as its fallback.
        sdkTransIdRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                StringValue value = new StringValue();
                value.setFallback(source);
                return value;
            }
        });
        sdkTransIdRule.markNullable();
        sdkTransIdRule.setErrorType(StandardValidators.STRING_VALIDATOR);
        Condition.Builder sdkTransIdNode = new Condition.Builder();
        sdkTransIdNode.setValueType(ValueType.OBJECT);
        sdkTransIdNode.addTarget(Target.THIS);
        sdkTransIdRule.addRule(sdkTransIdNode.build());
        DEFINITIONS.put("sdkTransID", sdkTransIdRule);

        // Rule for whitelistingInfoText. Unlike the other String fields it builds one condition
        // only, and that condition carries both Target.THIS and MAX_LENGTH 64, with
        // ValueType.OBJECT rather than STRING and no MIN_LENGTH.
        Rule<ValidatableNode> whitelistingInfoTextRule = new Rule<>();
        whitelistingInfoTextRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getWhitelistingInfoText()
                        : null;
            }
        });
        // Same String converter pattern, writing through setWhitelistingInfoText.
        whitelistingInfoTextRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setWhitelistingInfoText(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        whitelistingInfoTextRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        whitelistingInfoTextRule.markNullable();
        whitelistingInfoTextRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        // The single condition for this field; the 64-character upper bound sits on the
        // THIS-targeted node instead of a separate Target.T condition.
        Condition.Builder whitelistingInfoTextNode = new Condition.Builder();
        whitelistingInfoTextNode.setValueType(ValueType.OBJECT);
        whitelistingInfoTextNode.addTarget(Target.THIS);
        whitelistingInfoTextNode.addConstraint(ConstraintKey.MAX_LENGTH, 64);
        whitelistingInfoTextRule.addRule(whitelistingInfoTextNode.build());
        DEFINITIONS.put("whitelistingInfoText", whitelistingInfoTextRule);

        // Rule for challengeInfoHeader, using the label pattern with a STRING condition bounded 1
        // to 45.
        Rule<ValidatableNode> challengeInfoHeaderRule = new Rule<>();
        challengeInfoHeaderRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getChallengeInfoHeader()
                        : null;
            }
        });
        // Writes the cast String through setChallengeInfoHeader, or returns FAILURE when the cast
        // yields null.
        challengeInfoHeaderRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setChallengeInfoHeader(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        challengeInfoHeaderRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        challengeInfoHeaderRule.markNullable();
        challengeInfoHeaderRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Condition.Builder challengeInfoHeaderValue = new Condition.Builder();
        challengeInfoHeaderValue.setValueType(ValueType.STRING);
        challengeInfoHeaderValue.addTarget(Target.T);
        challengeInfoHeaderValue.addConstraint(ConstraintKey.MAX_LENGTH, 45);
        challengeInfoHeaderValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        challengeInfoHeaderRule.addRule(challengeInfoHeaderValue.build());
        Condition.Builder challengeInfoHeaderNode = new Condition.Builder();
        challengeInfoHeaderNode.setValueType(ValueType.OBJECT);
        challengeInfoHeaderNode.addTarget(Target.THIS);
        challengeInfoHeaderRule.addRule(challengeInfoHeaderNode.build());
        DEFINITIONS.put("challengeInfoHeader", challengeInfoHeaderRule);

        // Rule for challengeInfoLabel, registered under "challengeInfoLabel". It has the same
        // structure and 1 to 45 range as the other labels.
        Rule<ValidatableNode> challengeInfoLabelRule = new Rule<>();
        challengeInfoLabelRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getChallengeInfoLabel()
                        : null;
            }
        });
        // Converter for challengeInfoLabel, with the same three outcomes as the other String
        // converters.
        challengeInfoLabelRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setChallengeInfoLabel(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        challengeInfoLabelRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        challengeInfoLabelRule.markNullable();
        challengeInfoLabelRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Condition.Builder challengeInfoLabelValue = new Condition.Builder();
        challengeInfoLabelValue.setValueType(ValueType.STRING);
        challengeInfoLabelValue.addTarget(Target.T);
        challengeInfoLabelValue.addConstraint(ConstraintKey.MAX_LENGTH, 45);
        challengeInfoLabelValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        challengeInfoLabelRule.addRule(challengeInfoLabelValue.build());
        Condition.Builder challengeInfoLabelNode = new Condition.Builder();
        challengeInfoLabelNode.setValueType(ValueType.OBJECT);
        challengeInfoLabelNode.addTarget(Target.THIS);
        challengeInfoLabelRule.addRule(challengeInfoLabelNode.build());
        DEFINITIONS.put("challengeInfoLabel", challengeInfoLabelRule);

        // Rule for challengeInfoText. Its STRING condition is bounded by MIN_LENGTH 1 and
        // MAX_LENGTH 350, the only 350 bound in this class.
        Rule<ValidatableNode> challengeInfoTextRule = new Rule<>();
        challengeInfoTextRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getChallengeInfoText()
                        : null;
            }
        });
        // Stores through setChallengeInfoText when the String cast is non-null.
        challengeInfoTextRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setChallengeInfoText(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        challengeInfoTextRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        challengeInfoTextRule.markNullable();
        challengeInfoTextRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Condition.Builder challengeInfoTextValue = new Condition.Builder();
        challengeInfoTextValue.setValueType(ValueType.STRING);
        challengeInfoTextValue.addTarget(Target.T);
        // The 350 upper bound registered here is larger than the 256 used for expandInfoText and
        // whyInfoText, and smaller than the 100000 used for acsHTML.
        challengeInfoTextValue.addConstraint(ConstraintKey.MAX_LENGTH, 350);
        challengeInfoTextValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        challengeInfoTextRule.addRule(challengeInfoTextValue.build());
        Condition.Builder challengeInfoTextNode = new Condition.Builder();
        challengeInfoTextNode.setValueType(ValueType.OBJECT);
        challengeInfoTextNode.addTarget(Target.THIS);
        challengeInfoTextRule.addRule(challengeInfoTextNode.build());
        DEFINITIONS.put("challengeInfoText", challengeInfoTextRule);

        // Rule for expandInfoLabel, another 1 to 45 label rule registered under "expandInfoLabel".
        Rule<ValidatableNode> expandInfoLabelRule = new Rule<>();
        expandInfoLabelRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getExpandInfoLabel()
                        : null;
            }
        });
        // Converter for expandInfoLabel, writing through setExpandInfoLabel on success.
        expandInfoLabelRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setExpandInfoLabel(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        expandInfoLabelRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        expandInfoLabelRule.markNullable();
        expandInfoLabelRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Condition.Builder expandInfoLabelValue = new Condition.Builder();
        expandInfoLabelValue.setValueType(ValueType.STRING);
        expandInfoLabelValue.addTarget(Target.T);
        expandInfoLabelValue.addConstraint(ConstraintKey.MAX_LENGTH, 45);
        expandInfoLabelValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        expandInfoLabelRule.addRule(expandInfoLabelValue.build());
        Condition.Builder expandInfoLabelNode = new Condition.Builder();
        expandInfoLabelNode.setValueType(ValueType.OBJECT);
        expandInfoLabelNode.addTarget(Target.THIS);
        expandInfoLabelRule.addRule(expandInfoLabelNode.build());
        DEFINITIONS.put("expandInfoLabel", expandInfoLabelRule);

        // Rule for expandInfoText, whose STRING condition has MIN_LENGTH 1 and MAX_LENGTH 256.
        Rule<ValidatableNode> expandInfoTextRule = new Rule<>();
        expandInfoTextRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getExpandInfoText()
                        : null;
            }
        });
        // Same String converter shape; FAILURE leaves expandInfoText unchanged.
        expandInfoTextRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setExpandInfoText(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        expandInfoTextRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        expandInfoTextRule.markNullable();
        expandInfoTextRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Condition.Builder expandInfoTextValue = new Condition.Builder();
        expandInfoTextValue.setValueType(ValueType.STRING);
        expandInfoTextValue.addTarget(Target.T);
        expandInfoTextValue.addConstraint(ConstraintKey.MAX_LENGTH, 256);
        expandInfoTextValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        expandInfoTextRule.addRule(expandInfoTextValue.build());
        Condition.Builder expandInfoTextNode = new Condition.Builder();
        expandInfoTextNode.setValueType(ValueType.OBJECT);
        expandInfoTextNode.addTarget(Target.THIS);
        expandInfoTextRule.addRule(expandInfoTextNode.build());
        DEFINITIONS.put("expandInfoText", expandInfoTextRule);

        // Rule for whyInfoLabel, the last of the 1 to 45 label rules.
        Rule<ValidatableNode> whyInfoLabelRule = new Rule<>();
        whyInfoLabelRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getWhyInfoLabel()
                        : null;
            }
        });
        // Converter for whyInfoLabel, storing through setWhyInfoLabel.
        whyInfoLabelRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setWhyInfoLabel(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        whyInfoLabelRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        whyInfoLabelRule.markNullable();
        whyInfoLabelRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Condition.Builder whyInfoLabelValue = new Condition.Builder();
        whyInfoLabelValue.setValueType(ValueType.STRING);
        whyInfoLabelValue.addTarget(Target.T);
        whyInfoLabelValue.addConstraint(ConstraintKey.MAX_LENGTH, 45);
        whyInfoLabelValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        whyInfoLabelRule.addRule(whyInfoLabelValue.build());
        Condition.Builder whyInfoLabelNode = new Condition.Builder();
        whyInfoLabelNode.setValueType(ValueType.OBJECT);
        whyInfoLabelNode.addTarget(Target.THIS);
        whyInfoLabelRule.addRule(whyInfoLabelNode.build());
        DEFINITIONS.put("whyInfoLabel", whyInfoLabelRule);

        // Rule for whyInfoText, with a STRING condition bounded 1 to 256, the same bounds as
        // expandInfoText.
        Rule<ValidatableNode> whyInfoTextRule = new Rule<>();
        whyInfoTextRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getWhyInfoText()
                        : null;
            }
        });
        // Converter for whyInfoText, with the same NOT_APPLICABLE, FAILURE and SUCCESS outcomes as
        // the other String fields.
        whyInfoTextRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    String sourceValue = Values.cast(String.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setWhyInfoText(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        whyInfoTextRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(String.class, source);
            }
        });
        whyInfoTextRule.markNullable();
        whyInfoTextRule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
        Condition.Builder whyInfoTextValue = new Condition.Builder();
        whyInfoTextValue.setValueType(ValueType.STRING);
        whyInfoTextValue.addTarget(Target.T);
        whyInfoTextValue.addConstraint(ConstraintKey.MAX_LENGTH, 256);
        whyInfoTextValue.addConstraint(ConstraintKey.MIN_LENGTH, 1);
        whyInfoTextRule.addRule(whyInfoTextValue.build());
        Condition.Builder whyInfoTextNode = new Condition.Builder();
        whyInfoTextNode.setValueType(ValueType.OBJECT);
        whyInfoTextNode.addTarget(Target.THIS);
        whyInfoTextRule.addRule(whyInfoTextNode.build());
        DEFINITIONS.put("whyInfoText", whyInfoTextRule);

        // Rule for psImage. It and issuerImage are the only rules that call markRequired, and both
        // call markNullable as well. Their transformers return a new ImageUrls, and their
        // converters accept only ImageUrls.
        Rule<ValidatableNode> psImageRule = new Rule<>();
        psImageRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                // getPsImage creates an ImageUrls when the field is null. For any ChallengeFields
                // node this extractor therefore returns a non-null value and leaves that empty
                // holder stored in psImage.
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getPsImage()
                        : null;
            }
        });
        // Any non-null ImageUrls is stored through setPsImage, replacing whatever holder the
        // getter may have created earlier.
        psImageRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    ImageUrls sourceValue = Values.cast(ImageUrls.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setPsImage(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        psImageRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                // The source is ignored. The empty ImageUrls is populated by nested validation,
                // because the rule is marked nested below.
                return new ImageUrls();
            }
        });
        // Nested marking makes the validator descend into the rules of ImageUrls instead of treating
        // the value as a leaf. The converter relies on this to fill the otherwise empty object.
        psImageRule.markRequired();
        // markNullable comes after markRequired here; the two calls are made in the same order for
        // issuerImage.
        psImageRule.markNullable();
        psImageRule.setErrorType(StandardValidators.FLAG_VALIDATOR);
        // Only a THIS condition is attached; no value-level constraint is set on the image holder.
        Condition.Builder psImageNode = new Condition.Builder();
        psImageNode.setValueType(ValueType.OBJECT);
        psImageNode.addTarget(Target.THIS);
        psImageRule.addRule(psImageNode.build());
        DEFINITIONS.put("psImage", psImageRule);

        // Rule for issuerImage, with the same structure as psImage: ImageUrls transformer,
        // ImageUrls-only converter, markRequired plus markNullable, and a single THIS condition.
        Rule<ValidatableNode> issuerImageRule = new Rule<>();
        issuerImageRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                // getIssuerImage also creates the holder on first read, so this extractor never
                // returns null for a ChallengeFields node.
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getIssuerImage()
                        : null;
            }
        });
        // Stores a non-null ImageUrls through setIssuerImage; any other source gives FAILURE.
        issuerImageRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    ImageUrls sourceValue = Values.cast(ImageUrls.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setIssuerImage(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        issuerImageRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                // The source is ignored and a fresh empty ImageUrls is returned. Its contents are
                // filled through the nested rules that markRequired enables below.
                return new ImageUrls();
            }
        });
        issuerImageRule.markRequired();
        issuerImageRule.markNullable();
        issuerImageRule.setErrorType(StandardValidators.FLAG_VALIDATOR);
        Condition.Builder issuerImageNode = new Condition.Builder();
        issuerImageNode.setValueType(ValueType.OBJECT);
        issuerImageNode.addTarget(Target.THIS);
        issuerImageRule.addRule(issuerImageNode.build());
        DEFINITIONS.put("issuerImage", issuerImageRule);

        // Rule for challengeSelectInfo, the only list-valued field. Its converter appends rather
        // than assigns, and it is the only rule whose THIS condition uses ValueType.ARRAY.
        Rule<ValidatableNode> challengeSelectInfoRule = new Rule<>();
        challengeSelectInfoRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                // getChallengeSelectInfo creates the list when it is null, so this extractor
                // returns an empty list, not null, for a message with no entries.
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getChallengeSelectInfo()
                        : null;
            }
        });
        // Each SUCCESS appends one element through addSelectInfo, so running the converter three
        // times on the same message adds three entries. Repeated sources are kept as duplicates,
        // and nothing here clears earlier entries.
        challengeSelectInfoRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    // The cast target is Object, so the element type is not narrowed, and the null
                    // check is the only gate before appending.
                    Object sourceValue = Values.cast(Object.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).addSelectInfo(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        // Passes the source through a cast to Object without building a new value, unlike the
        // wrapper and enum transformers.
        challengeSelectInfoRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return Values.cast(Object.class, source);
            }
        });
        challengeSelectInfoRule.markNullable();
        // This is the only rule in this class whose error type is ValidatorKind.NULL_VALIDATOR.
        challengeSelectInfoRule.setErrorType(ValidatorKind.NULL_VALIDATOR);
        // Element-level condition on Target.T with ValueType.OBJECT and an ALLOW_EMPTY mapper.
        Condition.Builder challengeSelectInfoValue = new Condition.Builder();
        challengeSelectInfoValue.setValueType(ValueType.OBJECT);
        challengeSelectInfoValue.addTarget(Target.T);
        // The mapper returns false for every message, the same fixed answer as the messageType
        // rule's ALLOW_EMPTY mapper.
        challengeSelectInfoValue.addConstraint(ConstraintKey.ALLOW_EMPTY, new Mapper<ValidatableNode, Boolean>() {
            @Override
            public Boolean apply(ValidatableNode input) {
                ChallengeFields fields = (ChallengeFields)input;
                return false;
            }
        });
        challengeSelectInfoRule.addRule(challengeSelectInfoValue.build());
        // Node-level condition for the list. ValueType.ARRAY replaces the OBJECT used on every
        // other THIS condition.
        Condition.Builder challengeSelectInfoNode = new Condition.Builder();
        challengeSelectInfoNode.setValueType(ValueType.ARRAY);
        challengeSelectInfoNode.addTarget(Target.THIS);
        challengeSelectInfoRule.addRule(challengeSelectInfoNode.build());
        DEFINITIONS.put("challengeSelectInfo", challengeSelectInfoRule);

        // Rule for challengeInfoTextIndicator, the final entry in DEFINITIONS. It has the same
        // YesNo.forValue transformer and error type as challengeCompletionInd.
        Rule<ValidatableNode> challengeInfoTextIndicatorRule = new Rule<>();
        challengeInfoTextIndicatorRule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
            @Override
            public Object apply(ValidatableNode input) {
                return input instanceof ChallengeFields
                        ? ((ChallengeFields)input).getChallengeInfoTextIndicator()
                        : null;
            }
        });
        // Converter for challengeInfoTextIndicator, storing a cast YesNo through
        // setChallengeInfoTextIndicator.
        challengeInfoTextIndicatorRule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
            @Override
            public Outcome convert(ValidatableNode parent, Object source) {
                Outcome out = Outcome.NOT_APPLICABLE;
                if (parent instanceof ChallengeFields) {
                    out = Outcome.FAILURE;
                    YesNo sourceValue = Values.cast(YesNo.class, source);
                    if (sourceValue != null) {
                        ((ChallengeFields)parent).setChallengeInfoTextIndicator(sourceValue);
                        out = Outcome.SUCCESS;
                    }
                }
                return out;
            }
        });
        challengeInfoTextIndicatorRule.setTransformer(new Mapper<Object, Object>() {
            @Override
            public Object apply(Object source) {
                return YesNo.forValue(source);
            }
        });
        challengeInfoTextIndicatorRule.markNullable();
        challengeInfoTextIndicatorRule.setErrorType(StandardValidators.LANGUAGE_VALIDATOR);
        // Single THIS condition; the indicator has no value-level constraint.
        Condition.Builder challengeInfoTextIndicatorNode = new Condition.Builder();
        challengeInfoTextIndicatorNode.setValueType(ValueType.OBJECT);
        challengeInfoTextIndicatorNode.addTarget(Target.THIS);
        challengeInfoTextIndicatorRule.addRule(challengeInfoTextIndicatorNode.build());
        DEFINITIONS.put("challengeInfoTextIndicator", challengeInfoTextIndicatorRule);
    }

    /**
     * Plain getter with no lazy creation; returns null until a StringValue has been stored through
     * setSdkTransId.
     */
    public StringValue getSdkTransId() {
        return sdkTransId;
    }

    public String getSubmitAuthenticationLabel() {
        return submitAuthenticationLabel;
    }

    /**
     * Returns the stored TransStatus or null; unlike the image getters it never creates a default.
     */
    public TransStatus getTransStatus() {
        return transStatus;
    }
    public String getWhitelistingInfoText() {
        return whitelistingInfoText;
    }

    public String getWhyInfoLabel() {
        return whyInfoLabel;
    }

    public String getWhyInfoText() {
        return whyInfoText;
    }

    /**
     * Returns the static DEFINITIONS map itself, not a copy, so every instance hands out the same
     * map object and sees the same rules.
     */
    @Override
    public Map<String, Rule<ValidatableNode>> getValidators() {
        return DEFINITIONS;
    }
    
    /**
     * @param value the messageType to set
     */
    public void setMessageType(MessageType value) {
        // Every setter in this class stores Values.nullIfEmpty of its argument rather than the
        // argument itself, so what a getter returns later is that result.
        this.messageType = Values.nullIfEmpty(value);
    }

    /**
     * @param value the acsUiType to set
     */
    public void setAcsUiType(UiType value) {
        this.acsUiType = Values.nullIfEmpty(value);
    }


    /**
     * @param value the transStatus to set
     */
    public void setTransStatus(TransStatus value) {
        // Called by the transStatus rule's converter after a successful cast, as well as by any
        // direct caller.
        this.transStatus = Values.nullIfEmpty(value);
    }

    /**
     * @param value the oobAppUrl to set
     */
    public void setOobAppUrl(UrlValue value) {
        // The UrlValue passed here is the one the oobAppURL transformer built, so the stored
        // wrapper keeps the raw source as its fallback.
        this.oobAppUrl = Values.nullIfEmpty(value);
    }

    /**
     * @param value the acsHtml to set
     */
    public void setAcsHtml(SimpleStringValue value) {
        this.acsHtml = Values.nullIfEmpty(value);
    }

    /**
     * @param value the challengeCompletionInd to set
     */
    public void setChallengeCompletionInd(YesNo value) {
        this.challengeCompletionInd = Values.nullIfEmpty(value);
    }

    /**
     * @param value the issuerImage to set
     */
    public void setIssuerImage(ImageUrls value) {
        // Replaces any holder that getIssuerImage may have created lazily.
        this.issuerImage = Values.nullIfEmpty(value);
    }

    /**
     * @param value the challengeSelectInfo to add
     */
    public void addSelectInfo(Object value) {
        // Goes through getChallengeSelectInfo so the list exists before add is called. The
        // appended element is Values.nullIfEmpty of the argument, and each call adds one entry
        // without checking for duplicates.
        this.getChallengeSelectInfo().add(Values.nullIfEmpty(value));
    }

    /**
     * @param value the acsCounterAtoS to set
     */
    public void setAcsCounterAtoS(String value) {
        // Stores the counter string; the LENGTH 3 condition sits on the rule, not in this setter,
        // so a direct call does not check it.
        this.acsCounterAtoS = Values.nullIfEmpty(value);
    }

    /**
     * @param value the challengeAddInfo to set
     */
    public void setChallengeAddInfo(String value) {
        this.challengeAddInfo = Values.nullIfEmpty(value);
    }

    /**
     * @param value the challengeInfoTextIndicator to set
     */
    public void setChallengeInfoTextIndicator(YesNo value) {
        this.challengeInfoTextIndicator = Values.nullIfEmpty(value);
    }

    /**
     * @param value the psImage to set
     */
    public void setPsImage(ImageUrls value) {
        // Replaces any holder that getPsImage may have created lazily.
        this.psImage = Values.nullIfEmpty(value);
    }

    /**
     * @param value the challengeInfoHeader to set
     */
    public void setChallengeInfoHeader(String value) {
        this.challengeInfoHeader = Values.nullIfEmpty(value);
    }

    /**
     * @param value the sdkTransId to set
     */
    public void setSdkTransId(StringValue value) {
        // Direct calls bypass the sdkTransID rule's transformer, so a StringValue passed here need
        // not carry a fallback.
        this.sdkTransId = Values.nullIfEmpty(value);
    }

    /**
     * @param value the challengeInfoLabel to set
     */
    public void setChallengeInfoLabel(String value) {
        this.challengeInfoLabel = Values.nullIfEmpty(value);
    }

    /**
     * @param value the challengeInfoText to set
     */
    public void setChallengeInfoText(String value) {
        this.challengeInfoText = Values.nullIfEmpty(value);
    }

    /**
     * @param value the expandInfoLabel to set
     */
    public void setExpandInfoLabel(String value) {
        this.expandInfoLabel = Values.nullIfEmpty(value);
    }

    /**
     * @param value the expandInfoText to set
     */
    public void setExpandInfoText(String value) {
        this.expandInfoText = Values.nullIfEmpty(value);
    }

    /**
     * @return the acsCounterAtoS
     */
    public String getAcsCounterAtoS() {
        // Returns the stored counter string, or null when it was never set or nullIfEmpty produced
        // null.
        return acsCounterAtoS;
    }

    /**
     * @param value the oobAppLabel to set
     */
    public void setOobAppLabel(String value) {
        this.oobAppLabel = Values.nullIfEmpty(value);
    }

    /**
     * @return the acsHtml
     */
    public SimpleStringValue getAcsHtml() {
        return acsHtml;
    }

    /**
     * @param value the oobContinueLabel to set
     */
    public void setOobContinueLabel(String value) {
        this.oobContinueLabel = Values.nullIfEmpty(value);
    }

    /**
     * @return the acsUiType
     */
    public UiType getAcsUiType() {
        // Read by the acsUiType rule's extractor; returns null for a message without that field
        // set.
        return acsUiType;
    }

    /**
     * @param value the resendInformationLabel to set
     */
    public void setResendInformationLabel(String value) {
        this.resendInformationLabel = Values.nullIfEmpty(value);
    }

    /**
     * @return the challengeAddInfo
     */
    public String getChallengeAddInfo() {
        return challengeAddInfo;
    }

    /**
     * @param value the submitAuthenticationLabel to set
     */
    public void setSubmitAuthenticationLabel(String value) {
        this.submitAuthenticationLabel = Values.nullIfEmpty(value);
    }

    /**
     * @return the challengeCompletionInd
     */
    public YesNo getChallengeCompletionInd() {
        return challengeCompletionInd;
    }

    /**
     * @param value the whitelistingInfoText to set
     */
    public void setWhitelistingInfoText(String value) {
        this.whitelistingInfoText = Values.nullIfEmpty(value);
    }

    /**
     * @return the challengeInfoHeader
     */
    public String getChallengeInfoHeader() {
        return challengeInfoHeader;
    }

    /**
     * @param value the whyInfoLabel to set
     */
    public void setWhyInfoLabel(String value) {
        this.whyInfoLabel = Values.nullIfEmpty(value);
    }

    /**
     * @return the challengeInfoLabel
     */
    public String getChallengeInfoLabel() {
        return challengeInfoLabel;
    }

    /**
     * @param value the whyInfoText to set
     */
    public void setWhyInfoText(String value) {
        this.whyInfoText = Values.nullIfEmpty(value);
    }

    /**
     * @return the challengeInfoText
     */
    public String getChallengeInfoText() {
        return challengeInfoText;
    }

    /**
     * @return the challengeInfoTextIndicator
     */
    public YesNo getChallengeInfoTextIndicator() {
        return challengeInfoTextIndicator;
    }

    /**
     * @return the challengeSelectInfo
     */
    public List<Object> getChallengeSelectInfo() {
        // Lazily creates the backing list, so this getter never returns null and addSelectInfo can
        // append directly. Because callers receive the live list, anything they add to it appears
        // in this message.
        if (challengeSelectInfo == null) challengeSelectInfo = new ArrayList<Object>();
        return challengeSelectInfo;
    }

    /**
     * @return the expandInfoLabel
     */
    public String getExpandInfoLabel() {
        return expandInfoLabel;
    }

    /**
     * @return the expandInfoText
     */
    public String getExpandInfoText() {
        return expandInfoText;
    }

    /**
     * @return the issuerImage
     */
    public ImageUrls getIssuerImage() {
        // The image holder is created on first read, so this getter never returns null. Calling it
        // on a message that carried no issuerImage leaves an empty ImageUrls in the field
        // afterwards.
        if (issuerImage==null) issuerImage = new ImageUrls();
        return issuerImage;
    }

    /**
     * @return the messageType
     */
    public MessageType getMessageType() {
        // No lazy default here: the result stays null until setMessageType, or the messageType
        // rule's converter, stores a value.
        return messageType;
    }

    /**
     * @return the oobAppLabel
     */
    public String getOobAppLabel() {
        return oobAppLabel;
    }

    /**
     * @return the oobAppUrl
     */
    public UrlValue getOobAppUrl() {
        // Returns the stored UrlValue wrapper, or null; no holder is created on read.
        return oobAppUrl;
    }

    /**
     * @return the oobContinueLabel
     */
    public String getOobContinueLabel() {
        return oobContinueLabel;
    }

    /**
     * @return the psImage
     */
    public ImageUrls getPsImage() {
        // Same lazy creation as getIssuerImage: the first read on a message without psImage stores
        // a new empty ImageUrls, and later reads return that same object.
        if (psImage==null) psImage = new ImageUrls();
        return psImage;
    }

    /**
     * @return the resendInformationLabel
     */
    public String getResendInformationLabel() {
        // Plain getter; returns null until setResendInformationLabel has stored a value.
        return resendInformationLabel;
    }
}
