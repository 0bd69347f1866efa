/*
 * Names of the shared-preferences file and keys used by the framework.
 * DefaultRecordModuleTickCallback keeps its record count in the PRE_APP_GKCONFIG file.
 */
package com.drabera.mobile.android.frameworks.service.util;

public class HNAPreferences {
	public static final String PRE_APP_GKCONFIG = "PRE_APP_GKCONFIG";
	public static final String KEY_REGISTER_RESULT = "KEY_REGISTER_RESULT";
	public static final String KEY_APP_VERSION = "KEY_APP_VERSION";
	public static final String KEY_FIRST_SYSTEM = "KEY_FIRST_SYSTEM";
	public static final String KEY_LANGUAGE_TYPE = "KEY_LANGUAGE_TYPE";
}
