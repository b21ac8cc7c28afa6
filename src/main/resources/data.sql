-- Reference areas (parent of a province = 10000, the nationwide root code MerchantServiceImpl uses).
INSERT INTO area (code, name, level, parent_code) VALUES (110000000, '北京市', 1, 10000);
INSERT INTO area (code, name, level, parent_code) VALUES (110100000, '市辖区', 2, 110000000);
INSERT INTO area (code, name, level, parent_code) VALUES (110200000, '县', 2, 110000000);
INSERT INTO area (code, name, level, parent_code) VALUES (110101000, '东城区', 3, 110100000);
-- Root of the organisation structure: merchants registered without an enterprise go under department 1.
INSERT INTO u_department (id, parent_id, entity_name, company_id, is_available, is_deleted) VALUES (1, 0, '总部', 2915, 1, 0);
