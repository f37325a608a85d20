package com.privador.android.sdk;

import android.content.Context;

import app.auth.Strength;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UiLabelLoader  {

    private Map<String, ReflectedProperty> configs = new HashMap<>();

    private Map<String, Strength> labels = new HashMap<>();

    UiLabelLoader(Context ctx, List<ReflectedProperty> configs) {
        for (ReflectedProperty conf : configs) {
            this.configs.put(conf.getName(), conf);
            // Only configs whose names start with "SW" become labels, and only when found with the
            // value "1"; the name must also be a Warning constant, or valueOf throws.
            if (conf.getName().startsWith("SW")) {
                boolean isFound = conf.getReason().isFound();
                if (isFound && conf.getReason().getValue().equals("1")) {
                    labels.put(conf.getName(),
                        buildLabel(ctx, Warning.valueOf(conf.getName())));
                }
            }
        }
        TamperDetector tamperDetector = new TamperDetector();
        // The tamper label is added on top of any config labels and replaces an SW02 entry already
        // present under the same key.
        if (tamperDetector.isTampered(ctx)) {
            labels.put(Warning.SW02.getCode(),
                buildLabel(ctx, Warning.SW02));
        }
    }

    private Strength buildLabel(Context ctx, Warning warning) {
        String code = warning.getCode();
        int message = warning.getMessageResId();
        Strength.Level severity = warning.getSeverity();
        return new Strength(code, ctx.getString(message), severity);
    }

    Map<String, ReflectedProperty> getConfigs() {
        return configs;
    }

    Map<String, Strength> getLabels() {
        return labels;
    }

}
