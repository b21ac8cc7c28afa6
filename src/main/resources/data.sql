-- Reference rows, merged by primary key so that a restart on a file database keeps them as they are.
-- Reference areas (parent of a province = 10000, the nationwide root code MerchantServiceImpl uses).
MERGE INTO area (code, name, level, parent_code) VALUES (110000000, '北京市', 1, 10000);
MERGE INTO area (code, name, level, parent_code) VALUES (110100000, '市辖区', 2, 110000000);
MERGE INTO area (code, name, level, parent_code) VALUES (110200000, '县', 2, 110000000);
MERGE INTO area (code, name, level, parent_code) VALUES (110101000, '东城区', 3, 110100000);
MERGE INTO area (code, name, level, parent_code) VALUES (110102000, '西城区', 3, 110100000);
MERGE INTO area (code, name, level, parent_code) VALUES (310000000, '上海市', 1, 10000);
MERGE INTO area (code, name, level, parent_code) VALUES (310100000, '市辖区', 2, 310000000);
MERGE INTO area (code, name, level, parent_code) VALUES (310104000, '徐汇区', 3, 310100000);
-- Root of the organisation structure: merchants registered without an enterprise go under department 1.
MERGE INTO u_department (id, parent_id, entity_name, company_id, is_available, is_deleted) VALUES (1, 0, '总部', 2915, 1, 0);
-- Platform channels of company 2915; 110003 needs an audit before a merchant may use it.
MERGE INTO channel (id, channel_code, channel_name, channel_type_name, company_id) VALUES (1, '110001', '线上商城', '线上渠道', 2915);
MERGE INTO channel (id, channel_code, channel_name, channel_type_name, company_id) VALUES (2, '110002', '门店', '线下渠道', 2915);
MERGE INTO channel (id, channel_code, channel_name, channel_type_name, company_id) VALUES (3, '110003', '外卖平台', '第三方渠道', 2915);
MERGE INTO org_channel_audit_config (id, channel_code, company_id) VALUES (1, '110003', 2915);
-- Certificate types (OrgCertificateTypeConfigServiceImpl): value -> display name.
MERGE INTO org_certificate_type_config (id, type_value, type_name) VALUES (1, '1', '药品经营许可证');
MERGE INTO org_certificate_type_config (id, type_value, type_name) VALUES (2, '2', '营业执照');
MERGE INTO org_certificate_type_config (id, type_value, type_name) VALUES (3, '3', 'GSP证书');
MERGE INTO org_certificate_type_config (id, type_value, type_name) VALUES (4, '4', '医疗器械经营许可证');
MERGE INTO org_certificate_type_config (id, type_value, type_name) VALUES (9, '9', '第二类医疗器械经营备案凭证');
MERGE INTO org_certificate_type_config (id, type_value, type_name) VALUES (10, '10', '食品经营许可证');
