/*
 * Handles the daily work statistics GET. Spring binds and validates request parameters into a
 * query object. The raw request, that query, the validation outcome and the report service are
 * then handed together to AppVersionUtil.getResultDataNew, and its return value becomes the
 * response body.
 */
package com.zw.app.controller.forklift;

import com.zw.app.entity.forklift.AppForkliftDailyWorkQuery;
import com.zw.app.service.forklift.AppForkliftWorkReportService;
import com.zw.app.util.AppVersionUtil;
import com.zw.app.util.common.AppResultBean;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>应用描述：叉车工作统计</p>
 */

@Controller
@RequestMapping("/app/forklift/work/report")
public class AppForkliftWorkReportController {

	@Autowired
    private AppForkliftWorkReportService workReportService;
	
	/**
	 * <p>叉车作业日运营统计</p>
	 */
	@RequestMapping(value = "/daily", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean getForkliftDailyWorkStatistic(HttpServletRequest request, @Validated AppForkliftDailyWorkQuery dailyWorkQuery, BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, dailyWorkQuery, result, workReportService);
    }
}
