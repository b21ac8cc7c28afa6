-- Reference areas (parent of a province = 10000, the nationwide root code MerchantServiceImpl uses).
INSERT INTO area (code, name, level, parent_code) VALUES (110000000, '北京市', 1, 10000);
INSERT INTO area (code, name, level, parent_code) VALUES (110100000, '市辖区', 2, 110000000);
INSERT INTO area (code, name, level, parent_code) VALUES (110200000, '县', 2, 110000000);
INSERT INTO area (code, name, level, parent_code) VALUES (110101000, '东城区', 3, 110100000);
-- Certificate types (OrgCertificateTypeConfigServiceImpl): value -> display name.
INSERT INTO org_certificate_type_config (id, type_value, type_name) VALUES (1, '1', '药品经营许可证');
INSERT INTO org_certificate_type_config (id, type_value, type_name) VALUES (2, '2', '营业执照');
INSERT INTO org_certificate_type_config (id, type_value, type_name) VALUES (3, '3', 'GSP证书');
INSERT INTO org_certificate_type_config (id, type_value, type_name) VALUES (4, '4', '医疗器械经营许可证');
INSERT INTO org_certificate_type_config (id, type_value, type_name) VALUES (9, '9', '第二类医疗器械经营备案凭证');
INSERT INTO org_certificate_type_config (id, type_value, type_name) VALUES (10, '10', '食品经营许可证');
