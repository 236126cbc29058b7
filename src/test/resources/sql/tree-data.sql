INSERT INTO zw_c_organization (uuid, name, ou, entry_dn, pid) VALUES
 ('org-east', '东区车队', 'east', 'ou=east,ou=platform,ou=organization', 'ou=platform,ou=organization');
INSERT INTO zw_c_group (id, name, org_id) VALUES
 ('grp-1', '平台一组', '6e3b7c1a-0f2d-4d1e-9a55-1b2f3c4d5e60'), ('grp-2', '东区叉车组', 'org-east');
INSERT INTO zw_c_user_group (user_id, group_id) VALUES
 ('a1f0c2d3-4b5e-4f60-8a71-92b3c4d5e6f7', 'grp-1'), ('a1f0c2d3-4b5e-4f60-8a71-92b3c4d5e6f7', 'grp-2');
INSERT INTO zw_m_vehicle_type (id, vehicle_type) VALUES ('vt-truck', '货车'), ('vt-forklift', '叉车');
INSERT INTO zw_m_vehicle_info (id, brand, plate_color, org_id, vehicle_type) VALUES
 ('veh-1', '藏A00001', 1, '6e3b7c1a-0f2d-4d1e-9a55-1b2f3c4d5e60', 'vt-truck'),
 ('veh-2', '叉车001', 1, 'org-east', 'vt-forklift'),
 ('veh-3', '叉车002', 1, 'org-east', 'vt-forklift');
INSERT INTO zw_m_device_info (id, device_number, device_type) VALUES ('dev-1', '1000001', '1'), ('dev-2', '1000002', '11');
INSERT INTO zw_m_sim_card_info (id, simcard_number) VALUES ('sim-1', '13800000001'), ('sim-2', '13800000002');
INSERT INTO zw_m_config (id, monitor_id, device_id, sim_card_id) VALUES
 ('cfg-1', 'veh-1', 'dev-1', 'sim-1'), ('cfg-2', 'veh-2', 'dev-2', 'sim-2');
INSERT INTO zw_c_group_monitor (group_id, monitor_id) VALUES ('grp-1', 'veh-1'), ('grp-2', 'veh-2'), ('grp-2', 'veh-3');
