package com.zw.platform.basic.repository;

import com.zw.platform.basic.dto.VehicleDTO;

public interface VehicleDao {
    boolean insert(VehicleDTO vehicle);

    boolean update(VehicleDTO vehicle);

    boolean delete(String id);

    String getIdByName(String name);
}
