package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils;

/**
 * Constants shared by the screens: the purchase flag, the interstitial rate and the checklist table.
 */
public class Global {
    /**
     * Restored by App from PREF_BOOLEAN_IS_INAPPPURCHASE and set by a successful purchase.
     */
    public static boolean IS_INAPP_PURCHASE_BOOLEAN = false;
    public static final String PREF_BOOLEAN_IS_INAPPPURCHASE = "is_inapp_purchase";
    /**
     * An interstitial is offered on every AD_MOB_TRANSACTION_INT-th navigation.
     */
    public static final int AD_MOB_TRANSACTION_INT = 3;

    public static final String MT_TABLE = "mt_table";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_ISM = "is_material";
    public static final String COLUMN_ISSELECTED = "is_selected";
    /**
     * COLUMN_ISM values: rows of the material list and of the tool list.
     */
    public static final int MATERIAL_ID = 1;
    public static final int TOOL_ID = 2;
}
