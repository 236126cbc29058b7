/*
 * Builds each endpoint enum's full address from one base address when the bean is created. The
 * base comes from paas.cloud.url; that property has no default, so a missing value makes startup
 * fail.
 */
package com.zw.config;

import com.zw.forklift_1.constant.ForkliftPaasCloudUrlEnum;
import com.zw.platform.util.report.PaasCloudAlarmUrlEnum;
import com.zw.platform.util.report.PaasCloudHBaseAccessEnum;
import com.zw.platform.util.report.PaasCloudUrlEnum;
import com.zw.talkback.constant.TalkbackPaasUrlEnum;
import com.zw.xz.constant.XzPaasCloudUrlEnum;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 启动时按数据平台(paas)地址拼装各接口的完整地址
 */
@Component
public class PaasCloudUrlConfig {
    @Value("${paas.cloud.url}")
    private String paasCloudUrl;

    @PostConstruct
    public void init() {
        // All six enums get the same base address, so code that reads their URLs should run after
        // this bean has been initialized.
        PaasCloudUrlEnum.assembleUrl(paasCloudUrl);
        PaasCloudAlarmUrlEnum.assembleUrl(paasCloudUrl);
        PaasCloudHBaseAccessEnum.assembleUrl(paasCloudUrl);
        ForkliftPaasCloudUrlEnum.assembleUrl(paasCloudUrl);
        TalkbackPaasUrlEnum.assembleUrl(paasCloudUrl);
        XzPaasCloudUrlEnum.assembleUrl(paasCloudUrl);
    }
}
