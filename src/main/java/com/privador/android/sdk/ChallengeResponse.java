/*
 * Models a challenge response parsed from JSON. ChallengeResponseDeserializer copies each raw JSON
 * value into its @SerializedName String field by reflection. It then derives typed values from
 * them: the counter number, the status and UI-type enums, the select-info map, the image bitmaps,
 * the message extensions and the base64-decoded HTML. validate runs the base checks first and then
 * validateTransaction, which checks presence, then format, then transaction IDs, then critical
 * extensions, and returns the first failure. Throughout, a raw field that is present while its
 * derived twin is null marks a badly formed value.
 */
package com.privador.android.sdk;

import static com.privador.android.sdk.AcsUiType.HTML;
import static com.privador.android.sdk.AcsUiType.MULTI_SELECT;
import static com.privador.android.sdk.AcsUiType.OOB;
import static com.privador.android.sdk.AcsUiType.SINGLE_SELECT;
import static com.privador.android.sdk.ErrorCode.CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED;
import static com.privador.android.sdk.ErrorCode.DATA_DECRYPTION_FAILURE;
import static com.privador.android.sdk.ErrorCode.INVALID_FORMAT_OF_ELEMENTS;
import static com.privador.android.sdk.ErrorCode.REQUIRED_ELEMENT_MISSING;
import static com.privador.android.sdk.ErrorCode.TRANSACTION_ID_NOT_RECOGNIZED;
import static com.privador.android.sdk.FieldSpec.Requirement.CONDITIONAL;
import static com.privador.android.sdk.FieldSpec.Requirement.REQUIRED;
import static com.privador.android.sdk.FieldSpec.ValueFormat.bytes;
import static com.privador.android.sdk.FieldType.ARRAY;
import static com.privador.android.sdk.FieldType.COMPLEX;
import static com.privador.android.sdk.FieldType.UUID;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CRes
 */
final class ChallengeResponse extends AcsResponse {

    /**
     * Raw status code, parsed into transactionStatus. It is required only when the challenge is
     * completed, and it must parse to a status that StatusUtils.isAuthenticatedStatus accepts.
     */
    @SerializedName("transStatus")
    @FieldSpec(maxLength = 1, minLength = 1, requirement = CONDITIONAL)
    String transStatusCode;

    @SerializedName("challengeCompletionInd")
    @FieldSpec(maxLength = 1, minLength = 1, requirement = REQUIRED)
    String challengeCompletionInd;

    /**
     * Derived from challengeCompletionInd by the deserializer. It stays null for a code that is
     * neither "Y" nor "N", and then none of the completion-dependent presence checks run.
     */
    ChallengeCompletion challengeCompletion;

    @SerializedName("threeDSServerTransID")
    @FieldSpec(maxLength = 36, minLength = 36, type = UUID, requirement = REQUIRED)
    String threeDSServerTransId;

    @SerializedName("acsTransID")
    @FieldSpec(maxLength = 36, minLength = 36, type = UUID, requirement = REQUIRED)
    String acsTransId;

    @SerializedName("sdkTransID")
    @FieldSpec(maxLength = 36, minLength = 36, type = UUID, requirement = REQUIRED)
    String sdkTransId;

    @SerializedName("challengeInfoTextIndicator")
    @FieldSpec(maxLength = 1, minLength = 1)
    String challengeInfoTextIndicatorCode;

    /**
     * Derived only when the challengeInfoTextIndicator key is present in the JSON.
     */
    DisplayIndicator challengeInfoTextIndicator;

    @SerializedName("challengeInfoLabel")
    @FieldSpec(maxLength = 45, minLength = 1)
    String challengeInfoLabel;

    @SerializedName("challengeInfoText")
    @FieldSpec(maxLength = 350, minLength = 1)
    String challengeInfoText;

    @SerializedName("challengeInfoHeader")
    @FieldSpec(maxLength = 45, minLength = 1)
    String challengeInfoHeader;

    @SerializedName("submitAuthenticationLabel")
    @FieldSpec(maxLength = 45, minLength = 1, requirement = CONDITIONAL)
    String submitAuthenticationLabel;

    @SerializedName("challengeAddInfo")
    @FieldSpec(maxLength = 256, minLength = 1)
    String challengeAddInfo;

    /**
     * For an object value this holds the JSON text of the whole image object, not a URL; the
     * loaded bitmap lives in issuerImageData.
     */
    @SerializedName("issuerImage")
    @FieldSpec(maxLength = 2048, minLength = 1, type = COMPLEX, requirement = CONDITIONAL)
    String issuerImage;

    /**
     * Built from the JSON element, not from the String field. It is null when the element is not a
     * JSON object.
     */
    transient ImageHolder issuerImageData;

    @SerializedName("psImage")
    @FieldSpec(maxLength = 2048, minLength = 1, type = COMPLEX, requirement = CONDITIONAL)
    String psImage;

    transient ImageHolder psImageData;

    @SerializedName("acsCounterAtoS")
    @FieldSpec(maxLength = 3, minLength = 3, requirement = REQUIRED)
    String acsCounterAtoS;

    /**
     * Integer form of acsCounterAtoS, for example "007" gives 7. It stays null when the text is
     * not a decimal integer, and checkConditionalFields then flags the counter.
     */
    Integer acsCounterAtoSNumber;

    /**
     * Holds the JSON text of the array; the usable form is challengeSelectInfoMap.
     */
    @SerializedName("challengeSelectInfo")
    @FieldSpec(type = ARRAY)
    String challengeSelectInfo;

    /**
     * Insertion order follows the JSON array, so the options keep the order in which the response
     * lists them.
     */
    transient LinkedHashMap<String, String> challengeSelectInfoMap;

    @SerializedName("acsUiType")
    @FieldSpec(maxLength = 2, minLength = 2, requirement = REQUIRED)
    String acsUiTypeCode;

    transient AcsUiType acsUiType;

    /**
     * Carries URL-safe base64 text; the markup itself is in acsHtmlDecoded.
     */
    @SerializedName("acsHTML")
    @FieldSpec(maxLength = 102400, minLength = 1, valueFormat = bytes, requirement = CONDITIONAL)
    String acsHtml;

    @SerializedName("acsHTMLRefresh")
    @FieldSpec(maxLength = 102400, minLength = 1, valueFormat = bytes)
    String acsHtmlRefresh;

    @SerializedName("whyInfoLabel")
    @FieldSpec(maxLength = 45, minLength = 1)
    String whyInfoLabel;

    @SerializedName("whyInfoText")
    @FieldSpec(maxLength = 256, minLength = 1)
    String whyInfoText;

    @SerializedName("expandInfoLabel")
    @FieldSpec(maxLength = 45, minLength = 1)
    String expandInfoLabel;

    @SerializedName("expandInfoText")
    @FieldSpec(maxLength = 256, minLength = 1)
    String expandInfoText;

    @SerializedName("oobContinueLabel")
    @FieldSpec(maxLength = 45, minLength = 1, requirement = CONDITIONAL)
    String oobContinueLabel;

    @SerializedName("resendInformationLabel")
    @FieldSpec(maxLength = 45, minLength = 1, requirement = CONDITIONAL)
    String resendInformationLabel;

    transient AuthenticationStatus transactionStatus;

    /**
     * Set only when messageExtension is a JSON array; for any other shape it stays null.
     */
    transient List<MessageExtension> messageExtensions;

    /**
     * Null either when acsHtml is absent or when decoding it threw.
     */
    String acsHtmlDecoded;

    String acsHtmlRefreshDecoded;

    /**
     * Builds the INVALID_FORMAT_OF_ELEMENTS result. It starts from the annotation-driven checks
     * the validator runs on the raw JSON object, then adds a name for each raw value whose derived
     * form failed. It returns a valid result when no name was collected.
     */
    private ResponseValidationResult checkConditionalFields(final TransactionContext context) {
        // A set, so a field reported by several checks is listed once; for example, a bad select
        // entry and an empty map both add only "challengeSelectInfo".
        final Set<String> invalidFields = new HashSet<>(validator.collectInvalidFields(ChallengeResponse.class, jsonObject));

        if (acsCounterAtoS != null && acsCounterAtoSNumber == null) {
            invalidFields.add("acsCounterAtoS");
        }

        // A known status that is not an authenticated one is still reported as a format error
        // here.
        if (transStatusCode != null && (transactionStatus == null || !StatusUtils.isAuthenticatedStatus(transactionStatus))) {
            invalidFields.add("transStatus");
        }

        if (acsUiTypeCode != null && getAcsUiType() == null) {
            invalidFields.add("acsUiType");
        }

        if (challengeSelectInfo != null && (challengeSelectInfoMap == null || challengeSelectInfoMap.isEmpty())) {
            invalidFields.add("challengeSelectInfo");
        }

        if (challengeCompletionInd != null && challengeCompletion == null) {
            invalidFields.add("challengeCompletionInd");
        }

        if (issuerImage != null && (issuerImageData == null || issuerImageData.getBitmap() == null)) {
            invalidFields.add("issuerImage");
        }

        if (psImage != null && (psImageData == null || psImageData.getBitmap() == null)) {
            invalidFields.add("psImage");
        }

        if (challengeInfoTextIndicatorCode != null && challengeInfoTextIndicator == null) {
            invalidFields.add("challengeInfoTextIndicator");
        }

        if (acsHtml != null && acsHtmlDecoded == null) {
            invalidFields.add("acsHTML");
        }

        if (acsHtmlRefresh != null && acsHtmlRefreshDecoded == null) {
            invalidFields.add("acsHTMLRefresh");
        }

        // Each option needs a non-empty key and value whose combined length is 1 to 45. For
        // example, key "1" and value "Mobile" give 7, which passes, while a 50-character label
        // fails.
        if (challengeSelectInfoMap != null) {
            for (Map.Entry<String, String> entry : challengeSelectInfoMap.entrySet()) {
                String concatenated = entry.getKey() + entry.getValue();
                if (TextUtils.isEmpty(entry.getKey())
                        || TextUtils.isEmpty(entry.getValue())
                        || !validator.isInRange(concatenated.length(), 1, 45)) {
                    invalidFields.add("challengeSelectInfo");
                }
            }
        }

        // messageExtensions is non-null only when the raw element was a JSON array, so
        // getAsJsonArray is safe to call here. Each raw object is checked against the
        // MessageExtension annotations, and each parsed extension is checked for missing data.
        if (messageExtensions != null) {
            for (JsonElement element : jsonObject.get("messageExtension").getAsJsonArray()) {
                JsonObject value = element.getAsJsonObject();
                Set<String> invalid = validator.collectInvalidFields(MessageExtension.class, value);
                if (!invalid.isEmpty()) {
                    invalidFields.add("messageExtension");
                }
            }
            for (MessageExtension ext : messageExtensions) {
                if (ext.isIncomplete()) {
                    invalidFields.add("messageExtension");
                }
            }
        }

        // At most 10 extensions are allowed; 11 marks the element invalid even when each one is
        // well formed.
        if (messageExtensions != null && messageExtensions.size() > 10) {
            invalidFields.add("messageExtension");
        }

        if (invalidFields.isEmpty()) {
            return new ResponseValidationResult();
        } else {
            return new ResponseValidationResult(INVALID_FORMAT_OF_ELEMENTS, invalidFields);
        }
    }

    /**
     * Collects the id of every extension flagged as critical, whatever its id. validateTransaction
     * therefore fails on any critical extension.
     */
    private Set<String> collectCriticalExtensions(final List<MessageExtension> extensions) {
        Set<String> criticalExtensions = new HashSet<>();
        for (MessageExtension ext : extensions) {
            if (ext.getCriticalityIndicator()) {
                criticalExtensions.add(ext.getId());
            }
        }

        return criticalExtensions;
    }

    /**
     * Checks run in a fixed order and the first failure is returned. An empty counter gives
     * DATA_DECRYPTION_FAILURE. Missing elements give REQUIRED_ELEMENT_MISSING. Bad formats give
     * INVALID_FORMAT_OF_ELEMENTS. Mismatched IDs give TRANSACTION_ID_NOT_RECOGNIZED. A critical
     * extension gives CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED.
     */
    private ResponseValidationResult validateTransaction(final Context context, final TransactionContext transactionContext) {
        if (TextUtils.isEmpty(acsCounterAtoS)) {
            return createError(DATA_DECRYPTION_FAILURE, "acsCounterAtoS");
        }

        // recordIfEmpty collects names in the validator; they are read back through
        // getMissingFields once every presence rule has run.
        validator.recordIfEmpty("sdkTransID", sdkTransId);
        validator.recordIfEmpty("threeDSServerTransID", threeDSServerTransId);
        validator.recordIfEmpty("acsTransID", acsTransId);
        validator.recordIfEmpty("challengeCompletionInd", challengeCompletionInd);

        if (challengeCompletion == ChallengeCompletion.COMPLETED) {
            validator.recordIfEmpty("transStatus", transStatusCode);
        }

        // For an unfinished challenge, what is required depends on the UI type. For example, OOB
        // needs the header, the text and oobContinueLabel. TEXT needs the header, the text,
        // challengeInfoLabel and submitAuthenticationLabel. HTML needs only acsHTML. An unknown or
        // absent type still needs the header and the text.
        if (challengeCompletion == ChallengeCompletion.NOT_COMPLETED) {
            validator.recordIfEmpty("acsUiType", acsUiTypeCode);
            if (getAcsUiType() != AcsUiType.HTML) {
                validator.recordIfEmpty("challengeInfoHeader", challengeInfoHeader);
                validator.recordIfEmpty("challengeInfoText", challengeInfoText);
            }
            if (getAcsUiType() == AcsUiType.TEXT ||
                    getAcsUiType() == AcsUiType.SINGLE_SELECT ||
                    getAcsUiType() == AcsUiType.MULTI_SELECT) {
                validator.recordIfEmpty("challengeInfoLabel", challengeInfoLabel);
                validator.recordIfEmpty("submitAuthenticationLabel", submitAuthenticationLabel);
            }
            if (getAcsUiType() == SINGLE_SELECT || getAcsUiType() == MULTI_SELECT) {
                validator.recordIfEmpty("challengeSelectInfo", challengeSelectInfo);
            }

            if (getAcsUiType() == OOB) {
                validator.recordIfEmpty("oobContinueLabel", oobContinueLabel);
            }

            if (getAcsUiType() == HTML) {
                validator.recordIfEmpty("acsHTML", acsHtml);
            }
        }

        Set<String> missingFields = validator.getMissingFields();
        if (!missingFields.isEmpty()) {
            return new ResponseValidationResult(REQUIRED_ELEMENT_MISSING, missingFields);
        }

        // Formats are checked only after every required element is known to be present, so a
        // missing field is reported as missing rather than as malformed.
        ResponseValidationResult inputValidateResult = checkConditionalFields(transactionContext);
        if (!inputValidateResult.isValid()) {
            return inputValidateResult;
        }

        // Empty IDs have already returned REQUIRED_ELEMENT_MISSING, so each ID is non-empty here
        // and must equal the value the transaction context holds.
        if ((!TextUtils.isEmpty(sdkTransId) && !transactionContext.getSdkTransId().equals(sdkTransId))
            || ((!TextUtils.isEmpty(threeDSServerTransId)) && !transactionContext.getChallengeParams().getThreeDSServerTransactionID().equals(threeDSServerTransId))
            || ((!TextUtils.isEmpty(acsTransId)) && !transactionContext.getChallengeParams().getAcsTransactionID().equals(acsTransId))) {
            return createError(TRANSACTION_ID_NOT_RECOGNIZED, context.getString(R.string.msg_invalid_transaction_id));
        }

        if (messageExtensions != null) {
            final Set<String> criticalExtensions = collectCriticalExtensions(messageExtensions);
            if (!criticalExtensions.isEmpty()) {
                return new ResponseValidationResult(CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED, criticalExtensions);
            }
        }

        return new ResponseValidationResult();
    }

    @Override
    ResponseValidationResult validate(final Context context, final TransactionContext transactionContext) {
        // A failure from the shared response checks wins over every challenge-specific check.
        ResponseValidationResult baseResult = super.validate(context, transactionContext);
        if (!baseResult.isValid()) {
            return baseResult;
        }

        return validateTransaction(context, transactionContext);
    }

    AuthenticationStatus getTransactionStatus() {
        return transactionStatus;
    }

    public AcsUiType getAcsUiType() {
        return acsUiType;
    }

    Integer getAcsCounter() {
        return acsCounterAtoSNumber;
    }

    String getChallengeInfoHeader() {
        return challengeInfoHeader;
    }

    String getResendInformationLabel() {
        return resendInformationLabel;
    }

    String getSubmitAuthenticationLabel() {
        return submitAuthenticationLabel;
    }

    /**
     * This and the next getters turn null into "", so callers can show the text directly; the
     * header, resend, submit and OOB labels may still return null.
     */
    String getChallengeInfoText() {
        return challengeInfoText == null ? "" : challengeInfoText;
    }

    String getChallengeAddInfo() {
        return challengeAddInfo == null ? "" : challengeAddInfo;
    }

    String getChallengeInfoLabel() {
        return challengeInfoLabel == null ? "" : challengeInfoLabel;
    }

    String getWhyInfoLabel() {
        return whyInfoLabel == null ? "" : whyInfoLabel;
    }

    String getWhyInfoText() {
        return whyInfoText == null ? "" : whyInfoText;
    }

    String getExpandInfoLabel() {
        return expandInfoLabel == null ? "" : expandInfoLabel;
    }

    String getExpandInfoText() {
        return expandInfoText == null ? "" : expandInfoText;
    }

    String getOobContinueLabel() {
        return oobContinueLabel;
    }

    String getAcsHtmlDecoded() {
        return acsHtmlDecoded;
    }

    public String getAcsHtmlRefreshDecoded() {
        return acsHtmlRefreshDecoded;
    }

    Map<String, String> getChallengeSelectInfoMap() {
        return this.challengeSelectInfoMap;
    }

    ImageHolder getIssuerImageData() {
        return issuerImageData;
    }

    ImageHolder getPsImageData() {
        return psImageData;
    }

    ChallengeCompletion getChallengeCompletion() {
        return challengeCompletion;
    }

    /**
     * Builds a ChallengeResponse for Gson in two passes: raw field copying first, then derivation
     * of typed values from the copied fields and the JSON object.
     */
    static class ChallengeResponseDeserializer implements JsonDeserializer {

        private final Logger logger = new Logger(ChallengeResponseDeserializer.class);

        @Override
        public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
            return buildChallengeResponse(json, typeOfT, context);
        }

        public ChallengeResponse buildChallengeResponse(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ChallengeResponse response = new ChallengeResponse();

            JsonObject jsonObject = json.getAsJsonObject();
            // Fields carrying @SerializedName are filled from the key of that name. A String field
            // takes a primitive's text, or the JSON text of an object or array. Any other field
            // type is read as an int.
            for (Field f : response.validator.getAnnotatedFields(ChallengeResponse.class)) {
                f.setAccessible(true);
                SerializedName annotation = f.getAnnotation(SerializedName.class);
                if (annotation != null) {
                    try {
                        JsonElement descriptor = jsonObject.get(annotation.value());
                        // An explicit JSON null leaves the field unset, as if the key were absent.
                        if (descriptor != null && !descriptor.isJsonNull()) {
                            f.set(response, (f.getType().isAssignableFrom(String.class)) ? (descriptor.isJsonPrimitive() ? descriptor.getAsString() : descriptor.toString()) : descriptor.getAsInt());
                        }
                    } catch (IllegalAccessException e) {
                        // setAccessible(true) was called just before, so the set call is not
                        // expected to be refused.
                        throw new RuntimeException("That is impossible situation", e);
                    }
                }
            }

            // Integer.valueOf also throws NumberFormatException on a null counter, so an absent
            // counter leaves the number null as well.
            try {
                response.acsCounterAtoSNumber = Integer.valueOf(response.acsCounterAtoS);
            } catch (NumberFormatException ignored) {
            }

            // fromValue maps each code to its enum. A null result is what checkConditionalFields
            // treats as an unknown code.
            response.transactionStatus = StatusUtils.fromValue(AuthenticationStatus.class, response.transStatusCode);
            response.challengeCompletion = StatusUtils.fromValue(ChallengeCompletion.class, response.challengeCompletionInd);
            response.acsUiType = StatusUtils.fromValue(AcsUiType.class, response.acsUiTypeCode);

            // Only a JSON array yields a map. For example, [{"1":"Mobile"},{"2":"Email"}] gives
            // {1=Mobile, 2=Email}, while any other shape leaves the map null, which the format
            // check reports.
            JsonElement challengeSelectElement = jsonObject.get("challengeSelectInfo");
            if (challengeSelectElement != null) {
                if (challengeSelectElement.isJsonArray()) {
                    response.challengeSelectInfoMap = new LinkedHashMap<>();
                    for (JsonElement value : challengeSelectElement.getAsJsonArray()) {
                        if (value != null && value.isJsonObject() && value.getAsJsonObject().size() > 0) {
                            // Only the first member of each object is kept; an empty object is
                            // skipped, and a later duplicate key overwrites the earlier one.
                            Map.Entry<String, JsonElement> entry = value.getAsJsonObject().entrySet().iterator().next();
                            if (entry.getValue().isJsonPrimitive()) {
                                response.challengeSelectInfoMap.put(entry.getKey(), entry.getValue().getAsString());
                            }
                        }
                    }
                }

            }
            if (jsonObject.get("challengeInfoTextIndicator") != null) {
                response.challengeInfoTextIndicator = StatusUtils.fromValue(DisplayIndicator.class, response.challengeInfoTextIndicatorCode);
            }

            // ImageHolder.from downloads the bitmap while this runs, so parsing a response with
            // images waits on those downloads.
            JsonElement imageElement = jsonObject.get("issuerImage");
            if (imageElement != null) {
                response.issuerImageData = ImageHolder.from(imageElement);
            }

            imageElement = jsonObject.get("psImage");
            if (imageElement != null) {
                response.psImageData = ImageHolder.from(imageElement);
            }


            final JsonElement messageEl = jsonObject.get("messageExtension");
            if (messageEl != null) {
                if (messageEl.isJsonArray()) {
                    Type mapType = new MessageExtensionListTypeToken(this).getType();
                    // The type token supplies the List<MessageExtension> type, so Gson's context
                    // builds the list with whatever adapters are registered.
                    response.messageExtensions = context.deserialize(messageEl, mapType);
                }
            }

            // A decoding failure is only logged; acsHtmlDecoded stays null and the format check
            // then reports acsHTML.
            if (response.acsHtml != null) {
                String byteData = response.acsHtml;
                try {
                    response.acsHtmlDecoded = StringUtils.decodeUrlSafeBase64(byteData);
                } catch (Exception e) {
                    this.logger.warn("Can't make de-base64 for acsHtml", e);
                }
            }

            if (response.acsHtmlRefresh != null) {
                String byteData = response.acsHtmlRefresh;
                try {
                    response.acsHtmlRefreshDecoded = StringUtils.decodeUrlSafeBase64(byteData);
                } catch (Exception e) {
                    this.logger.warn("Can't make de-base64 for acsHtmlRefresh", e);
                }
            }

            return response;
        }

    }

}
