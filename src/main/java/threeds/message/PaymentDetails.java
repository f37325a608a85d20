/*
 * Holds three optional text values (merchantId, cardId, consentId) and registers one rule per
 * field so the rule engine can read, convert and write them by name. Each rule's extractor reads
 * through a getter. Its transformer casts the raw value to String. Its validator casts again and
 * stores the value through the matching setter. All instances share one static rule table, which
 * getValidators hands to the engine.
 */
package threeds.message;

import app.sdk.util.BinaryConverter;
import app.sdk.util.Mapper;
import app.sdk.util.RuleBasedModel;
import app.sdk.util.ValidatableMessage;
import app.sdk.util.ValidatableNode;
import app.sdk.util.ValidatorKind;
import app.sdk.util.Values;
import app.validation.constraint.Rule;
import app.validation.constraint.Rule.Outcome;
import app.validation.constraint.Rule.Target;
import java.util.HashMap;
import java.util.Map;

public class PaymentDetails extends RuleBasedModel implements ValidatableMessage {
	/**
	 * Field name to rule, built once when the class loads and shared by every instance;
	 * getValidators returns this same map, not a copy.
	 */
	protected static final Map<String, Rule<ValidatableNode>> fieldDefinitions = new HashMap<>();

	// One rule per serialized field: read accessor, write accessor, value converter, validator and type conditions.
	static {
		// The inherited RULES entries are copied first, so the field puts below replace any entry
		// that has the same name.
		fieldDefinitions.putAll(RULES);

		// These two locals are reused for each field, but each field gets a fresh Rule and
		// Builder, so no settings carry over between fields.
		Rule<ValidatableNode> rule;
		Rule.Condition.Builder condition;

		rule = new Rule<ValidatableNode>();
		rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
			@Override
			public Object apply(final ValidatableNode element) {
				// Any other node type yields null, which is the same value an unset merchantId
				// gives.
				return element instanceof PaymentDetails ? ((PaymentDetails)element).getMerchantId() : null;
			}
		});
		rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
			@Override
			public Outcome convert(final ValidatableNode node, final Object target) {
				// The validator also writes the value. A PaymentDetails node with target "M1"
				// calls setMerchantId("M1") and returns SUCCESS. If the cast yields null, it
				// returns FAILURE and leaves the field unchanged. Any other node returns
				// NOT_APPLICABLE.
				Outcome result = Outcome.NOT_APPLICABLE;
				if (node instanceof PaymentDetails) {
					result = Outcome.FAILURE;
					final String value = Values.cast(String.class, target);
					if (value != null) {
						((PaymentDetails) node).setMerchantId(value);
						result = Outcome.SUCCESS;
					}
				}
				return result;
			}
		});
		rule.setTransformer(new Mapper<Object, Object>() {
			@Override
			public Object apply(final Object element) {
				// This uses the same String cast as the validator, so a transformed value passes
				// the validator's cast.
				return Values.cast(String.class, element);
			}
		});
		// The field may be absent; its only condition is an OBJECT check on the node itself.
		rule.markNullable();
		rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
		condition = new Rule.Condition.Builder();
		condition.setValueType(Rule.ValueType.OBJECT);
		condition.addTarget(Target.THIS);
		rule.addRule(condition.build());
		// This key must match the name the engine looks up.
		fieldDefinitions.put("merchantId", rule);

		rule = new Rule<ValidatableNode>();
		rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
			@Override
			public Object apply(final ValidatableNode element) {
				return element instanceof PaymentDetails ? ((PaymentDetails)element).getCardId() : null;
			}
		});
		rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
			@Override
			public Outcome convert(final ValidatableNode node, final Object target) {
				Outcome result = Outcome.NOT_APPLICABLE;
				if (node instanceof PaymentDetails) {
					result = Outcome.FAILURE;
					final String value = Values.cast(String.class, target);
					if (value != null) {
						((PaymentDetails) node).setCardId(value);
						result = Outcome.SUCCESS;
					}
				}
				return result;
			}
		});
		rule.setTransformer(new Mapper<Object, Object>() {
			@Override
			public Object apply(final Object element) {
				return Values.cast(String.class, element);
			}
		});
		rule.markNullable();
		rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
		condition = new Rule.Condition.Builder();
		condition.setValueType(Rule.ValueType.OBJECT);
		condition.addTarget(Target.THIS);
		rule.addRule(condition.build());
		// Same pattern as merchantId, reading and writing cardId.
		fieldDefinitions.put("cardId", rule);

		rule = new Rule<ValidatableNode>();
		rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
			@Override
			public Object apply(final ValidatableNode element) {
				return element instanceof PaymentDetails ? ((PaymentDetails)element).getConsentId() : null;
			}
		});
		rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
			@Override
			public Outcome convert(final ValidatableNode node, final Object target) {
				Outcome result = Outcome.NOT_APPLICABLE;
				if (node instanceof PaymentDetails) {
					result = Outcome.FAILURE;
					final String value = Values.cast(String.class, target);
					if (value != null) {
						((PaymentDetails) node).setConsentId(value);
						result = Outcome.SUCCESS;
					}
				}
				return result;
			}
		});
		rule.setTransformer(new Mapper<Object, Object>() {
			@Override
			public Object apply(final Object element) {
				return Values.cast(String.class, element);
			}
		});
		rule.markNullable();
		rule.setErrorType(ValidatorKind.OBJECT_VALIDATOR);
		condition = new Rule.Condition.Builder();
		condition.setValueType(Rule.ValueType.OBJECT);
		condition.addTarget(Target.THIS);
		rule.addRule(condition.build());
		// Same pattern again, reading and writing consentId.
		fieldDefinitions.put("consentId", rule);
	}

	/**
	 * These are only written through the setters below, so every stored value has gone through
	 * Values.nullIfEmpty; a field that was never set stays null.
	 */
	private String merchantId;
	private String cardId;
	private String consentId;

	@Override
	public Map<String, Rule<ValidatableNode>> getValidators() { return fieldDefinitions; }

	/**
	 * Both direct callers and the rule validators pass through these setters.
	 */
	public void setCardId(String str) { this.cardId = Values.nullIfEmpty(str); }
	public void setConsentId(String str) { this.consentId = Values.nullIfEmpty(str); }
	public void setMerchantId(String str) { this.merchantId = Values.nullIfEmpty(str); }

	public String getCardId() { return this.cardId; }
	public String getConsentId() { return this.consentId; }
	public String getMerchantId() { return this.merchantId; }

}
