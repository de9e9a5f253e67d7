// Stand-in for the Getui push SDK (com.igexin.sdk.message): the result of a command sent to the SDK.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
