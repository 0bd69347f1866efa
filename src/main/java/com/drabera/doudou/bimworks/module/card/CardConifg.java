/*
 * Turns numeric result codes from card engine registration and recognition into localized messages
 * taken from string resources. Both code-to-text maps are static and are filled by the first
 * constructor call using the application context from BimApp, so later instances reuse them. A
 * code with no entry falls back to a generic unknown text followed by the code itself.
 */
package com.drabera.doudou.bimworks.module.card;

import android.content.Context;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;

import java.util.HashMap;
import java.util.Map;

public class CardConifg {
    private Context context;
    /**
     * Static, so all instances share one copy; each map is null until the first constructor call
     * fills it.
     */
    private static Map<Integer, String> registerResults;
    private static Map<Integer, String> recognitionResults;

    public CardConifg() {
        context = BimApp.getInstance().getApplicationContext();
        // Each map is built only while it is still null, so string lookups happen once per
        // process.
        if (registerResults == null) {
            initRegisterResults();
        }

        if (recognitionResults == null) {
            initRecognitionResults();
        }
    }

    /**
     * Codes 0 to -6, -9 and -11 have entries; others such as -7, -8 or -10 get the unknown
     * fallback in getRegisterResult.
     */
    private void initRegisterResults() {
        registerResults = new HashMap<>();
        registerResults.put(0, context.getString(R.string.card_register_result_0));
        registerResults.put(-1, context.getString(R.string.card_register_result_1));
        registerResults.put(-2, context.getString(R.string.card_register_result_2));
        registerResults.put(-3, context.getString(R.string.card_register_result_3));
        registerResults.put(-4, context.getString(R.string.card_register_result_4));
        registerResults.put(-5, context.getString(R.string.card_register_result_5));
        registerResults.put(-6, context.getString(R.string.card_register_result_6));
        registerResults.put(-9, context.getString(R.string.card_register_result_9));
        registerResults.put(-11, context.getString(R.string.card_register_result_11));
    }

    /**
     * Covers 0 to -8, -10 to -13, -99 and -100; -9 has no entry here, unlike the register map.
     */
    private void initRecognitionResults() {
        recognitionResults = new HashMap<>();
        recognitionResults.put(0, context.getString(R.string.card_recognition_result_0));
        recognitionResults.put(-1, context.getString(R.string.card_recognition_result_1));
        recognitionResults.put(-2, context.getString(R.string.card_recognition_result_2));
        recognitionResults.put(-3, context.getString(R.string.card_recognition_result_3));
        recognitionResults.put(-4, context.getString(R.string.card_recognition_result_4));
        recognitionResults.put(-5, context.getString(R.string.card_recognition_result_5));
        recognitionResults.put(-6, context.getString(R.string.card_recognition_result_6));
        recognitionResults.put(-7, context.getString(R.string.card_recognition_result_7));
        recognitionResults.put(-8, context.getString(R.string.card_recognition_result_8));
        recognitionResults.put(-10, context.getString(R.string.card_recognition_result_10));
        recognitionResults.put(-11, context.getString(R.string.card_recognition_result_11));
        recognitionResults.put(-12, context.getString(R.string.card_recognition_result_12));
        recognitionResults.put(-13, context.getString(R.string.card_recognition_result_13));
        recognitionResults.put(-99, context.getString(R.string.card_recognition_result_99));
        recognitionResults.put(-100, context.getString(R.string.card_recognition_result_100));
    }

    public String getRegisterResult(int code) {
        String result = registerResults != null ? registerResults.get(code) : null;
        // An empty resource string counts as missing too; e.g. code -7 returns the unknown text
        // with "-7" appended.
        if (TextUtils.isEmpty(result)) {
            result = context.getString(R.string.card_register_result_unknown) + code;
        }
        return result;
    }

    public String getRecognitionResult(int code) {
        String result = recognitionResults != null ? recognitionResults.get(code) : null;
        if (TextUtils.isEmpty(result)) {
            // Uses the same unknown-code string as getRegisterResult.
            result = context.getString(R.string.card_register_result_unknown) + code;
        }
        return result;
    }
}
