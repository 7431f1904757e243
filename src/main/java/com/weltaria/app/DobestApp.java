/*
 * Sets the app up as a non-game app on creation, then turns off activity duration tracking and
 * starts the ad platform, passing the classes in registerActList when any are present.
 */
package com.weltaria.app;

import com.weltaria.ad.AdsManagerTemplate;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;

import java.util.ArrayList;
import java.util.List;

public class DobestApp extends UserApp
{
	protected List<Class<?>> registerActList = new ArrayList<Class<?>>();

	@Override
	public void onCreate() {
		super.onCreate();
        isGameApp = false;
	}

	/**
	 * 只在主进程初始化的方法
	 */
	@Override
	public void doInitAppInMainProcess() {
		super.doInitAppInMainProcess();
		BaseActivityHelper.openActivityDurationTrack(false);

		// An empty list selects the no-argument initPlatform, so a subclass must add its activity
		// classes before this method runs for them to be passed.
		if(registerActList.size() == 0){
			AdsManagerTemplate.getInstance().initPlatform();
		}else{
            AdsManagerTemplate.getInstance().initPlatform(registerActList);
		}

	}
}
