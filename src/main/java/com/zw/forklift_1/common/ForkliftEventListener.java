/*
 * Reacts to forklift events by pushing driver bindings to ForkliftTZSmartPlatform. A single driver
 * is added directly, a changed forklift refreshes all its bound drivers, and a changed driver
 * refreshes all its bound forklifts. The bound sets come from ForkliftDriverRelatedDao.
 */
package com.zw.forklift_1.common;

import com.zw.forklift.third_1.ForkliftTZSmartPlatform;
import com.zw.forklift_1.event.ForkliftAddDriverEvent;
import com.zw.forklift_1.event.ForkliftDriverUpdateEvent;
import com.zw.forklift_1.event.ForkliftUpdateEvent;
import com.zw.forklift_1.repository.ForkliftDriverRelatedDao;

import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * 叉车相关事件的监听
 */
@Component
public class ForkliftEventListener {
    @Autowired
    private ForkliftTZSmartPlatform tzSmartPlatform;
    @Autowired
    private ForkliftDriverRelatedDao relatedDao;

    /**
     * 监听推送数据需要 添加驾驶人
     */
    @EventListener
    public void forkliftAddDriver(ForkliftAddDriverEvent event) {
        tzSmartPlatform.forkliftAddDriver(event.getMonitorId(), event.getDriverId());
    }

    /**
     * 更新叉车信息时刷新所有已绑定驾驶人信息
     */
    @EventListener
    public void forkliftUpdate(ForkliftUpdateEvent event) {
        // A null or empty set ends the handler without calling the platform, so an unbound
        // forklift causes no push.
        Set<String> bindDriverId = relatedDao.getBindDriverId(event.getMonitorId());
        if (CollectionUtils.isEmpty(bindDriverId)) {
            return;
        }
        tzSmartPlatform.forkliftAddDriver(event.getMonitorId(), bindDriverId);
    }

    /**
     * 更新驾驶员时刷新所有绑定了该驾驶员的叉车信息
     */
    @EventListener
    public void forkliftDriverUpdate(ForkliftDriverUpdateEvent event) {
        // The driver-side refresh follows the same rule, and uses the plural platform method for a
        // set of forklift ids.
        Set<String> bindForklift = relatedDao.getBindForklift(event.getDriverId());
        if (CollectionUtils.isEmpty(bindForklift)) {
            return;
        }
        tzSmartPlatform.forkliftAddDriverMore(event.getDriverId(), bindForklift);
    }
}
