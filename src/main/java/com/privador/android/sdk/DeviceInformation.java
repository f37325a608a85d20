/*
 * Gathers device attributes and warnings and serializes them as JSON. The builder reads both maps
 * from a DeviceDataLoader, takes attribute keys from one map and keys starting with "SW" from the
 * other, and wraps the resulting lists. toString groups available attributes under "DD" and
 * unavailable ones under "DPNA", each as a name-to-reason map. It lists warning ids under "SW" and
 * adds the version "1.1" under "DV".
 */
package com.privador.android.sdk;

import android.content.Context;

import com.google.gson.Gson;

import app.auth.DeviceWarning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeviceInformation {

    private List<ReflectedProperty> attributes;

    private List<DeviceWarning> warnings;

    private DeviceInformation(final List<ReflectedProperty> attributes, final List<DeviceWarning> warnings) {
        this.attributes = attributes;
        this.warnings = warnings;
    }

    static class DeviceInformationBuilder {

        private final Logger logger = new Logger(DeviceInformationBuilder.class);

        private List<ReflectedProperty> attributeList;
        private List<DeviceWarning> warningList;

        private DeviceDataLoader deviceData;

        DeviceInformationBuilder(Context context, DeviceDataLoader deviceData) {
            this.deviceData = deviceData;
        }

        /**
         * Keys starting with "SW" are looked up only among the warnings, and all other keys only
         * among the attributes; a key missing from its map is skipped.
         */
        private void populate(final List<String> keyList) {
            Map<String, ReflectedProperty> availableAttributes = deviceData.getAttributes();
            Map<String, DeviceWarning> availableWarnings = deviceData.getWarnings();
            for (String key : keyList) {
                if (key.startsWith("SW")) {
                    if (availableWarnings.containsKey(key)) {
                        // A warning key missing from the map is skipped silently, while a missing
                        // attribute is traced.
                        warningList.add(availableWarnings.get(key));
                    }
                } else {
                    if (availableAttributes.containsKey(key)) {
                        attributeList.add(availableAttributes.get(key));
                    } else {
                        logger.trace("Can't find attr with index " + key);
                    }
                }
            }
        }

        /**
         * Fresh lists are created on each call, so building twice does not repeat entries from the
         * first build.
         */
        DeviceInformation build() {
            attributeList = new ArrayList<>();
            warningList = new ArrayList<>();
            // Since the key list is built from both maps, an attribute key starting with "SW" is
            // looked up among the warnings and dropped when not found there.
            List<String> keyList = new ArrayList<>(deviceData.getAttributes().keySet());
            keyList.addAll(deviceData.getWarnings().keySet());
            populate(keyList);
            return new DeviceInformation(attributeList, warningList);
        }

    }

    @Override
    public String toString() {
        // HashMap key order is not fixed, so the order of keys in the JSON output can vary between
        // runs.
        final Map<String, Object> value = new HashMap<>();
        final Map<String, Object> dd = new HashMap<>();
        final Map<String, Object> dpna = new HashMap<>();
        final List<Object> sw = new ArrayList<>();
        for (ReflectedProperty property : attributes) {
            // The reason's isAvailable decides the group. For example, an available property named
            // A with reason R gives "DD":{"A":"R"}, and an unavailable one lands in "DPNA"
            // instead.
            if (property.getReason().isAvailable()) {
                dd.put(property.getName(), property.getReason().toString());
            } else {
                dpna.put(property.getName(), property.getReason().toString());
            }
        }
        for (DeviceWarning warning : warnings) {
            sw.add(warning.getId());
        }
        value.put("DD", dd);
        value.put("DPNA", dpna);
        value.put("SW", sw);

        value.put("DV", "1.1");
        return new Gson().toJson(value);
    }
}
