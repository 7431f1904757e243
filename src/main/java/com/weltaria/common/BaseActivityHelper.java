/*
 * Passes the activity-duration tracking switch to the MobclickAgent analytics agent.
 */
package com.weltaria.common;

import com.umeng.analytics.MobclickAgent;

public class BaseActivityHelper
{
	public static void openActivityDurationTrack(boolean open) {
		MobclickAgent.openActivityDurationTrack(open);
	}
}
