/*
 * MyBatis mapper that stores one operation log record.
 */
package com.zw.platform.repository.modules;

import com.zw.platform.domain.reportManagement.form.LogSearchForm;

public interface LogSearchDao {
    void addLog(LogSearchForm form);
}
