/*
 * Single-method callback that hands one String value to its implementer.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.interfaces.Dialog;

public interface TitleDialogInterface {
    void TitleDialogInterfaceResponse(String Name);
}
