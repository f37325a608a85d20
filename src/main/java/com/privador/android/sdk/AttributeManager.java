/*
 * Resolves a fixed, ordered list of device attributes into string values or restriction reasons.
 * The constructor first refreshes the location through LocationFinder and builds the name list. It
 * then scans DeviceAttributeAccessors for methods carrying ValidationRule and keys them by the
 * rule's description. getAttributes walks the names in list order, looks up each reflected
 * accessor and runs resolveAttributeValue, which checks permission, then the platform version
 * range, then invokes the accessor and converts its result. The ReflectedProperty objects are
 * built once and reused, so each getAttributes call overwrites their reason field.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AttributeManager {
    /**
     * The order of this list is the order of getAttributes' output: the 12 C-names come before the
     * 136 A-names, 148 entries in all.
     */
    private List<String> attributeNames;
    /**
     * Built once in the constructor from the annotated accessor methods; each entry is looked up
     * by a name from attributeNames.
     */
    private Map<String, ReflectedProperty> attributesByName;

    private static Logger log = new Logger(AttributeManager.class);

    AttributeManager(Context context) {
        // A failed location refresh is only logged, so construction and attribute setup still go
        // ahead.
        try {
            LocationFinder.getInstance().updateLocation(context);
        } catch (Exception ex) {
            log.error("Can't update location", ex);
        }

        attributeNames = new ArrayList<>();

        for (int i = 1; i <= 12; i++) {
            // Zero-padded to three digits, so i = 7 gives C007 and i = 12 gives C012.
            attributeNames.add(String.format(Locale.ENGLISH, "C%03d", i));
        }

        for (int i = 1; i <= 136; i++) {
            attributeNames.add(String.format(Locale.ENGLISH, "A%03d", i));
        }

        attributesByName = initializeAttributes();
    }

    /**
     * Returns either a value or a restriction code, checking in a fixed order: permission, minimum
     * SDK, maximum SDK, then the accessor call. A failing check returns at once, so the accessor
     * is never invoked for a denied permission or an out-of-range platform.
     */
    private ReflectedProperty.RestrictionReason resolveAttributeValue(Context context, ReflectedProperty ref) {
        String result = null;
        boolean mayBeNull = false;
        ValidationRule rule = ref.rule;

        // "NP" means no permission is needed. Any other permission value is treated as a permission
        // name.
        if (!rule.permission().equals("NP")) {
            // check permission
            int p = context.checkCallingOrSelfPermission(rule.permission());

            // Any result other than PERMISSION_GRANTED blocks the attribute.
            if (p != PackageManager.PERMISSION_GRANTED) {
                log.info("Don't have necessary permission for attr: " + rule.key());

                return new ReflectedProperty.RestrictionReason(
                        ReflectedProperty.RestrictionReason.RestrictionCode.PERMISSION_NOT_GRANTED);
            }
        }

        // minSdkVersion is the minimum API level. A maxSdkVersion of -1 means there is no maximum.
        if (rule.minSdkVersion() > Build.VERSION.SDK_INT) {
            log.info("SDK version lower than minimum SDK version for attr " + rule.key());
            return new ReflectedProperty.RestrictionReason(
                    ReflectedProperty.RestrictionReason.RestrictionCode.NOT_SUPPORTED_BY_PLATFORM_VERSION);
        }

        // Example: with maxSdkVersion 28, API 29 is refused while API 28 passes; a value of -1
        // skips this check.
        if (rule.maxSdkVersion() != -1 && Build.VERSION.SDK_INT > rule.maxSdkVersion()) {
            log.info("SDK version higher than maximum SDK version for attr " + rule.key());
            return new ReflectedProperty.RestrictionReason(
                    ReflectedProperty.RestrictionReason.RestrictionCode.NOT_SUPPORTED_BY_PLATFORM_VERSION);
        }

        try {
            Method accessor = ref.accessor;
            // Needed so accessors that are not public can still be called through reflection.
            accessor.setAccessible(true);
            // Accessors are called as static methods with the Context as their single argument.
            Object safeResult = accessor.invoke(null, context);

            // A null result falls into this branch and is then replaced by the placeholder below.
            if (safeResult == null || safeResult instanceof String) {
                result = (String) safeResult;
            } else if (safeResult instanceof Boolean) {
                // safeResult could not be null
                result = booleanToString((boolean) safeResult);
            } else {
                // not string, not boolean... int or long?
                result = String.valueOf(safeResult);
            }

            // Empty or null strings are replaced by the rule's placeholder.
            if (StringUtils.isEmpty(result)) {
                result = rule.placeholder();
            }
        } catch (IllegalAccessException e) {
            String message = "Can't get access to method for attr " + rule.key();
            log.error(message, e);
            // On failure, boolean attributes report "0" and all others the rule's placeholder, so
            // a value is still produced.
            result = rule.valueType() == ReflectedProperty.ValueType.BOOLEAN
                    ? booleanToString(false) : rule.placeholder();
        } catch (InvocationTargetException e) {
            // The accessor's own exception is wrapped in the InvocationTargetException, so the
            // branch is chosen by its cause.
            Throwable cause = e.getCause();

            if (cause instanceof IllegalArgumentException
                    || cause instanceof SQLiteException) {
                log.error("In DefaultAttributeManager." +
                        "getValue for attr " + rule.key(), cause);
                result = rule.valueType() == ReflectedProperty.ValueType.BOOLEAN
                        ? booleanToString(false) : rule.placeholder();
            } else if (cause instanceof SecurityException) {
                // no value is expected when the permission was denied
                mayBeNull = true;
                log.error("In DefaultAttributeManager." +
                        "getValue for attr " + rule.key(), cause);

                // Returning from inside the try still runs the finally block; the mayBeNull flag
                // set above stops it from throwing on the null result.
                return new ReflectedProperty.RestrictionReason(
                        ReflectedProperty.RestrictionReason.RestrictionCode.PERMISSION_NOT_GRANTED);
            } else {
                String message = "Can't invoke method for attr " + rule.key();
                log.error(message, e);
                result = rule.valueType() == ReflectedProperty.ValueType.BOOLEAN
                        ? booleanToString(false) : rule.placeholder();
            }
        } finally {
            // Guards against a null value, for example from a rule whose placeholder is null. An
            // exception not caught above also leaves result null, so this RuntimeException then
            // takes its place.
            if (result == null && !mayBeNull)
                throw new RuntimeException("Result can't be null, attr: " + rule.key());
        }

        return new ReflectedProperty.RestrictionReason(result);
    }

    /**
     * Encodes booleans as "1" for true and "0" for false.
     */
    private String booleanToString(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * Methods without ValidationRule are skipped. Two methods with the same description leave only
     * one in the map, and which one wins depends on getDeclaredMethods order, which is not
     * specified.
     */
    private Map<String, ReflectedProperty> initializeAttributes() {
        log.debug("Entered initializeAttributes...");

        Map<String, ReflectedProperty> thisMap = new HashMap<>();
        Class<?> clazz = DeviceAttributeAccessors.class;
        log.debug("Found class: " + DeviceAttributeAccessors.class.getSimpleName());
        // reflectively expose all the methods of the class using Java reflection
        Method[] methods = clazz.getDeclaredMethods();

        log.debug("Methods: " + methods.length);
        // for each method of the class
        for (Method m : methods) {
            ValidationRule ann;

            log.debug("getting annotation for method: " + m.getName());
            ann = m.getAnnotation(ValidationRule.class);

            log.debug("ann=" + ann);

            if (ann != null) {
                log.debug("putting an attr: " + ann.description());
                thisMap.put(ann.description(), new ReflectedProperty(
                        ann.description(),
                        ann,
                        m
                ));

                log.debug("done putting");
            }
        }

        log.debug("exiting initializeAttributes, got attributes:" + thisMap.size());

        return thisMap;
    }

    /**
     * Every name in attributeNames must have a matching accessor, since the looked-up
     * ReflectedProperty is used without a null check.
     */
    List<ReflectedProperty> getAttributes(Context context) {
        List<ReflectedProperty> attributeValues = new ArrayList<>();

        for (String attributeName : attributeNames) {
            ReflectedProperty ref = attributesByName.get(attributeName);
            // This changes the shared property object, so lists returned by earlier calls see the
            // new reason too.
            ref.reason = resolveAttributeValue(context, ref);

            attributeValues.add(ref);
        }

        return attributeValues;
    }
}
