CREATE TABLE IF NOT EXISTS accounting_unit_info (
    id BIGINT PRIMARY KEY,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS channel (
    id BIGINT PRIMARY KEY,
    channel_code VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS enterprise_org_info (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    org_code VARCHAR(255),
    company_id BIGINT,
    level INT,
    parent_enterprise_id BIGINT,
    business_status INT,
    longitude DECIMAL(18,6),
    latitude DECIMAL(18,6),
    contact_name VARCHAR(255),
    contact_mobile_no VARCHAR(255),
    contact_email VARCHAR(255),
    contact_province_code BIGINT,
    contact_city_code BIGINT,
    contact_region_code BIGINT,
    contact_detail_address VARCHAR(255),
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS jdqy_store_batch_init (
    id BIGINT PRIMARY KEY,
    merchant_id BIGINT,
    channel_code VARCHAR(255),
    longitude DECIMAL(18,6),
    latitude DECIMAL(18,6),
    begin_date VARCHAR(255),
    end_date VARCHAR(255),
    store_flag INT DEFAULT 0,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS merchant_enterprise_info (
    id BIGINT PRIMARY KEY,
    business_licence_url VARCHAR(255),
    enterprise_legal_front_attach_path VARCHAR(255),
    enterprise_legal_reverse_attach_path VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS order_return_setting (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    allow_return INT,
    return_days INT,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_address (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    company_id BIGINT,
    address_type INT,
    province_code BIGINT,
    city_code BIGINT,
    region_code BIGINT,
    detail_address VARCHAR(255),
    longitude VARCHAR(255),
    latitude VARCHAR(255),
    is_available INT,
    is_deleted INT DEFAULT 0,
    create_userid BIGINT,
    update_userid BIGINT,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_certificate (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    certificate_type VARCHAR(255),
    certificate_name VARCHAR(255),
    certificate_no VARCHAR(255),
    file_url VARCHAR(255),
    period_begin DATETIME,
    period_end DATETIME,
    is_available INT,
    is_deleted INT DEFAULT 0,
    create_userid BIGINT,
    update_userid BIGINT,
    company_id BIGINT,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_channel (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    channel_code VARCHAR(255),
    status VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_channel_audit_config (
    id BIGINT PRIMARY KEY,
    channel_code VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_contacts (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    company_id BIGINT,
    is_main INT,
    name VARCHAR(255),
    mobile_no VARCHAR(255),
    tel_no VARCHAR(255),
    email VARCHAR(255),
    qq VARCHAR(255),
    post_code VARCHAR(255),
    country_code VARCHAR(255),
    country_name VARCHAR(255),
    province_code VARCHAR(255),
    province_name VARCHAR(255),
    city_code VARCHAR(255),
    city_name VARCHAR(255),
    region_code VARCHAR(255),
    region_name VARCHAR(255),
    detail_address VARCHAR(255),
    position VARCHAR(255),
    sex VARCHAR(255),
    fax VARCHAR(255),
    weixin VARCHAR(255),
    is_available INT,
    is_deleted INT DEFAULT 0,
    create_userid BIGINT,
    update_userid BIGINT,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_coverage_point (
    lng DOUBLE,
    lat DOUBLE,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_delivery_channel (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    support_self_distribution INT,
    is_merchant_special_delivery INT,
    is_self_pick_up INT,
    is_express_delivery INT,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_info (
    id BIGINT PRIMARY KEY,
    company_id BIGINT,
    org_code VARCHAR(255),
    org_name VARCHAR(255),
    org_type VARCHAR(255),
    third_org_code VARCHAR(255),
    parent_org_code VARCHAR(255),
    prescription_org_code VARCHAR(255),
    data_source VARCHAR(255),
    sys_source VARCHAR(255),
    contact_name VARCHAR(255),
    mobile_no VARCHAR(255),
    contact_province_code BIGINT,
    contact_city_code BIGINT,
    contact_region_code BIGINT,
    contact_detail_address VARCHAR(255),
    longitude DECIMAL(18,6),
    latitude DECIMAL(18,6),
    logo_url VARCHAR(255),
    contact_information VARCHAR(255),
    is_available INT,
    is_deleted INT DEFAULT 0,
    create_userid BIGINT,
    update_userid BIGINT,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_wms_info (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    wms_sys_code VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

-- A store's week: one row per weekday (1 Monday .. 7 Sunday) and calendar kind (time_type 1 business, 2 delivery);
-- type 2 = open all day, otherwise the day's slots are store_calendar_items rows.
CREATE TABLE IF NOT EXISTS store_calendar (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    time_type BIGINT,
    week INT,
    type INT,
    business_state INT,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS store_calendar_items (
    id BIGINT PRIMARY KEY,
    store_calendar_id BIGINT,
    org_id BIGINT,
    begin_date VARCHAR(255),
    end_date VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS store_location (
    id BIGINT PRIMARY KEY,
    code VARCHAR(255),
    store_id BIGINT,
    location_type INT,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS store_org_info (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    merchant_id BIGINT,
    channel_code VARCHAR(255),
    store_status INT,
    business_state VARCHAR(255),
    cooperation_status INT,
    warehouse_type INT,
    cs_tek_group_id VARCHAR(255),
    price_coefficient DECIMAL(18,4),
    delivery VARCHAR(255),
    medical_insurance_status INT,
    medical_insurance_code VARCHAR(255),
    contact_name VARCHAR(255),
    mobile_no VARCHAR(255),
    province_code BIGINT,
    city_code BIGINT,
    region_code BIGINT,
    detail_address VARCHAR(255),
    longitude DECIMAL(18,6),
    latitude DECIMAL(18,6),
    logo_url VARCHAR(255),
    contact_information VARCHAR(255),
    allow_prescription INT,
    e_prescription_service INT,
    rx_order_flag VARCHAR(255),
    not_rx_order_flag VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

-- A store's POS terminal supplier, keyed by the store's org id.
CREATE TABLE IF NOT EXISTS store_terminal_supplier (
    id BIGINT PRIMARY KEY,
    supplier_code VARCHAR(255),
    supplier_name VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_new_org_setting (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    status INT,
    third_delivery_channel_code VARCHAR(255),
    third_delivery_channel_name VARCHAR(255),
    org_channel_sort INT,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS third_org_sync_log (
    id BIGINT PRIMARY KEY,
    merchant_id BIGINT,
    store_id BIGINT,
    type INT,
    status INT,
    sys_source VARCHAR(255),
    client_ip VARCHAR(255),
    request_data VARCHAR(65535),
    response_data VARCHAR(65535),
    create_time DATETIME,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS u_department (
    id BIGINT PRIMARY KEY,
    parent_id BIGINT,
    code VARCHAR(255),
    entity_id BIGINT,
    entity_type INT,
    entity_name VARCHAR(255),
    company_id BIGINT,
    is_available INT,
    is_deleted INT DEFAULT 0,
    create_userid BIGINT,
    update_userid BIGINT,
    create_time DATETIME,
    update_time DATETIME
);

-- User authority rows written by UserWriteManage (UserAuthMapper), ids come from the database.
CREATE TABLE IF NOT EXISTS u_user_auth (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    entity_type INT,
    entity_id BIGINT,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);
-- Areas (misc service's table, read by MiscMapper): 9-digit codes; level 1 province, 2 city, 3 county/district.
CREATE TABLE IF NOT EXISTS area (
    code INT NOT NULL PRIMARY KEY,
    name VARCHAR(64) NOT NULL,
    level INT NOT NULL,
    parent_code INT
);
