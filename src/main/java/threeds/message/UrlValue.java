/*
 * Holds a URL taken from a fallback value: setFallback stores the raw fallback and then calls
 * parseUrl. parseUrl gathers length and format errors into a FilteredResult, and only a valid
 * result becomes the held value.
 */
package threeds.message;

import app.sdk.util.TextUtils;
import app.sdk.util.ValueHolder;
import app.validation.ValidationResult.FilteredResult;
import app.validation.constraint.ConstraintKey;
import app.validation.rule.BaseRule;
import app.validation.rule.LengthRule;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Wrapper for the spec custom type; the string data must be formatted as a {@link URL}.
 */
public final class UrlValue
		extends ValueHolder<URL>
{
	/**
	 * Parses the fallback value as a URL, collecting length and format errors. */
	public FilteredResult<URL> parseUrl(
			final String fieldName,
			final Map<ConstraintKey,Object> options ) {
		final FilteredResult<URL> filtered = new FilteredResult<URL>();
		final Object fallback = getFallback();

		// A URL instance is accepted as it is, with no length or format check.
		if( fallback instanceof URL )
			filtered.setValue((URL)fallback);
		else {
			final String spec = TextUtils.toText(fallback);
			// Empty text records an ALLOW_EMPTY error, and no length check or parse is tried.
			if( TextUtils.isEmpty(spec) )
				filtered.addError(fieldName,options, ConstraintKey.ALLOW_EMPTY);
			else {
				// Length errors are merged, but parsing still runs, so one result can hold both a
				// length error and a URL.
				filtered.mergeWithOptions(new LengthRule(fieldName).validate(BaseRule.filterKeys(options,
						LengthRule.lengthKeys),fieldName,spec),options);
				try { filtered.setValue(new URL(spec)); }
				catch(MalformedURLException couldNotParse) {
					filtered.addError(fieldName,options, ConstraintKey.FORMAT);
				}
			}
		}
		return filtered;
	}


	@Override
	public void setFallback(final Object fallback) {
		super.setFallback(fallback);
		final FilteredResult<URL> parsed = parseUrl(null,null);
		// Invalid input leaves the held value null.
		setValue(parsed.isValid() ? parsed.getValue() : null);
	}

}
