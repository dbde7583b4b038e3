// Stand-in for the MobileCore ad SDK's callback, which no registry serves.
package com.ironsource.mobilcore;

public interface CallbackResponse {
    enum TYPE { CLOSED }

    void onConfirmation(TYPE type);
}
