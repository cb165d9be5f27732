-- Seed of the database stand-in, run once by the administrator SYS (password sys) when
-- standin.OracleDatabase creates the database ORCL. Order: users.sql, catalog.sql,
-- dictionary.sql, sample.sql.

-- The user of the sample analytic workspace. A user owns the schema of its name, which lets it
-- create tables, views and sequences there (SESSION_PRIVS derives these rights from it).
CREATE USER GLOBAL PASSWORD 'global';
CREATE SCHEMA GLOBAL AUTHORIZATION GLOBAL;

-- SYS holds the data dictionary views and the OLAP catalog; every user reads them and has SYS on
-- its schema search path (the driver stand-in sets it).
CREATE SCHEMA SYS;
GRANT SELECT ON SCHEMA SYS TO PUBLIC;

-- The stand-in package DBMS_CUBE: its procedures are H2 functions in this schema.
CREATE SCHEMA DBMS_CUBE;

-- The server keeps the database open while it runs, also when no session is connected.
SET DB_CLOSE_DELAY -1;
