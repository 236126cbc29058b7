/*
 * Serves paged daily, weekly and monthly organization report lists by sending filtered queries to
 * a remote HTTP service and post-processing the rows that come back. Each public method checks the
 * query and may narrow the org id set by a name keyword through OrganizationService. It writes the
 * narrowed set back onto the query, builds a string parameter map, sends it with HttpClientUtil,
 * and passes the response to PassCloudResultBean.getPageInstance. The callback it supplies parses
 * the items JSON into DTOs and turns their Word and Excel file paths into media server URLs. The
 * query object is changed before the parameter map is read from it, so that order of steps
 * matters.
 */
package com.zw.xz.service.report.org.impl;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.PassCloudResultBean;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.platform.basic.core.ConfigHelper;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.xz.constant.XzPaasCloudUrlEnum;
import com.zw.xz.dto.report.org.XzOrgReportDailyDTO;
import com.zw.xz.dto.report.org.XzOrgReportMonthlyDTO;
import com.zw.xz.dto.report.org.XzOrgReportWeeklyDTO;
import com.zw.xz.dto.report.org.query.XzOrgReportDailyQuery;
import com.zw.xz.dto.report.org.query.XzOrgReportMonthlyQuery;
import com.zw.xz.dto.report.org.query.XzOrgReportWeeklyQuery;
import com.zw.xz.service.report.org.XzOrgReportService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class XzOrgReportServiceImpl implements XzOrgReportService {

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private ConfigHelper configHelper;

    /**
     * With a non-blank keyword, returns a new HashSet of whatever ids getOrgIdsByOrgName yields
     * for that keyword within the given ids, so any repeated ids collapse. With a blank or null
     * keyword, it returns the very set that was passed in, not a copy.
     */
    private Set<String> filterOrgId(Set<String> orgId, String filterOrgName) {
        if (StringUtils.isNotBlank(filterOrgName)) {
            return new HashSet<>(organizationService.getOrgIdsByOrgName(filterOrgName, orgId));
        } else {
            return orgId;
        }
    }

    @SuppressWarnings("all")
    @Override
    public PassCloudResultBean getOrgDailyReport(XzOrgReportDailyQuery query) throws Exception {
        // A missing org id set or a missing date returns the default empty page before any remote
        // call is made.
        if (CollectionUtils.isEmpty(query.getOrgIds()) || Objects.isNull(query.getStartDate())
            || Objects.isNull(query.getEndDate())) {
            // 参数非法
            return PassCloudResultBean.getDefaultPageInstance();
        }
        // 过滤企业id
        Set<String> filterOrgIds = filterOrgId(query.getOrgIds(), query.getSimpleQueryParam());
        // If the keyword leaves no org id, the empty page is returned rather than sending an empty
        // organizationIds parameter.
        if (CollectionUtils.isEmpty(filterOrgIds)) {
            return PassCloudResultBean.getDefaultPageInstance();
        }

        // This must come before getDailyQueryCondition, which reads the ids back from the query;
        // the caller's query object is changed in place.
        query.setOrgIds(filterOrgIds);
        Map<String, String> queryCondition = getDailyQueryCondition(query);
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.ORG_REPORT_DAILY_LIST_URL, queryCondition);

        // getPageInstance gets the raw response and this callback, which turns the items JSON into
        // daily DTOs; a null or empty parse result yields a fresh empty list.
        return PassCloudResultBean.getPageInstance(queryResult, items -> {
            List<XzOrgReportDailyDTO> dailyDTOList = JSONObject.parseArray(items, XzOrgReportDailyDTO.class);
            if (CollectionUtils.isEmpty(dailyDTOList)) {
                return new ArrayList<>();
            }
            // Both file paths go through getFileFTPUrl, so blank paths become empty strings and
            // every other path gets the media server prefix.
            dailyDTOList.forEach(entity -> {
                entity.setWordFileUrl(getFileFTPUrl(entity.getWordFileUrl()));
                entity.setExcelFileUrl(getFileFTPUrl(entity.getExcelFileUrl()));
            });
            return dailyDTOList;
        });
    }

    /**
     * Org ids are joined with commas, and both dates are formatted as eight digits in yyyyMMdd
     * order with no separators.
     */
    private Map<String, String> getDailyQueryCondition(XzOrgReportDailyQuery query) {
        Map<String, String> condition = new HashMap<>(16);
        condition.put("organizationIds", String.join(",", query.getOrgIds()));
        condition.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        condition.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        // emailSendFlag is sent only when it is set; a null flag leaves the parameter out of the
        // request.
        if (Objects.nonNull(query.getEmailSendFlag())) {
            condition.put("emailSendFlag", query.getEmailSendFlag().toString());
        }
        // The query's page and limit are sent under the names page and pageSize.
        condition.put("page", String.valueOf(query.getPage()));
        condition.put("pageSize", String.valueOf(query.getLimit()));

        return condition;
    }

    /**
     * A null or blank path gives an empty string. With SSL enabled, the path gets the relative
     * prefix /mediaserver, so a path /r/a.docx becomes /mediaserver/r/a.docx. Otherwise, the
     * configured media server address is put in front of the path.
     */
    private String getFileFTPUrl(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return "";
        }

        if (configHelper.isSslEnabled()) {
            return "/mediaserver" + filePath;
        } else {
            return configHelper.getMediaServer() + filePath;
        }
    }

    @SuppressWarnings("all")
    @Override
    public PassCloudResultBean getOrgWeeklyReport(XzOrgReportWeeklyQuery query) throws Exception {
        // Weekly reports are chosen by month, not by a date range; missing ids or a blank month
        // return the empty page.
        if (CollectionUtils.isEmpty(query.getOrgIds()) || StringUtils.isBlank(query.getMonth())) {
            // 参数非法
            return PassCloudResultBean.getDefaultPageInstance();
        }
        // 过滤企业id
        Set<String> filterOrgIds = filterOrgId(query.getOrgIds(), query.getSimpleQueryParam());
        if (CollectionUtils.isEmpty(filterOrgIds)) {
            return PassCloudResultBean.getDefaultPageInstance();
        }

        // Same as the daily flow: the narrowed ids have to be on the query before
        // getWeeklyQueryCondition reads them.
        query.setOrgIds(filterOrgIds);
        Map<String, String> queryCondition = getWeeklyQueryCondition(query);
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.ORG_REPORT_WEEKLY_LIST_URL, queryCondition);

        return PassCloudResultBean.getPageInstance(queryResult, items -> {
            List<XzOrgReportWeeklyDTO> weeklyDTOList = JSONObject.parseArray(items, XzOrgReportWeeklyDTO.class);
            if (CollectionUtils.isEmpty(weeklyDTOList)) {
                return new ArrayList<>();
            }
            weeklyDTOList.forEach(entity -> {
                entity.setWordFileUrl(getFileFTPUrl(entity.getWordFileUrl()));
                entity.setExcelFileUrl(getFileFTPUrl(entity.getExcelFileUrl()));
            });
            return weeklyDTOList;
        });
    }

    private Map<String, String> getWeeklyQueryCondition(XzOrgReportWeeklyQuery query) {
        Map<String, String> condition = new HashMap<>(16);
        condition.put("organizationIds", String.join(",", query.getOrgIds()));
        // The month is converted from yyyy-MM to yyyyMM, which only drops the dash.
        condition.put("month", DateUtil.formatDate(query.getMonth(), "yyyy-MM", "yyyyMM"));
        condition.put("page", String.valueOf(query.getPage()));
        condition.put("pageSize", String.valueOf(query.getLimit()));

        return condition;
    }

    @SuppressWarnings("all")
    @Override
    public PassCloudResultBean getOrgMonthlyReport(XzOrgReportMonthlyQuery query) throws Exception {
        // Monthly reports are checked the same way as weekly ones: missing ids or a blank month
        // give the empty page.
        if (CollectionUtils.isEmpty(query.getOrgIds()) || StringUtils.isBlank(query.getMonth())) {
            // 参数非法
            return PassCloudResultBean.getDefaultPageInstance();
        }
        // 过滤企业id
        Set<String> filterOrgIds = filterOrgId(query.getOrgIds(), query.getSimpleQueryParam());
        if (CollectionUtils.isEmpty(filterOrgIds)) {
            return PassCloudResultBean.getDefaultPageInstance();
        }

        query.setOrgIds(filterOrgIds);
        Map<String, String> queryCondition = getMonthlyQueryCondition(query);
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.ORG_REPORT_MONTHLY_LIST_URL, queryCondition);

        return PassCloudResultBean.getPageInstance(queryResult, items -> {
            List<XzOrgReportMonthlyDTO> monthlyDTOList = JSONObject.parseArray(items, XzOrgReportMonthlyDTO.class);
            if (CollectionUtils.isEmpty(monthlyDTOList)) {
                return new ArrayList<>();
            }
            monthlyDTOList.forEach(entity -> {
                entity.setWordFileUrl(getFileFTPUrl(entity.getWordFileUrl()));
                entity.setExcelFileUrl(getFileFTPUrl(entity.getExcelFileUrl()));
            });
            return monthlyDTOList;
        });
    }

    /**
     * Same as the weekly parameters, plus the optional emailSendFlag, which is left out when null.
     */
    private Map<String, String> getMonthlyQueryCondition(XzOrgReportMonthlyQuery query) {
        Map<String, String> condition = new HashMap<>(16);
        condition.put("organizationIds", String.join(",", query.getOrgIds()));
        condition.put("month", DateUtil.formatDate(query.getMonth(), "yyyy-MM", "yyyyMM"));
        if (Objects.nonNull(query.getEmailSendFlag())) {
            condition.put("emailSendFlag", query.getEmailSendFlag().toString());
        }
        condition.put("page", String.valueOf(query.getPage()));
        condition.put("pageSize", String.valueOf(query.getLimit()));

        return condition;
    }
}
