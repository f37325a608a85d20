package com.privador.android.sdk;

enum Warning {
    /**
     * Each warning carries its code, a string resource for its message, and a severity; only SW04
     * is MEDIUM, the others are HIGH.
     */
    SW01("SW01", StringIds.threeds_device_jailbroken_warning,
            j.b.a.a.l_2.a_2.HIGH),
    SW02("SW02",  StringIds.threeds_sdk_integrity_tampered_warning,
            j.b.a.a.l_2.a_2.HIGH),
    SW03("SW03", StringIds.threeds_emulator_used_warning,
            j.b.a.a.l_2.a_2.HIGH),
    SW04("SW04", StringIds.threeds_debugger_attached_warning,
            j.b.a.a.l_2.a_2.MEDIUM),
    SW05("SW05", StringIds.threeds_os_not_supported_warning,
            j.b.a.a.l_2.a_2.HIGH);

    Warning(String code, int messageResId, j.b.a.a.l_2.a_2 severity) {
        this.code = code;
        this.messageResId = messageResId;
        this.severity = severity;
    }

    String code;
    int messageResId;
    j.b.a.a.l_2.a_2 severity;

    public String getCode() {
        return code;
    }

    public int getMessageResId() {
        return messageResId;
    }

    public j.b.a.a.l_2.a_2 getSeverity() {
        return severity;
    }
}
