/*
 * Data access for administrative divisions that looks up prefecture-level cities by province name.
 */
package com.zw.platform.basic.repository;

import com.zw.platform.basic.dto.AdministrativeDivisionDTO;

import java.util.List;

public interface AdministrativeDivisionDao {
    /**
     * 省下的地级行政区
     */
    List<AdministrativeDivisionDTO> getCityByProvinceName(String provinceName);
}
