/*
 * Builds, once per class load, a map of validation rules keyed by field name: it starts from
 * RuleBasedModel.RULES and adds one rule for acsInterface and one for acsUiTemplate. Each rule
 * pairs three parts. An extractor reads the field from an AcsConfig, a transformer turns raw input
 * into a ChannelIndicator or UiType through forValue, and a validator casts a value and stores it
 * through the matching setter. Every instance returns the same static map from getValidators, so
 * both rules act on whichever node they are handed.
 */
package threeds.message;

import app.sdk.util.BinaryConverter;
import app.sdk.util.Mapper;
import app.sdk.util.RuleBasedModel;
import app.sdk.util.StandardValidators;
import app.sdk.util.ValidatableMessage;
import app.sdk.util.ValidatableNode;
import app.sdk.util.Values;
import app.validation.constraint.Rule;
import app.validation.constraint.Rule.Condition;
import app.validation.constraint.Rule.Outcome;
import app.validation.constraint.Rule.Target;
import app.validation.constraint.Rule.ValueType;

import java.util.HashMap;
import java.util.Map;

public final class AcsConfig
	extends RuleBasedModel
	implements ValidatableMessage {

	protected static final Map<String,Rule<ValidatableNode>> interfaceTemplates = new HashMap<String, Rule<ValidatableNode>>();

	static {
		// The base rules are copied first, so the two puts below replace any base entry that uses
		// the same key.
		interfaceTemplates.putAll(RuleBasedModel.RULES);
		// acsInterface
		Rule<ValidatableNode> acsInterface = new Rule<ValidatableNode>();
		acsInterface.setValueExtractor(
			new Mapper<ValidatableNode, Object>() {
				@Override
				public Object apply(ValidatableNode input) {
					// Any other node type yields null, so this rule reads nothing from nodes that
					// are not AcsConfig.
					return (input instanceof  AcsConfig ? ((AcsConfig)input).getAcsInterface() : null);
				}
			}
		);

		acsInterface.setValidator(
			new BinaryConverter<ValidatableNode, Object, Outcome>() {
				@Override
				public Outcome convert(
					final ValidatableNode node, final Object value) {
					// The result stays NOT_APPLICABLE for a foreign node; for an AcsConfig it
					// becomes FAILURE and turns into SUCCESS only when the cast gives a non-null
					// ChannelIndicator, which is then stored.
					Outcome outcome = Outcome.NOT_APPLICABLE;
					if(node instanceof AcsConfig) {
						outcome = Outcome.FAILURE;
						ChannelIndicator cvalue = Values.cast(ChannelIndicator.class, value);
						if( cvalue != null ) {
							((AcsConfig)node).setAcsInterface(cvalue);
							outcome = Outcome.SUCCESS;
						}
					}
					return outcome;
				}
			});
		acsInterface.setTransformer(
			new Mapper<Object,Object>() {

				@Override
				public Object apply(Object input) {
					return ChannelIndicator.forValue(input);
				}
			}
		);

		acsInterface.markNullable();
		acsInterface.setErrorType(StandardValidators.ENUM_VALIDATOR);

		Condition.Builder acsInterfaceCondition = new Condition.Builder();
		acsInterfaceCondition.setValueType(ValueType.OBJECT);
		acsInterfaceCondition.addTarget(Target.THIS);
		acsInterface.addRule(acsInterfaceCondition.build());
		// The key matches the field name acsInterface.
		interfaceTemplates.put("acsInterface",acsInterface);

		// acsUiTemplate

       Rule<ValidatableNode> acsUiTemplate = new Rule<ValidatableNode>();
       acsUiTemplate.setValueExtractor(
           new Mapper<ValidatableNode, Object>() {
               @Override
               public Object apply(ValidatableNode input) {
                   return (input instanceof  AcsConfig ? ((AcsConfig)input).getUiTemplate() : null);
               }
           }
       );
       acsUiTemplate.setValidator(
           new BinaryConverter<ValidatableNode, Object, Rule.Outcome>() {
               @Override
               public Outcome convert(
                   final ValidatableNode node, final Object value)
               {
                   Outcome outcome = Outcome.NOT_APPLICABLE;
                   if (node instanceof AcsConfig)
                   {
                       // Stays FAILURE unless the value casts to UiType.
                       outcome = Outcome.FAILURE;

                       UiType cvalue = Values.cast(UiType.class,value);
                       if( cvalue != null )
                       {
                           ((AcsConfig) node).setUiTemplate(cvalue);
                           outcome = Outcome.SUCCESS;
                       }
                   }
                   return outcome;
               }

           }
       );
       acsUiTemplate.setTransformer(
           new Mapper<Object,Object>() {

               @Override
               public Object apply(Object input) {
                   // An unknown code still yields a UiType, so the assigner's cast can succeed
                   // for it.
                   return UiType.forValue(input);
               }
           }
       );
       acsUiTemplate.markNullable();
       acsUiTemplate.setErrorType(StandardValidators.URL_VALIDATOR);

       Condition.Builder acsUiTemplateCondition = new Condition.Builder();
       acsUiTemplateCondition.setValueType(ValueType.OBJECT);
       acsUiTemplateCondition.addTarget(Target.THIS);
       acsUiTemplate.addRule(acsUiTemplateCondition.build());

       // The key is acsUiTemplate, while the accessors are getUiTemplate and setUiTemplate, so
       // lookups in the map must use this key.
       interfaceTemplates.put("acsUiTemplate", acsUiTemplate);

	}

	private ChannelIndicator acsInterface;


	/**
	 * Every instance gets the one static map, so a change made through it reaches all AcsConfig
	 * objects.
	 */
	@Override
    public Map<String, Rule<ValidatableNode>> getValidators()
	{
		return interfaceTemplates;
	}


	public ChannelIndicator getAcsInterface()
	{
		return acsInterface;
	}

	public void setAcsInterface(ChannelIndicator acsInterface)
	{
		// The stored value is whatever Values.nullIfEmpty returns for the argument, not
		// necessarily the argument itself.
		this.acsInterface =  Values.nullIfEmpty(acsInterface);
	}

    /**
     * The ui-template rule reads and writes this field through the accessors below.
     */
    private UiType uiTemplate;
    public UiType getUiTemplate()
    {
        return uiTemplate;
    }
    public void setUiTemplate(UiType uiTemplate)
    {
        this.uiTemplate =  Values.nullIfEmpty(uiTemplate);
    }

}
