/*
 * Serves a GET on the base path. Spring binds request parameters into a query object, only its
 * monitor ID goes to the work area service, and whatever the service returns is wrapped in a new
 * AppResultBean.
 */
package com.zw.app.controller.forklift;

import com.zw.app.entity.forklift.AppForkliftWorkAreaQuery;
import com.zw.app.service.forklift.AppForkliftWorkAreaService;
import com.zw.app.util.common.AppResultBean;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>应用描述：叉车工作统计</p>
 */

@Controller
@RequestMapping("/app/forklift/work/area")
public class AppForkliftWorkAreaController {

	@Autowired
	private AppForkliftWorkAreaService workAreaService;

	/**
	 * <p>获取叉车工作区域名称</p>
	 */
	@RequestMapping(value = "", method = {RequestMethod.GET})
	@ResponseBody
	public AppResultBean getForkliftWorkArea(AppForkliftWorkAreaQuery query) {
		// Only the monitor ID is read from the query; any other fields it carries are ignored
		// here.
		return new AppResultBean(workAreaService.getForkliftWorkArea(query.getMonitorId()));
	}
}
