// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: what initialisation found, here the
// consent dialog state (unknown: no consent flow runs in the stand-in).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    private final ConsentDialogState consentDialogState;

    AppLovinSdkConfiguration(ConsentDialogState consentDialogState) {
        this.consentDialogState = consentDialogState;
    }

    public ConsentDialogState getConsentDialogState() {
        return consentDialogState;
    }

    public enum ConsentDialogState {
        UNKNOWN,
        APPLIES,
        DOES_NOT_APPLY
    }
}
