package com.brimevel.sdk;

/**
 * @brief
 * 
 *        <p>
 *        This is a class is used to access the resources. It contains only
 *        static final variables that represent all our resources. Each resource
 *        type (e.g. text, layout, drawable) has its own class within R.
 * 
 *        </p>
 */

public final class R {
	public static final class attr {
		public static final int adMobUnitID = 2130771989;
		public static final int applicationId = 2130771988;
		public static final int deviceToken = 2130771987;
		public static final int registrationId = 2130771986;
	}

	public static final class color {
		public static final int black = 2131230728;
		public static final int white = 2131230729;
		public static final int yellow = 2131230727;
	}

	public static final class drawable {
		public static final int aiu = 2130837506;
	}

	public static final class id {
	}

	public static final class layout {
		public static final int main = 2130903078;
	}

	public static final class string {
		public static final int app_name = 2130968576;
		public static final int hello = 2130968604;
	}

	public static final class styleable {
		public static final int com_brimevel_sdk_BrimeVelView_adMobUnitID = 3;
		public static final int com_brimevel_sdk_BrimeVelView_applicationId = 2;
		public static final int com_brimevel_sdk_BrimeVelView_deviceToken = 1;
		public static final int com_brimevel_sdk_BrimeVelView_registrationId = 0;
		public static final int[] com_brimevel_sdk_BrimeVelView = {
				2130771986, 2130771987, 2130771988, 2130771989 };
	}
}
