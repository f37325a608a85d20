/*
 * Models a transaction status reply with a text type, a TransStatus and three nested objects:
 * error, challenge outcome and results response. A static rule table keyed by field name tells the
 * engine how to read, convert and write each field. fromMap fills a new instance from a map
 * through JsonMapper. The getters for the nested objects create an empty instance when the field
 * is null. As a result, the extractors for those three fields never return null for this class,
 * and reading a field through them also sets it.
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
import app.validation.constraint.Rule.Outcome;
import app.validation.constraint.Rule.Target;
import java.util.HashMap;
import java.util.Map;

public final class TransactionStatusResponse extends RuleBasedModel implements ValidatableMessage {
	/**
	 * Field name to rule, filled once at class load and shared by all instances through
	 * getValidators.
	 */
	protected static final Map<String, Rule<ValidatableNode>> fieldDefinitions = new HashMap<>();

	// One rule per serialized field: read accessor, write accessor, value converter, validator and type conditions.
	static {
		// Copying RULES first lets the entries put below replace any inherited entry with the same
		// name.
		fieldDefinitions.putAll(RULES);

		Rule<ValidatableNode> rule;
		Rule.Condition.Builder condition;
		rule = new Rule<ValidatableNode>();
		rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
			@Override
			public Object apply(final ValidatableNode element) {
				return element instanceof TransactionStatusResponse ? ((TransactionStatusResponse)element).getType() : null;
			}
		});
		rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
			@Override
			public Outcome convert(final ValidatableNode node, final Object target) {
				// NOT_APPLICABLE for other node types, FAILURE when the cast yields null,
				// otherwise the type is stored and SUCCESS is returned.
				Outcome result = Outcome.NOT_APPLICABLE;
				if (node instanceof TransactionStatusResponse) {
					result = Outcome.FAILURE;
					final String value = Values.cast(String.class, target);
					if (value != null) {
						((TransactionStatusResponse) node).setType(value);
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
		// The type field carries two conditions. This first one declares a STRING value aimed at
		// Target.T with a minimum length of 1.
		condition.setValueType(Rule.ValueType.STRING);
		condition.addTarget(Target.T);
		condition.addConstraint(ConstraintKey.MIN_LENGTH, 1);
		rule.addRule(condition.build());
		// The second condition is the OBJECT check on the node itself that every other field here
		// also has.
		condition = new Rule.Condition.Builder();
		condition.setValueType(Rule.ValueType.OBJECT);
		condition.addTarget(Target.THIS);
		rule.addRule(condition.build());
		fieldDefinitions.put("type", rule);

		rule = new Rule<ValidatableNode>();
		rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
			@Override
			public Object apply(final ValidatableNode element) {
				return element instanceof TransactionStatusResponse ? ((TransactionStatusResponse)element).getTransStatus() : null;
			}
		});
		rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
			@Override
			public Outcome convert(final ValidatableNode node, final Object target) {
				Outcome result = Outcome.NOT_APPLICABLE;
				if (node instanceof TransactionStatusResponse) {
					result = Outcome.FAILURE;
					// The cast target is TransStatus, the same type the transformer produces
					// through forValue.
					final TransStatus value = Values.cast(TransStatus.class, target);
					if (value != null) {
						((TransactionStatusResponse) node).setTransStatus(value);
						result = Outcome.SUCCESS;
					}
				}
				return result;
			}
		});
		// If forValue returns null, the validator's cast yields null and the outcome is FAILURE,
		// leaving transStatus as it was.
		rule.setTransformer(new Mapper<Object, Object>() {
			@Override
			public Object apply(final Object element) {
				// Status values go through TransStatus.forValue instead of a plain cast.
				return TransStatus.forValue(element);
			}
		});
		rule.markNullable();
		rule.setErrorType(StandardValidators.ZIP_VALIDATOR);
		condition = new Rule.Condition.Builder();
		condition.setValueType(Rule.ValueType.OBJECT);
		condition.addTarget(Target.THIS);
		rule.addRule(condition.build());
		fieldDefinitions.put("transStatus", rule);

		rule = new Rule<ValidatableNode>();
		rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
			@Override
			public Object apply(final ValidatableNode element) {
				// getError creates an ErrorMessage when none is set, so this never returns null
				// for a TransactionStatusResponse and calling it fills the field.
				return element instanceof TransactionStatusResponse ? ((TransactionStatusResponse)element).getError() : null;
			}
		});
		rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
			@Override
			public Outcome convert(final ValidatableNode node, final Object target) {
				Outcome result = Outcome.NOT_APPLICABLE;
				if (node instanceof TransactionStatusResponse) {
					result = Outcome.FAILURE;
					final ErrorMessage value = Values.cast(ErrorMessage.class, target);
					if(value != null) {
						((TransactionStatusResponse) node).setError(value);
						result = Outcome.SUCCESS;
					}
				}
				return result;
			}
		});
		rule.setTransformer(new Mapper<Object, Object>() {
			@Override
			public Object apply(final Object element) {
				// The input is ignored; every transform yields a new, empty ErrorMessage, which
				// the validator then stores.
				return new ErrorMessage();
			}
		});
		// This rule is marked both required and nullable, as are challengeOutcome and
		// resultsResponse.
		rule.markRequired();
		rule.markNullable();
		rule.setErrorType(StandardValidators.TOKEN_VALIDATOR);
		condition = new Rule.Condition.Builder();
		condition.setValueType(Rule.ValueType.OBJECT);
		condition.addTarget(Target.THIS);
		rule.addRule(condition.build());
		fieldDefinitions.put("error", rule);

		rule = new Rule<ValidatableNode>();
		rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
			@Override
			public Object apply(final ValidatableNode element) {
				// Like error, the lazy getter means this returns an instance and sets the field
				// whenever it is unset.
				return element instanceof TransactionStatusResponse ? ((TransactionStatusResponse)element).getChallengeOutcome() : null;
			}
		});
		rule.setValidator(new BinaryConverter<ValidatableNode, Object, Outcome>() {
			@Override
			public Outcome convert(final ValidatableNode node, final Object target) {
				Outcome result = Outcome.NOT_APPLICABLE;
				if (node instanceof TransactionStatusResponse) {
					result = Outcome.FAILURE;
					final ChallengeFields value = Values.cast(ChallengeFields.class, target);
					if (value != null) {
						((TransactionStatusResponse) node).setChallengeOutcome(value);
						result = Outcome.SUCCESS;
					}
				}
				return result;
			}
		});
		rule.setTransformer(new Mapper<Object, Object>() {
			@Override
			public Object apply(final Object element) {
				// The input is discarded, and each call returns a new empty ChallengeFields.
				return new ChallengeFields();
			}
		});
		rule.markRequired();
		rule.markNullable();
		rule.setErrorType(StandardValidators.PATH_VALIDATOR);
		condition = new Rule.Condition.Builder();
		condition.setValueType(Rule.ValueType.OBJECT);
		condition.addTarget(Target.THIS);
		rule.addRule(condition.build());
		fieldDefinitions.put("challengeOutcome", rule);

		rule = new Rule<ValidatableNode>();
		rule.setValueExtractor(new Mapper<ValidatableNode, Object>() {
			@Override
			public Object apply(final ValidatableNode element) {
				// The lazy getter ensures a ThreeDsMessage is always returned and stored.
				return element instanceof TransactionStatusResponse ? ((TransactionStatusResponse)element).getResultsResponse() : null;
			}
		});
		rule.setValidator(new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
			@Override
			public Outcome convert(final ValidatableNode node, final Object target) {
				Outcome result = Outcome.NOT_APPLICABLE;
				if (node instanceof TransactionStatusResponse) {
					result = Outcome.FAILURE;
					final ThreeDsMessage value = Values.cast(ThreeDsMessage.class, target);
					if (value != null) {
						((TransactionStatusResponse) node).setResultsResponse(value);
						result = Outcome.SUCCESS;
					}
				}
				return result;
			}
		});
		rule.setTransformer(new Mapper<Object, Object>() {
			@Override
			public Object apply(final Object element) {
				// The input is discarded and a new empty ThreeDsMessage is produced.
				return new ThreeDsMessage();
			}
		});
		rule.markRequired();
		rule.markNullable();
		rule.setErrorType(StandardValidators.COLOR_VALIDATOR);
		condition = new Rule.Condition.Builder();
		condition.setValueType(Rule.ValueType.OBJECT);
		condition.addTarget(Target.THIS);
		rule.addRule(condition.build());
		fieldDefinitions.put("resultsResponse", rule);


	}

	/**
	 * type and transStatus stay null until set; the three nested fields are filled on first read
	 * by their getters.
	 */
	private String type;
	private TransStatus transStatus;
	private ErrorMessage error;
	private ChallengeFields challengeOutcome;
	private ThreeDsMessage resultsResponse;

	/**
	 * Builds an empty instance through the no-arg constructor, then lets JsonMapper apply the map
	 * to it. The same map is passed as both of apply's map arguments.
	 */
	public static TransactionStatusResponse fromMap(final Map<String, Object> fields) {
		final TransactionStatusResponse result = new TransactionStatusResponse();
		new JsonMapper().apply(result, fields, fields);
		return result;
	}

	@Override
	public Map<String, Rule<ValidatableNode>> getValidators() { return fieldDefinitions; }

	public TransactionStatusResponse() {}

	/**
	 * Each setter stores the result of Values.nullIfEmpty. For the nested types, a later get still
	 * returns a fresh instance whenever the stored value is null.
	 */
	public void setResultsResponse(final ThreeDsMessage resultsResponse) { this.resultsResponse = Values.nullIfEmpty(resultsResponse); }
	public void setTransStatus(final TransStatus transStatus) { this.transStatus = Values.nullIfEmpty(transStatus); }
	public void setChallengeOutcome(final ChallengeFields challengeOutcome) { this.challengeOutcome = Values.nullIfEmpty(challengeOutcome); }
	public void setError(final ErrorMessage error) { this.error = Values.nullIfEmpty(error); }
	public void setType(final String type) { this.type = Values.nullIfEmpty(type); }

	/**
	 * Lazy creation: the first call on a null field stores a new ChallengeFields, and later calls
	 * return that same instance until a setter replaces it.
	 */
	public ChallengeFields getChallengeOutcome() {
		if(this.challengeOutcome == null){
			this.challengeOutcome = new ChallengeFields();
		}
		return this.challengeOutcome;
	}
	/**
	 * Same lazy creation for ErrorMessage.
	 */
	public ErrorMessage getError() {
		if(this.error == null){
			this.error = new ErrorMessage();
		}
		return this.error;
	}
	/**
	 * Same lazy creation for ThreeDsMessage.
	 */
	public ThreeDsMessage getResultsResponse() {
		if(this.resultsResponse == null){
			this.resultsResponse = new ThreeDsMessage();
		}
		return this.resultsResponse;
	}
	/**
	 * These two have no lazy default and return null when unset.
	 */
	public TransStatus getTransStatus() { return this.transStatus; }
	public String getType() { return this.type; }
}
