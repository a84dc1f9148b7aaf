// Stand-in for the AdMob SDK's ResponseInfo: identifies the ad response an ad or load error came from.
package com.google.android.gms.ads;

public final class ResponseInfo {

    private final String responseId;

    ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }

    @Override
    public String toString() {
        return "{ \"Response ID\": \"" + responseId + "\", \"Mediation Adapter Class Name\": \"null\" }";
    }
}
