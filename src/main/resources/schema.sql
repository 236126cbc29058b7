CREATE TABLE IF NOT EXISTS zw_c_organization (
    uuid     VARCHAR(64)   NOT NULL PRIMARY KEY,
    name     VARCHAR(255)  NOT NULL,
    ou       VARCHAR(255)  NOT NULL,
    entry_dn VARCHAR(1024) NOT NULL,
    pid      VARCHAR(1024),
    organization_code VARCHAR(64),
    address  VARCHAR(255)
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

-- 菜单资源(sort_order 为资源码)及角色可用的菜单，editable：app排序是否可编辑
CREATE TABLE IF NOT EXISTS zw_c_resource (
    id            VARCHAR(64)  NOT NULL PRIMARY KEY,
    resource_name VARCHAR(255) NOT NULL,
    sort_order    INT          NOT NULL
);

CREATE TABLE IF NOT EXISTS zw_c_role_resource (
    role_id     VARCHAR(64) NOT NULL,
    resource_id VARCHAR(64) NOT NULL,
    editable    INT         NOT NULL DEFAULT 0,
    PRIMARY KEY (role_id, resource_id)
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

CREATE TABLE IF NOT EXISTS zw_c_group (
    id     VARCHAR(64)  NOT NULL PRIMARY KEY,
    name   VARCHAR(255) NOT NULL,
    org_id VARCHAR(64)  NOT NULL
);

CREATE TABLE IF NOT EXISTS zw_c_group_monitor (
    group_id   VARCHAR(64) NOT NULL,
    monitor_id VARCHAR(64) NOT NULL,
    PRIMARY KEY (group_id, monitor_id)
);

CREATE TABLE IF NOT EXISTS zw_c_user_group (
    user_id  VARCHAR(64) NOT NULL,
    group_id VARCHAR(64) NOT NULL,
    PRIMARY KEY (user_id, group_id)
);

CREATE TABLE IF NOT EXISTS zw_m_vehicle_category (
    id               VARCHAR(64) NOT NULL PRIMARY KEY,
    vehicle_category VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS zw_m_vehicle_type (
    id               VARCHAR(64) NOT NULL PRIMARY KEY,
    vehicle_type     VARCHAR(64) NOT NULL,
    vehicle_category VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_vehicle_info (
    id               VARCHAR(64)  NOT NULL PRIMARY KEY,
    brand            VARCHAR(64)  NOT NULL UNIQUE,
    alias            VARCHAR(64),
    plate_color      INT,
    org_id           VARCHAR(64)  NOT NULL,
    vehicle_type     VARCHAR(64),
    vehicle_photo    VARCHAR(255),
    brand_model      VARCHAR(64),
    is_start         INT          NOT NULL DEFAULT 0,
    create_data_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP
);

-- 车辆保险：business_type 逗号分隔，1 年审，2 年检，3 保险
CREATE TABLE IF NOT EXISTS zw_m_vehicle_insurance (
    id                     VARCHAR(64)  NOT NULL PRIMARY KEY,
    vehicle_id             VARCHAR(64)  NOT NULL,
    business_type          VARCHAR(16)  NOT NULL,
    pre_alert              SMALLINT     NOT NULL,
    annual_audit_date      DATE,
    annual_inspection_date DATE,
    insurance_id           VARCHAR(32),
    insurance_type         VARCHAR(64),
    company                VARCHAR(64),
    start_time             DATE,
    end_time               DATE,
    amount_insured         INT,
    discount               DOUBLE,
    actual_cost            DOUBLE,
    agent                  VARCHAR(16),
    phone                  VARCHAR(16),
    remark                 VARCHAR(64),
    create_data_time       DATETIME
);

-- 监控对象的地图图标
CREATE TABLE IF NOT EXISTS zw_m_monitor_icon (
    monitor_id VARCHAR(64)  NOT NULL PRIMARY KEY,
    icon       VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS zw_m_device_info (
    id                   VARCHAR(64)  NOT NULL PRIMARY KEY,
    device_number        VARCHAR(64)  NOT NULL,
    device_name          VARCHAR(64),
    device_type          VARCHAR(16),
    functional_type      VARCHAR(16),
    is_video             INT          NOT NULL DEFAULT 0,
    is_start             INT          NOT NULL DEFAULT 0,
    org_id               VARCHAR(64),
    install_company      VARCHAR(255),
    contacts             VARCHAR(64),
    remark               VARCHAR(255),
    create_data_time     DATETIME,
    create_data_username VARCHAR(64),
    update_data_time     DATETIME,
    update_data_username VARCHAR(64),
    terminal_type        VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_sim_card_info (
    id             VARCHAR(64) NOT NULL PRIMARY KEY,
    simcard_number VARCHAR(64) NOT NULL,
    org_id         VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_config (
    id               VARCHAR(64) NOT NULL PRIMARY KEY,
    monitor_id       VARCHAR(64) NOT NULL UNIQUE,
    monitor_type     VARCHAR(8)  NOT NULL DEFAULT '0',
    device_id        VARCHAR(64) NOT NULL,
    sim_card_id      VARCHAR(64),
    create_data_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS zw_m_sensor_bind (
    monitor_id VARCHAR(64) NOT NULL,
    sensor_id  INT         NOT NULL,
    PRIMARY KEY (monitor_id, sensor_id)
);

CREATE TABLE IF NOT EXISTS zw_m_forklift_info (
    vehicle_id           VARCHAR(64) NOT NULL PRIMARY KEY,
    manufacture_company  VARCHAR(64),
    type                 VARCHAR(32),
    model                VARCHAR(32),
    production_date      DATE,
    crane_load           INT,
    create_data_time     DATETIME,
    create_data_username VARCHAR(64),
    update_data_time     DATETIME,
    update_data_username VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_forklift_driver_info (
    id                     VARCHAR(64) NOT NULL PRIMARY KEY,
    org_id                 VARCHAR(64) NOT NULL,
    name                   VARCHAR(64) NOT NULL,
    credential_num         VARCHAR(64),
    phone                  VARCHAR(32),
    credential_expire_date DATETIME,
    work_status            INT,
    credential_photo_url   VARCHAR(255),
    head_portrait_url      VARCHAR(255),
    face_feature           TEXT,
    create_data_time       DATETIME,
    create_data_username   VARCHAR(64),
    update_data_time       DATETIME,
    update_data_username   VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_forklift_driver_related (
    id               VARCHAR(64) NOT NULL PRIMARY KEY,
    monitor_id       VARCHAR(64) NOT NULL,
    driver_id        VARCHAR(64) NOT NULL,
    directive_id     VARCHAR(64),
    create_data_time DATETIME
);

CREATE TABLE IF NOT EXISTS zw_c_administrative_division (
    divisions_code VARCHAR(12) NOT NULL PRIMARY KEY,
    province_name  VARCHAR(64) NOT NULL,
    city_name      VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS zw_m_professionals_info (
    id               VARCHAR(64) NOT NULL PRIMARY KEY,
    name             VARCHAR(64) NOT NULL,
    org_id           VARCHAR(64) NOT NULL,
    phone            VARCHAR(32),
    create_data_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS zw_m_vehicle_maintain (
    id                   VARCHAR(64) NOT NULL PRIMARY KEY,
    vehicle_id           VARCHAR(64) NOT NULL,
    driver_name          VARCHAR(64),
    date                 DATE        NOT NULL,
    mileage              VARCHAR(32),
    next_date            DATE,
    items                TEXT,
    labor_cost           VARCHAR(32),
    extended_price       VARCHAR(32),
    remark               VARCHAR(255),
    type                 INT         NOT NULL,
    create_data_time     DATETIME,
    create_data_username VARCHAR(64),
    update_data_time     DATETIME,
    update_data_username VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_vehicle_maintain_item (
    id                   VARCHAR(64)  NOT NULL PRIMARY KEY,
    item                 VARCHAR(64)  NOT NULL,
    model                VARCHAR(64),
    part_number          VARCHAR(64),
    units                VARCHAR(16),
    price                VARCHAR(32),
    create_data_time     DATETIME,
    create_data_username VARCHAR(64),
    update_data_time     DATETIME,
    update_data_username VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_vehicle_refuel_record (
    id                   VARCHAR(64)  NOT NULL PRIMARY KEY,
    vehicle_id           VARCHAR(64)  NOT NULL,
    plate_number         VARCHAR(64),
    vehicle_type         VARCHAR(64),
    org_name             VARCHAR(255),
    time                 DATETIME     NOT NULL,
    volume               DOUBLE       NOT NULL,
    mileage              VARCHAR(32)  NOT NULL,
    driver_id            VARCHAR(64),
    driver_name          VARCHAR(64),
    site                 VARCHAR(255),
    remark               VARCHAR(255),
    create_data_time     DATETIME,
    create_data_username VARCHAR(64),
    update_data_time     DATETIME,
    update_data_username VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_c_log_search (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    event_date  DATETIME,
    ip_address  VARCHAR(64),
    username    VARCHAR(64),
    group_id    VARCHAR(64),
    brand       VARCHAR(64),
    plate_color INT,
    message     TEXT,
    log_source  VARCHAR(8),
    module      VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_directive (
    id             VARCHAR(64)  NOT NULL PRIMARY KEY,
    monitor_id     VARCHAR(64)  NOT NULL,
    parameter_name VARCHAR(255),
    parameter_type VARCHAR(64),
    msg_sn         INT,
    status         INT,
    down_time      DATETIME
);

CREATE TABLE IF NOT EXISTS zw_m_fence_info (
    id                   VARCHAR(64) NOT NULL PRIMARY KEY,
    type                 VARCHAR(32) NOT NULL,
    shape                VARCHAR(64) NOT NULL,
    fence_name           VARCHAR(255),
    group_id             VARCHAR(64),
    create_data_time     DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    create_data_username VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_polygon (
    id                   VARCHAR(64) NOT NULL PRIMARY KEY,
    name                 VARCHAR(255),
    type                 VARCHAR(64),
    create_data_time     DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    create_data_username VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_polygon_content (
    polygon_id VARCHAR(64) NOT NULL,
    sort_order INT         NOT NULL,
    longitude  DOUBLE,
    latitude   DOUBLE,
    PRIMARY KEY (polygon_id, sort_order)
);

CREATE TABLE IF NOT EXISTS zw_m_fence_config (
    id                 VARCHAR(64) NOT NULL PRIMARY KEY,
    fence_id           VARCHAR(64) NOT NULL,
    vehicle_id         VARCHAR(64) NOT NULL,
    send_fence_type    INT,
    alarm_source       INT,
    alarm_in_driver    INT,
    alarm_in_platform  INT,
    alarm_out_driver   INT,
    alarm_out_platform INT,
    open_door          INT,
    communication_flag INT,
    gnss_flag          INT,
    send_down_id       INT,
    flag               INT
);

CREATE TABLE IF NOT EXISTS zw_m_forklift_work_area (
    monitor_id           VARCHAR(64) NOT NULL PRIMARY KEY,
    area_id              VARCHAR(64) NOT NULL,
    platform_alarm       INT,
    create_data_time     DATETIME,
    create_data_username VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_forklift_starting_check (
    id                         VARCHAR(64) NOT NULL PRIMARY KEY,
    check_time                 DATETIME,
    monitor_id                 VARCHAR(64) NOT NULL,
    monitor_name               VARCHAR(64),
    monitor_org_name           VARCHAR(255),
    forklift_type              VARCHAR(32),
    power_type                 VARCHAR(64),
    crane_load                 INT,
    check_people               VARCHAR(64),
    result                     INT,
    before_starting_check_item INT,
    after_starting_check_item  INT,
    handle_status              INT         NOT NULL DEFAULT 0,
    check_photo                VARCHAR(255),
    handle_photo               VARCHAR(255),
    handle_remark              VARCHAR(255),
    handle_username            VARCHAR(64),
    handle_time                DATETIME,
    create_data_time           DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS zw_m_alarm_param_template (
    id                   VARCHAR(64) NOT NULL PRIMARY KEY,
    device_type          INT         NOT NULL,
    name                 VARCHAR(64) NOT NULL,
    param_value          TEXT,
    org_id               VARCHAR(64),
    flag                 INT         NOT NULL DEFAULT 1,
    create_data_time     DATETIME,
    create_data_username VARCHAR(64),
    update_data_time     DATETIME,
    update_data_username VARCHAR(64)
);

-- 叉车监控移动端(小程序)的驾驶员，录入指纹的车辆，与车辆的绑定(source 1 外平台同步，2 人脸平台同步)，指纹
CREATE TABLE IF NOT EXISTS zw_m_forklift_driver (
    id                   BIGINT      NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name                 VARCHAR(64) NOT NULL,
    identity_card        VARCHAR(32),
    org_id               VARCHAR(64),
    create_data_time     DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    create_data_username VARCHAR(64),
    update_data_time     DATETIME,
    update_data_username VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_alarm_template_mapping (
    id                   INT         NOT NULL AUTO_INCREMENT PRIMARY KEY,
    template_id          VARCHAR(64) NOT NULL,
    monitor_id           VARCHAR(64) NOT NULL,
    directive_id         VARCHAR(64),
    create_data_time     DATETIME,
    create_data_username VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS zw_m_forklift_driver_input (
    driver_id  BIGINT      NOT NULL PRIMARY KEY,
    monitor_id VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS zw_m_forklift_driver_monitor (
    id               BIGINT      NOT NULL AUTO_INCREMENT PRIMARY KEY,
    driver_id        BIGINT      NOT NULL,
    monitor_id       VARCHAR(64) NOT NULL,
    source           INT         NOT NULL,
    download_result  INT,
    create_data_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    UNIQUE KEY (driver_id, monitor_id, source)
);

CREATE TABLE IF NOT EXISTS zw_m_forklift_fingerprint (
    driver_id        BIGINT NOT NULL PRIMARY KEY,
    fingerprint_id   INT,
    fingerprint_data TEXT
);
