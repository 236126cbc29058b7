/*
 * Builds operation log records stamped with the current time and, when someone is logged in, with
 * that user's organization, then saves them through LogSearchDao. addLogBean fills in the user
 * name when the form has none.
 */
package com.zw.platform.service.reportManagement.impl;

import com.zw.common.SystemHelper;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.reportManagement.form.LogSearchForm;
import com.zw.platform.repository.modules.LogSearchDao;
import com.zw.platform.service.reportManagement.LogSearchService;

import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogSearchServiceImpl implements LogSearchService {
    @Autowired
    private LogSearchDao logSearchDao;

    @Autowired
    private UserService userService;

    @Override
    public void addLog(String ipAddress, String message, String logSource, String module, String brand,
        String plateColor) {
        LogSearchForm form = new LogSearchForm();
        form.setEventDate(new Date());
        form.setIpAddress(ipAddress);
        form.setMessage(message);
        form.setLogSource(logSource);
        form.setModule(module);
        form.setBrand(brand);
        // Plate color is stored as a number only when every character is a digit; null, an empty
        // string or text such as "blue" gives null.
        form.setPlateColor(StringUtils.isNumeric(plateColor) ? Integer.valueOf(plateColor) : null);
        // With no logged-in user, the organization is left unset.
        if (Objects.nonNull(SystemHelper.getCurrentUsername())) {
            form.setGroupId(userService.getCurrentUserOrg().getUuid());
        }
        addLogBean(form);
    }

    @Override
    public void addLogBean(LogSearchForm form) {
        // A user name already on the form is kept; otherwise the current user's name is used.
        if (Objects.isNull(form.getUsername())) {
            form.setUsername(SystemHelper.getCurrentUsername());
        }
        logSearchDao.addLog(form);
    }
}
