/*
 * MyBatis mapper for drivers and their fingerprints. Methods with several arguments use @Param so
 * that mapper statements can use names such as orgIds and fuzzyName.
 */
package com.zw.forklift.repository;

import com.zw.forklift.domain.ForkliftDriverDO;
import com.zw.forklift.domain.ForkliftFingerprintDO;
import com.zw.forklift.dto.ForkliftDriverDTO;
import com.zw.forklift.dto.ForkliftMobileDriverDTO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ForkliftDriverDao {
    /**
     * 新增后 driver 带上生成的id
     */
    void addDriver(ForkliftDriverDO driver);

    /**
     * 只修改不为空的字段
     */
    void updateDriver(ForkliftDriverDO driver);

    void deleteDriver(Long id);

    ForkliftDriverDO getDriverById(Long id);

    ForkliftDriverDO getDriverByIdentityCard(String identityCard);

    /**
     * @param simpleQueryParam 模糊匹配姓名或身份证号
     */
    List<ForkliftMobileDriverDTO> listMobileDriverInfo(@Param("orgIds") Collection<String> orgIds,
        @Param("simpleQueryParam") String simpleQueryParam);

    /**
     * Rows for the driver list. They are limited to the given organizations and matched with
     * separate fuzzy name and identity-number terms.
     */
    List<ForkliftDriverDTO> listDriverInfoByParam(@Param("orgIds") Collection<String> orgIds,
        @Param("fuzzyName") String fuzzyName, @Param("fuzzyIdentity") String fuzzyIdentity);

    /**
     * Fetches the fingerprint by driver id, not by a fingerprint id.
     */
    ForkliftFingerprintDO getFingerprint(Long driverId);

    void deleteFingerprint(Long driverId);
}
