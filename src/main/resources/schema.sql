CREATE TABLE IF NOT EXISTS zw_c_organization (
    uuid     VARCHAR(64)   NOT NULL PRIMARY KEY,
    name     VARCHAR(255)  NOT NULL,
    entry_dn VARCHAR(1024) NOT NULL,
    pid      VARCHAR(1024)
);

CREATE TABLE IF NOT EXISTS zw_c_user (
    id       VARCHAR(64)  NOT NULL PRIMARY KEY,
    username VARCHAR(64)  NOT NULL UNIQUE,
    password VARCHAR(255) NOT NULL,
    org_id   VARCHAR(64)  NOT NULL
);

CREATE TABLE IF NOT EXISTS zw_c_role (
    id   VARCHAR(64) NOT NULL PRIMARY KEY,
    name VARCHAR(64) NOT NULL UNIQUE
);

CREATE TABLE IF NOT EXISTS zw_c_user_role (
    user_id VARCHAR(64) NOT NULL,
    role_id VARCHAR(64) NOT NULL,
    PRIMARY KEY (user_id, role_id)
);

CREATE TABLE IF NOT EXISTS zw_c_platform_notice (
    id                   VARCHAR(64)  NOT NULL PRIMARY KEY,
    org_id               VARCHAR(64)  NOT NULL,
    title                VARCHAR(255),
    content              TEXT,
    expired_time         DATETIME,
    type                 INT          NOT NULL DEFAULT 0,
    inform_org_id        TEXT,
    create_data_time     DATETIME,
    create_data_username VARCHAR(64),
    update_data_time     DATETIME,
    update_data_username VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_c_offline_export (
    id          VARCHAR(64)  NOT NULL PRIMARY KEY,
    module      VARCHAR(64),
    file_name   VARCHAR(255),
    business_id VARCHAR(64),
    conditions  TEXT,
    digest_id   VARCHAR(64),
    real_path   VARCHAR(1024),
    file_size   BIGINT,
    status      INT,
    user_name   VARCHAR(64),
    create_time DATETIME,
    finish_time DATETIME
);
