INSERT IGNORE INTO zw_c_organization (uuid, name, ou, entry_dn, pid)
VALUES ('6e3b7c1a-0f2d-4d1e-9a55-1b2f3c4d5e60', '平台', 'platform', 'ou=platform,ou=organization', 'ou=organization');

-- admin / admin123
INSERT IGNORE INTO zw_c_user (id, username, password, org_id)
VALUES ('a1f0c2d3-4b5e-4f60-8a71-92b3c4d5e6f7', 'admin',
        '{bcrypt}$2a$10$qoO4mv9b4B.410Ki4aOtuOpXURJ2P5uNt1ynWhHgXOkafIezOJUKa',
        '6e3b7c1a-0f2d-4d1e-9a55-1b2f3c4d5e60');

INSERT IGNORE INTO zw_c_role (id, name) VALUES ('ROLE_ADMIN', 'ROLE_ADMIN');

INSERT IGNORE INTO zw_c_user_role (user_id, role_id) VALUES ('a1f0c2d3-4b5e-4f60-8a71-92b3c4d5e6f7', 'ROLE_ADMIN');

INSERT IGNORE INTO zw_c_role (id, name) VALUES ('alarm_template_setting', 'alarm_template_setting');

INSERT IGNORE INTO zw_c_user_role (user_id, role_id)
VALUES ('a1f0c2d3-4b5e-4f60-8a71-92b3c4d5e6f7', 'alarm_template_setting');
