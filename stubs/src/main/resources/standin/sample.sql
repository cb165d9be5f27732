-- Sample dimension tables of GLOBAL, mapped by the analytic workspace GLOBAL.GLOBAL (catalog.sql).
-- Each table has the invisible column ORA_ROWSCN: a new or updated row takes the next value of
-- SYS.ORA_SCN, and standin.RowScnTrigger stamps the remaining rows after a DELETE, so
-- MAX(ORA_ROWSCN) grows with every change of the table's rows.
--
-- PRODUCT: star (all levels in PRODUCT_DIM), character keys, hierarchy PRIMARY:
--   TOTAL_PRODUCT > CLASS > FAMILY > ITEM.
--   TOTAL_PRODUCT and CLASS are clean. The problems, by row number below:
--   FAMILY  ACC has two parents, HRD and SFT (rows 6, 7);
--           'Accessories' has two parent descriptions, 'Hardware' and 'Software' (rows 6, 7);
--           LTOP is also an ITEM member (row 3): a member repeated at two levels.
--   ITEM    LTOP is also a FAMILY member (row 3);
--           a null member (row 8, description 'Keyboard', as row 7);
--           P300 has a null description (row 13);
--           O100 has two descriptions, 'OS Basic' and 'OS Basic Edition' (rows 9, 10);
--           'Office Suite' is the description of P100 and P200 (rows 11, 12);
--           11 distinct members but 10 distinct descriptions: the counts differ.
--   Distinct members: TOTAL_PRODUCT 1, CLASS 2, FAMILY 5, ITEM 11.
--
-- CUSTOMER: snowflake (REGION in CUSTOMER_REGION, CITY in CUSTOMER_CITY joined by its
--   REGION_ID), numeric keys, hierarchy GEOGRAPHY: REGION > CITY.
--   REGION  5 distinct members at the top level (not 1); region 50 has no city.
--   CITY    4 distinct members, fewer than the 5 of its parent level REGION;
--           104 has two parents, 20 and 40 (cities rows 4, 5);
--           'Dallas' has two parent descriptions, 'South' and 'West' (cities rows 4, 5).
--
-- CHANNEL: star (CHANNEL_DIM), numeric keys, hierarchy PRIMARY: TOTAL_CHANNEL > CHANNEL. Clean:
--   1 and 3 distinct members, each with one description and one parent.

CREATE TABLE GLOBAL.PRODUCT_DIM (
  TOTAL_PRODUCT_ID VARCHAR2(10), TOTAL_PRODUCT_DSC VARCHAR2(30),
  CLASS_ID VARCHAR2(10), CLASS_DSC VARCHAR2(30),
  FAMILY_ID VARCHAR2(10), FAMILY_DSC VARCHAR2(30),
  ITEM_ID VARCHAR2(10), ITEM_DSC VARCHAR2(40),
  ORA_ROWSCN NUMBER INVISIBLE DEFAULT NEXT VALUE FOR SYS.ORA_SCN ON UPDATE NEXT VALUE FOR SYS.ORA_SCN);
INSERT INTO GLOBAL.PRODUCT_DIM (TOTAL_PRODUCT_ID, TOTAL_PRODUCT_DSC, CLASS_ID, CLASS_DSC, FAMILY_ID, FAMILY_DSC, ITEM_ID, ITEM_DSC) VALUES
  ('TOTAL', 'All Products', 'HRD', 'Hardware', 'DTOP', 'Desktops', 'D100', 'Desktop 100'),            -- 1
  ('TOTAL', 'All Products', 'HRD', 'Hardware', 'DTOP', 'Desktops', 'D200', 'Desktop 200'),            -- 2
  ('TOTAL', 'All Products', 'HRD', 'Hardware', 'DTOP', 'Desktops', 'LTOP', 'Laptop Bag'),             -- 3
  ('TOTAL', 'All Products', 'HRD', 'Hardware', 'LTOP', 'Laptops', 'L100', 'Laptop 100'),              -- 4
  ('TOTAL', 'All Products', 'HRD', 'Hardware', 'LTOP', 'Laptops', 'L200', 'Laptop 200'),              -- 5
  ('TOTAL', 'All Products', 'HRD', 'Hardware', 'ACC', 'Accessories', 'A100', 'Mouse'),                -- 6
  ('TOTAL', 'All Products', 'SFT', 'Software', 'ACC', 'Accessories', 'A200', 'Keyboard'),             -- 7
  ('TOTAL', 'All Products', 'SFT', 'Software', 'ACC', 'Accessories', NULL, 'Keyboard'),               -- 8
  ('TOTAL', 'All Products', 'SFT', 'Software', 'OS', 'Operating Systems', 'O100', 'OS Basic'),        -- 9
  ('TOTAL', 'All Products', 'SFT', 'Software', 'OS', 'Operating Systems', 'O100', 'OS Basic Edition'),-- 10
  ('TOTAL', 'All Products', 'SFT', 'Software', 'APPS', 'Applications', 'P100', 'Office Suite'),       -- 11
  ('TOTAL', 'All Products', 'SFT', 'Software', 'APPS', 'Applications', 'P200', 'Office Suite'),       -- 12
  ('TOTAL', 'All Products', 'SFT', 'Software', 'APPS', 'Applications', 'P300', NULL);                 -- 13

CREATE TABLE GLOBAL.CUSTOMER_REGION (
  REGION_ID NUMBER(4), REGION_DSC VARCHAR2(30),
  ORA_ROWSCN NUMBER INVISIBLE DEFAULT NEXT VALUE FOR SYS.ORA_SCN ON UPDATE NEXT VALUE FOR SYS.ORA_SCN);
INSERT INTO GLOBAL.CUSTOMER_REGION (REGION_ID, REGION_DSC) VALUES
  (10, 'North'), (20, 'South'), (30, 'East'), (40, 'West'), (50, 'Central');

CREATE TABLE GLOBAL.CUSTOMER_CITY (
  CITY_ID NUMBER(6), CITY_DSC VARCHAR2(40), REGION_ID NUMBER(4),
  ORA_ROWSCN NUMBER INVISIBLE DEFAULT NEXT VALUE FOR SYS.ORA_SCN ON UPDATE NEXT VALUE FOR SYS.ORA_SCN);
INSERT INTO GLOBAL.CUSTOMER_CITY (CITY_ID, CITY_DSC, REGION_ID) VALUES
  (101, 'Boston', 30),     -- 1
  (102, 'New York', 30),   -- 2
  (103, 'Chicago', 10),    -- 3
  (104, 'Dallas', 20),     -- 4
  (104, 'Dallas', 40);     -- 5

CREATE TABLE GLOBAL.CHANNEL_DIM (
  TOTAL_CHANNEL_ID NUMBER(4), TOTAL_CHANNEL_DSC VARCHAR2(30),
  CHANNEL_ID NUMBER(4), CHANNEL_DSC VARCHAR2(30),
  ORA_ROWSCN NUMBER INVISIBLE DEFAULT NEXT VALUE FOR SYS.ORA_SCN ON UPDATE NEXT VALUE FOR SYS.ORA_SCN);
INSERT INTO GLOBAL.CHANNEL_DIM (TOTAL_CHANNEL_ID, TOTAL_CHANNEL_DSC, CHANNEL_ID, CHANNEL_DSC) VALUES
  (1, 'All Channels', 2, 'Direct Sales'),
  (1, 'All Channels', 3, 'Catalog'),
  (1, 'All Channels', 4, 'Internet');

CREATE TRIGGER GLOBAL.PRODUCT_DIM_SCN AFTER DELETE ON GLOBAL.PRODUCT_DIM CALL 'standin.RowScnTrigger';
CREATE TRIGGER GLOBAL.CUSTOMER_REGION_SCN AFTER DELETE ON GLOBAL.CUSTOMER_REGION CALL 'standin.RowScnTrigger';
CREATE TRIGGER GLOBAL.CUSTOMER_CITY_SCN AFTER DELETE ON GLOBAL.CUSTOMER_CITY CALL 'standin.RowScnTrigger';
CREATE TRIGGER GLOBAL.CHANNEL_DIM_SCN AFTER DELETE ON GLOBAL.CHANNEL_DIM CALL 'standin.RowScnTrigger';
