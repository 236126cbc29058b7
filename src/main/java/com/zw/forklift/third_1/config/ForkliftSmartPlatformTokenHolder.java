/*
 * Spring component that reads the base address from forklift.third.tz.url and, once injection is
 * done, has ForkliftSmartPlatformUrlEnum build every API URL from it; a blank property leaves the
 * integration disabled and the URLs unset.
 */
package com.zw.forklift.third_1.config;

import com.zw.forklift.third_1.constant.ForkliftSmartPlatformUrlEnum;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ForkliftSmartPlatformTokenHolder {
    private static final Logger logger = LoggerFactory.getLogger(ForkliftSmartPlatformTokenHolder.class);

    @Value("${forklift.third.tz.url}")
    private String url;

    /**
     * volatile, so a value written by one thread is seen by others without locking.
     */
    private volatile String token;

    private volatile long expireTime;

    @PostConstruct
    public void init() {
        // Skipping assembly when the address is blank keeps getUrl returning null rather than a
        // URL built on an empty base.
        if (isEnable()) {
            ForkliftSmartPlatformUrlEnum.assembleUrl(url);
        }
    }

    public boolean isEnable() {
        return StringUtils.isNotBlank(url);
    }
}
