/*
 * Pages forklift start-up check records, records how a record was handled, and reports every
 * stored handle photo as a media path. The listing path first narrows the requested monitor ids to
 * those the current user may see. It returns an empty page when nothing is left. Otherwise it runs
 * the DAO query inside PageHelperUtil, with the date range widened to whole days.
 */
package com.zw.forklift_1.service.impl;

import com.github.pagehelper.Page;
import com.zw.common.SystemHelper;
import com.zw.forklift_1.dto.check.ForkliftStartingCheckDTO;
import com.zw.forklift_1.dto.check.req.ForkliftCheckRecordHandleReq;
import com.zw.forklift_1.dto.check.req.ForkliftCheckRecordReq;
import com.zw.forklift_1.repository.ForkliftStartingCheckDao;
import com.zw.forklift_1.service.ForkliftStartingCheckService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.service.common.MediaInfoService;
import com.zw.platform.util.PageHelperUtil;

import java.time.LocalTime;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @purpose 开机点检接口实现层
 **/
@Service
public class ForkliftStartingCheckServiceImpl implements ForkliftStartingCheckService, MediaInfoService {
    @Autowired
    private ForkliftStartingCheckDao startingCheckDao;
    @Autowired
    private UserService userService;

    @Override
    public Page<ForkliftStartingCheckDTO> listCheckRecord(ForkliftCheckRecordReq checkRecordReq) {
        // Null here means either the request or the user's visible monitors were empty, so no
        // query is run.
        Set<String> monitorIds = filterUserMonitorId(checkRecordReq.getMonitorIds());
        if (CollectionUtils.isEmpty(monitorIds)) {
            return new Page<>();
        }
        // The start date becomes 00:00 and the end date becomes the last instant of its day, so a
        // range whose start and end fall on the same date covers that whole date.
        return PageHelperUtil.doSelect(checkRecordReq, () -> startingCheckDao.listCheckRecord(monitorIds, checkRecordReq.getStartTime().atTime(LocalTime.MIN), checkRecordReq
                .getEndTime().atTime(LocalTime.MAX), checkRecordReq.getResult()));
    }


    /**
     * Returns the intersection by calling retainAll on the set from userService, so the result is
     * that same set narrowed in place. For example, visible {a,b,c} and requested {b,d} gives {b}.
     * Either side empty gives null, not an empty set.
     */
    private Set<String> filterUserMonitorId(Set<String> paramMonitorId) {
        if (CollectionUtils.isEmpty(paramMonitorId)) {
            return null;
        }
        // 取用户的监控id与用户筛选的监控id的交集
        Set<String> currentUserMonitorIds = userService.getCurrentUserMonitorIds();
        if (CollectionUtils.isEmpty(currentUserMonitorIds)) {
            return null;
        }
        currentUserMonitorIds.retainAll(paramMonitorId);
        return currentUserMonitorIds;
    }

    @Override
    public void updateHandleInfo(ForkliftCheckRecordHandleReq handleReq) {
        // The handler recorded is the current user from SystemHelper, not a value from the
        // request.
        startingCheckDao.updateHandleInfo(handleReq.getId(), handleReq.getHandlePhoto(), handleReq.getHandleRemark(), SystemHelper.getCurrentUsername());
    }

    @Override
    public Set<String> getAllMediaPath() {
        // A null result from the DAO becomes an empty set, so callers never receive null.
        return Optional.ofNullable(startingCheckDao.getAllHandlePhoto()).orElse(new HashSet<>());
    }
}
