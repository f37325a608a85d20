/*
 * Lists device warnings, each holding a code string equal to its constant name, a string resource
 * id for its message and a severity. SW04 is the only MEDIUM warning, and the other four are HIGH.
 */
package com.privador.android.sdk;

import app.auth.DeviceWarning;

enum Warning {
    SW01("SW01", R.string.threeds_device_jailbroken_warning,
            DeviceWarning.Severity.HIGH),
    SW02("SW02",  R.string.threeds_sdk_integrity_tampered_warning,
            DeviceWarning.Severity.HIGH),
    SW03("SW03", R.string.threeds_emulator_used_warning,
            DeviceWarning.Severity.HIGH),
    SW04("SW04", R.string.threeds_debugger_attached_warning,
            DeviceWarning.Severity.MEDIUM),
    SW05("SW05", R.string.threeds_os_not_supported_warning,
            DeviceWarning.Severity.HIGH);

    Warning(String code, int messageResId, DeviceWarning.Severity severity) {
        this.code = code;
        this.messageResId = messageResId;
        this.severity = severity;
    }

    String code;
    int messageResId;
    DeviceWarning.Severity severity;

    public String getCode() {
        return code;
    }

    public int getMessageResId() {
        return messageResId;
    }

    public DeviceWarning.Severity getSeverity() {
        return severity;
    }
}
