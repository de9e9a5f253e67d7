// Stand-in for the SwiftPass pay SDK's RequestMsg (com.switfpass.pay, not served here): what the
// app hands to PayPlugin.
package com.switfpass.pay.bean;

public class RequestMsg {
    private String tokenId;
    private String tradeType;
    private String appId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
