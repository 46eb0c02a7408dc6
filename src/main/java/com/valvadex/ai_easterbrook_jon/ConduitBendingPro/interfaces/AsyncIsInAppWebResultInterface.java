/*
 * Single-method callback that hands one boolean result to its implementer.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.interfaces;

public interface AsyncIsInAppWebResultInterface {
    void AsyncIsInAppWebResultResponse(boolean Result);
}
