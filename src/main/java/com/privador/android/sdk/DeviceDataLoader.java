package com.privador.android.sdk;

import android.content.Context;

import app.auth.DeviceWarning;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Indexes the device attributes by name and collects the warnings found while reading them.
 */
final class DeviceDataLoader  {

    private Map<String, ReflectedProperty> attributes = new HashMap<>();

    private Map<String, DeviceWarning> warnings = new HashMap<>();

    DeviceDataLoader(Context ctx, List<ReflectedProperty> attributes) {
        for (ReflectedProperty attribute : attributes) {
            // A later attribute with the same name replaces an earlier one.
            this.attributes.put(attribute.getName(), attribute);
            // Only attributes whose names start with "SW" become warnings, and only when found with the
            // value "1"; the name must also be a Warning constant, or valueOf throws.
            if (attribute.getName().startsWith("SW")) {
                boolean isFound = attribute.getReason().isFound();
                if (isFound && attribute.getReason().getValue().equals("1")) {
                    warnings.put(attribute.getName(),
                        buildWarning(ctx, Warning.valueOf(attribute.getName())));
                }
            }
        }
        TamperDetector tamperDetector = new TamperDetector();
        // The tamper warning is added on top of any attribute warnings and replaces an SW02 entry already
        // present under the same key.
        if (tamperDetector.isTampered(ctx)) {
            warnings.put(Warning.SW02.getCode(),
                buildWarning(ctx, Warning.SW02));
        }
    }

    /**
     * The message resource is resolved through ctx when the warning is built.
     */
    private DeviceWarning buildWarning(Context ctx, Warning warning) {
        String code = warning.getCode();
        int message = warning.getMessageResId();
        DeviceWarning.Severity severity = warning.getSeverity();
        return new DeviceWarning(code, ctx.getString(message), severity);
    }

    /**
     * Returns the live map, not a copy, so a caller's changes show here.
     */
    Map<String, ReflectedProperty> getAttributes() {
        return attributes;
    }

    /**
     * Returns the live map, not a copy.
     */
    Map<String, DeviceWarning> getWarnings() {
        return warnings;
    }

}
