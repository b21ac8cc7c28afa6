CREATE TABLE IF NOT EXISTS accounting_unit_info (
    id BIGINT PRIMARY KEY,
    unit_code VARCHAR(255),
    unit_name VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS channel (
    id BIGINT PRIMARY KEY,
    channel_code VARCHAR(255),
    channel_name VARCHAR(255),
    channel_type_name VARCHAR(255),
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

CREATE TABLE IF NOT EXISTS merchant_certificate_code_relation (
    id BIGINT PRIMARY KEY,
    merchant_id BIGINT,
    certificate_type VARCHAR(255),
    brief_code VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS merchant_flag (
    id BIGINT PRIMARY KEY,
    merchant_id BIGINT,
    flag_name VARCHAR(255),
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
    is_default INT DEFAULT 0,
    contact_name VARCHAR(255),
    contact_mobile VARCHAR(255),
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
    is_private INT,
    period_begin DATETIME,
    period_end DATETIME,
    audit_status INT,
    is_available INT,
    is_deleted INT DEFAULT 0,
    create_userid BIGINT,
    update_userid BIGINT,
    company_id BIGINT,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_certificate_type_config (
    id BIGINT PRIMARY KEY,
    type_value VARCHAR(255),
    type_name VARCHAR(255),
    is_deleted INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS org_channel (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    channel_code VARCHAR(255),
    audit_status INT,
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

-- A store's delivery coverage: one row per polygon, poi = its points as a JSON array of {lng, lat}.
CREATE TABLE IF NOT EXISTS org_coverage_point (
    org_id BIGINT,
    poi VARCHAR(65535),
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
    org_name_lan2 VARCHAR(255),
    org_type VARCHAR(255),
    parent_id BIGINT,
    third_org_code VARCHAR(255),
    parent_org_code VARCHAR(255),
    prescription_org_code VARCHAR(255),
    data_source VARCHAR(255),
    -- merchant fields written by the third-party sync and the master-data applications
    merchant_type VARCHAR(255),
    business_status VARCHAR(255),
    business_type INT,
    third_org_type VARCHAR(255),
    system_source VARCHAR(255),
    main_data_id VARCHAR(255),
    main_part_type VARCHAR(255),
    medical_insurance_status VARCHAR(255),
    merchant_org_type VARCHAR(255),
    price_strategy VARCHAR(255),
    audit_status VARCHAR(255),
    control_set VARCHAR(255),
    logo_url VARCHAR(255),
    contact_information VARCHAR(255),
    sys_source VARCHAR(255),
    contact_name VARCHAR(255),
    mobile_no VARCHAR(255),
    contact_province_code BIGINT,
    contact_city_code BIGINT,
    contact_region_code BIGINT,
    contact_detail_address VARCHAR(255),
    longitude DECIMAL(18,6),
    latitude DECIMAL(18,6),
    update_username VARCHAR(255),
    is_available INT,
    is_deleted INT DEFAULT 0,
    create_userid BIGINT,
    update_userid BIGINT,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_sales_area (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    area_code INT,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS org_wms_info (
    id BIGINT PRIMARY KEY,
    org_id BIGINT,
    wms_sys_code VARCHAR(255),
    wms_org_code VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

-- A store's calendar: one row per weekday (1 Monday .. 7 Sunday) and time_type (1 business, 2 delivery);
-- type 2 = open all day, otherwise the day's slots are the store_calendar_items rows.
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

-- What a store sells: type 1 a category, 2 a brand (business_id/business_name from the product service).
CREATE TABLE IF NOT EXISTS store_business (
    id BIGINT PRIMARY KEY,
    store_id BIGINT,
    merchant_id BIGINT,
    type INT,
    business_id BIGINT,
    business_name VARCHAR(255),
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

-- A store's in-store devices (POS, cameras, ...), bound to a location by id and code.
CREATE TABLE IF NOT EXISTS store_equipment (
    id BIGINT PRIMARY KEY,
    store_id BIGINT,
    store_location_id BIGINT,
    location_code VARCHAR(255),
    terminal_code VARCHAR(255),
    terminal_name VARCHAR(255),
    terminal_type INT,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

-- A store's floor plan (written by the POS): location_type 1 hall, 2 area, 3 table; parent_id = the enclosing location;
-- status = a table's state.
CREATE TABLE IF NOT EXISTS store_location (
    id BIGINT PRIMARY KEY,
    code VARCHAR(255),
    store_id BIGINT,
    location_type INT,
    parent_id BIGINT,
    name VARCHAR(255),
    status INT,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

-- A store's cash boxes (written by the POS) and the cashier (user) holding each.
CREATE TABLE IF NOT EXISTS store_money_box (
    id BIGINT PRIMARY KEY,
    store_id BIGINT,
    box_code VARCHAR(255),
    box_name VARCHAR(255),
    user_id BIGINT,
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
    business_state INT,
    delivery VARCHAR(255),
    pos_authorize_status INT,
    logo_url VARCHAR(255),
    contact_information VARCHAR(255),
    cs_tek_group_id VARCHAR(255),
    cooperation_status INT,
    warehouse_type INT,
    price_coefficient DECIMAL(18,4),
    medical_insurance_status INT,
    medical_insurance_code VARCHAR(255),
    contact_name VARCHAR(255),
    mobile_no VARCHAR(255),
    province_code BIGINT,
    city_code BIGINT,
    region_code BIGINT,
    detail_address VARCHAR(255),
    detail_address_lan2 VARCHAR(255),
    longitude DECIMAL(18,6),
    latitude DECIMAL(18,6),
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

-- Merchant master-data applications: apply_type 1 new merchant, 2 update; apply_status 1 under review, 2 approved, 3 rejected.
CREATE TABLE IF NOT EXISTS register_merchant_apply (
    apply_id BIGINT PRIMARY KEY,
    apply_type INT,
    apply_status INT,
    reject_reason VARCHAR(255),
    org_id BIGINT,
    enterprise_id BIGINT,
    company_id BIGINT,
    data_source VARCHAR(255),
    main_data_id VARCHAR(255),
    org_name VARCHAR(255),
    main_part_type VARCHAR(255),
    medical_insurance_status VARCHAR(255),
    contact_name VARCHAR(255),
    contact_mobile_no VARCHAR(255),
    contact_province_code BIGINT,
    contact_city_code BIGINT,
    contact_region_code BIGINT,
    contact_detail_address VARCHAR(255),
    longitude DECIMAL(18,6),
    latitude DECIMAL(18,6),
    business_certificate_no VARCHAR(255),
    drug_business_licence VARCHAR(255),
    pre_merchant_info_obj VARCHAR(65535),
    is_deleted INT DEFAULT 0,
    create_userid BIGINT,
    create_username VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME
);

-- Users' favourites (written by the front end); type 3 = a store, entity_id = the store id.
CREATE TABLE IF NOT EXISTS u_favorite (
    id BIGINT PRIMARY KEY,
    user_id BIGINT,
    type INT,
    entity_id BIGINT,
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

-- Users (written by the user centre), read for their names.
CREATE TABLE IF NOT EXISTS u_user (
    id BIGINT PRIMARY KEY,
    username VARCHAR(255),
    company_id BIGINT,
    is_deleted INT DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);

-- Calls of the master-data system (push and review callback) with their answers.
CREATE TABLE IF NOT EXISTS register_merchant_apply_sync_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    request_url VARCHAR(255),
    request_data VARCHAR(65535),
    response_data VARCHAR(65535),
    create_username VARCHAR(255),
    update_username VARCHAR(255),
    create_time DATETIME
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
