/*
 * MyBatis mapper for vehicle insurance: it reads every existing policy number and inserts a batch
 * of new policies.
 */
package com.zw.platform.repository.modules;

import com.zw.platform.domain.basicinfo.form.VehicleInsuranceForm;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface VehicleInsuranceDao {
    /**
     * 所有保险单号
     */
    Set<String> getAllInsuranceNum();

    boolean addBatchVehicleInsurance(@Param("insuranceList") List<VehicleInsuranceForm> insuranceList);
}
