/*
 * Builds the monthly area report pages. It asks a remote report service for one month and rewrites
 * each report's Word and Excel file paths into download addresses. One method asks for every area;
 * the other first maps the chosen city names to division codes through the division DAO. Both wrap
 * the whole result in a single page, and the path helper reads the SSL and media-server settings
 * from the config helper.
 */
package com.zw.xz.service.report.area.impl;

import com.github.pagehelper.Page;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.platform.basic.core.ConfigHelper;
import com.zw.platform.basic.dto.AdministrativeDivisionDTO;
import com.zw.platform.basic.repository.AdministrativeDivisionDao;
import com.zw.platform.util.paas.PaasCloudUrlUtil;
import com.zw.xz.constant.XzPaasCloudUrlEnum;
import com.zw.xz.dto.report.area.XzAreaReportDTO;
import com.zw.xz.dto.report.area.query.XzAllAreaReportQuery;
import com.zw.xz.dto.report.area.query.XzAreaReportQuery;
import com.zw.xz.service.report.area.XzAreaReportService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能：区域统计月报
 */
@Service
public class XzAreaReportServiceImpl implements XzAreaReportService {

    @Autowired
    private AdministrativeDivisionDao divisionDao;

    @Autowired
    private ConfigHelper configHelper;

    @Override
    public Page<XzAreaReportDTO> listAllAreaReport(XzAllAreaReportQuery query) {
        // The month is reformatted from yyyy-MM to yyyyMM and used as both the start and end
        // bound, so only that single month is requested.
        Map<String, String> queryParam = new HashMap<>(16);
        queryParam.put("startMonth", DateUtil.formatDate(query.getMonth(), "yyyy-MM", "yyyyMM"));
        queryParam.put("endMonth", DateUtil.formatDate(query.getMonth(), "yyyy-MM", "yyyyMM"));
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.AREA_MONTH_REPORT_ALL_URL, queryParam);
        List<XzAreaReportDTO> allAreaMonthReport = PaasCloudUrlUtil.getResultListData(queryResult, XzAreaReportDTO.class);
        // An empty or missing result gives an empty page, and the paging fields are not filled.
        if (CollectionUtils.isEmpty(allAreaMonthReport)) {
            return new Page<>();
        }
        // Paths are rewritten in place before paging, so every returned row carries a full
        // download address.
        allAreaMonthReport.forEach(entity -> {
            entity.setWordFileUrl(getFileFTPUrl(entity.getWordFileUrl()));
            entity.setExcelFileUrl(getFileFTPUrl(entity.getExcelFileUrl()));
        });
        // All rows go into one page: total equals the row count, page count and page number are 1,
        // and the query limit only fills the page size field without trimming any rows.
        Page<XzAreaReportDTO> resultPage = new Page<>();
        resultPage.addAll(allAreaMonthReport);
        resultPage.setTotal(allAreaMonthReport.size());
        resultPage.setPages(1);
        resultPage.setPageNum(1);
        resultPage.setPageSize(query.getLimit().intValue());
        return resultPage;
    }

    /**
     * Turns a stored file path into a download address, and a blank path gives an empty string.
     * With SSL on, the relative /mediaserver prefix is added, so /r/a.docx becomes
     * /mediaserver/r/a.docx; otherwise the configured media-server address is put in front of the
     * path.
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

    @Override
    public Page<XzAreaReportDTO> listAreaReport(XzAreaReportQuery query) {
        // Cities of the fixed province are matched by name against the requested areas, and only
        // non-blank division codes are kept; the set drops duplicate codes.
        List<AdministrativeDivisionDTO> cityList = divisionDao.getCityByProvinceName("西藏自治区");
        Set<String> areaCodes = cityList.stream().filter(
                city -> query.getAreas().contains(city.getCityName())).map(AdministrativeDivisionDTO::getDivisionsCode).filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());
        // When no city matches, there is nothing to ask for, so an empty page is returned without
        // calling the remote service.
        if (CollectionUtils.isEmpty(areaCodes)) {
            return new Page<>();
        }
        Map<String, String> queryParam = new HashMap<>(16);
        queryParam.put("startMonth", DateUtil.formatDate(query.getMonth(), "yyyy-MM", "yyyyMM"));
        queryParam.put("endMonth", DateUtil.formatDate(query.getMonth(), "yyyy-MM", "yyyyMM"));
        if (CollectionUtils.isNotEmpty(query.getAreas())) {
            queryParam.put("areas", String.join(",", areaCodes));
        }
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.AREA_MONTH_REPORT_URL, queryParam);
        List<XzAreaReportDTO> areaMonthReport = PaasCloudUrlUtil.getResultListData(queryResult, XzAreaReportDTO.class);
        if (CollectionUtils.isEmpty(areaMonthReport)) {
            return new Page<>();
        }
        areaMonthReport.forEach(entity -> {
            entity.setWordFileUrl(getFileFTPUrl(entity.getWordFileUrl()));
            entity.setExcelFileUrl(getFileFTPUrl(entity.getExcelFileUrl()));
        });
        Page<XzAreaReportDTO> resultPage = new Page<>();
        resultPage.addAll(areaMonthReport);
        resultPage.setTotal(areaMonthReport.size());
        resultPage.setPages(1);
        resultPage.setPageNum(1);
        resultPage.setPageSize(query.getLimit().intValue());
        return resultPage;
    }
}
