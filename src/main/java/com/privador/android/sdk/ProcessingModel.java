package com.privador.android.sdk;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * One processing entry parsed from JSON; every field is optional until isIncomplete is checked.
 */
final class ProcessingModel {
    @c.f.d.x.c_2("name")
    @FieldSpec(maxLength = 64, minLength = 1)
    private String name;

    @c.f.d.x.c_2("id")
    @FieldSpec(maxLength = 64, minLength = 1)
    private String id;


    @c.f.d.x.c_2("criticalityIndicator")
    @FieldSpec(maxLength = 5, minLength = 4, type = FieldType.BOOLEAN)
    private Boolean criticalityIndicator;

    @c.f.d.x.c_2("data")
    @FieldSpec(maxLength = 8059, minLength = 1, type = FieldType.OBJECT)
    private Map<String, Object> data;

    /**
     * True when any field is absent or empty; an empty data map counts as missing.
     */
    boolean isIncomplete() {
        return TextUtils.isEmpty(this.name)
                || TextUtils.isEmpty(this.id)
                || this.criticalityIndicator == null
                || this.data == null
                || this.data.isEmpty();
    }

    String getId() {
        return this.id;
    }

    Boolean getCriticalityIndicator() {
        return this.criticalityIndicator;
    }

    static class ModelDeserializer implements c.f.d.k_2 {

        @Override
        public Object a(c.f.d.l_2 json, Type typeOfT, c.f.d.j_2 context) {
            return parseModel(json, typeOfT, context);
        }

        /**
         * Assigns a field only when the JSON value has the expected primitive kind; other kinds
         * leave it null instead of failing.
         */
        public ProcessingModel parseModel(c.f.d.l_2 json, Type typeOfT, c.f.d.j_2 context) {
            ProcessingModel model = new ProcessingModel();
            c.f.d.o jsonObject = json.d();

            c.f.d.l_2 element = jsonObject.a("name");
            if (element != null && element.j() && element.e().q()) {
                model.name = element.f();
            }

            element = jsonObject.a("id");
            if (element != null && element.j() && element.e().q()) {
                model.id = element.f();
            }

            element = jsonObject.a("criticalityIndicator");
            if (element != null && element.j() && element.e().o()) {
                model.criticalityIndicator = element.a();
            }

            element = jsonObject.a("data");
            // Only a JSON object is accepted for data; it is converted to a string-keyed map
            // through the type token.
            if (element != null && element.i()) {
                model.data = context.a(element, new DataMapTypeToken().b());
            }

            return model;
        }
    }

}
