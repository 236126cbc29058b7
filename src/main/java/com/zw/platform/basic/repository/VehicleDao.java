/*
 * Data access for vehicles: insert, update and delete report their outcome as a boolean, and
 * lookups go by id, plate name or a set of names.
 */
package com.zw.platform.basic.repository;

import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.dto.VehicleDTO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VehicleDao {
    boolean insert(VehicleDTO vehicle);

    boolean update(VehicleDTO vehicle);

    boolean delete(String id);

    String getIdByName(String name);

    VehicleDTO getById(String id);

    List<MonitorBaseDTO> getByNames(@Param("names") Collection<String> names);
}
