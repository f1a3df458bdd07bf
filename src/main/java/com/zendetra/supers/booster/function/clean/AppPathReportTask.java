/*
 * Builds one statistics event and sends it through StatisticsReporter, then logs the other-app
 * label. The event carries a fixed operation id, the shared collector's current package, the
 * accumulated path text and the collector's other-app label. All of these are read when run is
 * called, not when the task is constructed, so the event reflects the collector's state at that
 * moment.
 */
package com.zendetra.supers.booster.function.clean;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

class AppPathReportTask implements Runnable {

	final AppPathHandler owner;
	/**
	 * Read only through toString inside run, so any appends made after construction but before run
	 * are included in the remark.
	 */
	final StringBuilder appPaths;

	AppPathReportTask(AppPathHandler appPathHandler,
			StringBuilder appPathAccess) {
		this.owner = appPathHandler;
		this.appPaths = appPathAccess;
	}

	@Override
	public void run() {

			// 上报记录的AppPath访问记录
			StatisticsBean bean = StatisticsBean.create();
			bean.operationId = "app_sd_ins";
			bean.location = owner.collector.currentPackage;
			bean.remark = appPaths.toString();
			bean.relativeObject = owner.collector.buildOtherAppLabel();

			StatisticsReporter.report(bean);
			Loger.i("AppPath", "应用名：" + bean.relativeObject);
	}
}
