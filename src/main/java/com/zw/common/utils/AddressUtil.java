/*
 * Resolves coordinates to an address through a static RestTemplate; the service base URL is copied
 * into a static field when Spring creates this bean.
 */
package com.zw.common.utils;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * 逆地理编码：按经纬度向地址服务(geocoder.url)查询地址
 */
@Component
public class AddressUtil {
    private static final Logger logger = LoggerFactory.getLogger(AddressUtil.class);

    private static final RestTemplate REST_TEMPLATE = new RestTemplate();

    private static String geocoderUrl;

    @Value("${geocoder.url}")
    public void setGeocoderUrl(String url) {
        // inverseAddress depends on this bean having been created, because only this setter fills
        // the static URL.
        geocoderUrl = url;
    }

    /**
     * 查询失败时地址为空
     */
    public static AddressInfo inverseAddress(Double longitude, Double latitude) {
        try {
            // Longitude and latitude fill the URI template variables in that order, producing for
            // example /reverse?location=116.4,39.9.
            return REST_TEMPLATE.getForObject(geocoderUrl + "/reverse?location={longitude},{latitude}",
                AddressInfo.class, longitude, latitude);
        } catch (RestClientException e) {
            // Only RestClientException is caught here; it produces an AddressInfo whose formatted
            // address is null.
            logger.error("逆地理编码失败: {},{}", longitude, latitude, e);
            return new AddressInfo();
        }
    }

    @Data
    public static class AddressInfo {
        private String formattedAddress;
    }
}
