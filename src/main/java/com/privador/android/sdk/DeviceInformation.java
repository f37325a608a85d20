package com.privador.android.sdk;

import android.content.Context;

import com.google.gson.Gson;

import app.auth.Strength;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeviceInformation {

    private List<ReflectedProperty> attributes;

    private List<Strength> components;

    private DeviceInformation(final List<ReflectedProperty> attributes, final List<Strength> components) {
        this.attributes = attributes;
        this.components = components;
    }

    static class DeviceInformationBuilder {

        private final Logger logger = new Logger(DeviceInformationBuilder.class);

        private List<ReflectedProperty> attributeList;
        private List<Strength> componentList;

        private UiLabelLoader config;

        DeviceInformationBuilder(Context context, UiLabelLoader configHolder) {
            this.config = configHolder;
        }

        /**
         * Keys starting with "SW" are looked up only among the labels, and all other keys only
         * among the configs; a key missing from its map is skipped.
         */
        private void populate(final List<String> keyList) {
            Map<String, ReflectedProperty> availableAttributes = config.getConfigs();
            Map<String, Strength> availableComponents = config.getLabels();
            for (String key : keyList) {
                if (key.startsWith("SW")) {
                    if (availableComponents.containsKey(key)) {
                        componentList.add(availableComponents.get(key));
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
         * The lists are recreated on every call, so each build returns a fresh DeviceInformation.
         */
        DeviceInformation build() {
            attributeList = new ArrayList<>();
            componentList = new ArrayList<>();
            // Since the key list is built from both maps, a config key starting with "SW" is
            // looked up among the labels and dropped when not found there.
            List<String> keyList = new ArrayList<>(config.getConfigs().keySet());
            keyList.addAll(config.getLabels().keySet());
            populate(keyList);
            DeviceInformation deviceInformation = new DeviceInformation(attributeList, componentList);
            return deviceInformation;
        }

    }

    /**
     * Serializes to JSON with "DD" for available properties, "DPNA" for unavailable ones, "SW" for
     * warning IDs, and version "DV" fixed at "1.1".
     */
    @Override
    public String toString() {
        final Map<String, Object> value = new HashMap<>();
        final Map<String, Object> dd = new HashMap<>();
        final Map<String, Object> dpna = new HashMap<>();
        final List<Object> sw = new ArrayList<>();
        // A property goes into DD or DPNA depending on its reason, and the reason's text is stored
        // in both cases.
        for (ReflectedProperty property : attributes) {
            if (property.getReason().isAvailable()) {
                dd.put(property.getName(), property.getReason().toString());
            } else {
                dpna.put(property.getName(), property.getReason().toString());
            }
        }
        for (Strength component : components) {
            sw.add(component.getName());
        }
        value.put("DD", dd);
        value.put("DPNA", dpna);
        value.put("SW", sw);

        value.put("DV", "1.1");
        return new Gson().toJson(value);
    }
}
