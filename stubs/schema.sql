-- Stand-in: the tables and functions of the larger application's database that
-- this project reads and calls, with only the columns it names. Not the real schema.

CREATE TABLE IF NOT EXISTS hm_domain (id bigint PRIMARY KEY, timezone text);
CREATE TABLE IF NOT EXISTS hive_ap (macaddress text PRIMARY KEY, owner bigint, timezoneoffset int);
CREATE TABLE IF NOT EXISTS application (id bigint PRIMARY KEY, appcode int);
CREATE TABLE IF NOT EXISTS custom_application (id bigint PRIMARY KEY, appcode int);
CREATE TABLE IF NOT EXISTS application_profile (id bigint PRIMARY KEY, owner bigint);
CREATE TABLE IF NOT EXISTS appprofile_app (profile_id bigint, app_id bigint);
CREATE TABLE IF NOT EXISTS appprofile_custom_app (profile_id bigint, customapp_id bigint);

-- The v2 rollup functions: each records its call and argument in rowup_v2_calls.
CREATE TABLE IF NOT EXISTS rowup_v2_calls (id serial PRIMARY KEY, name text, argument bigint, called timestamptz DEFAULT clock_timestamp());

CREATE OR REPLACE FUNCTION f_init_rowup_v2(cutoff bigint) RETURNS int AS $$
  INSERT INTO rowup_v2_calls (name, argument) VALUES ('f_init_rowup_v2', cutoff) RETURNING id;
$$ LANGUAGE sql;

CREATE OR REPLACE FUNCTION f_create_rowup_job_v2() RETURNS int AS $$
  INSERT INTO rowup_v2_calls (name) VALUES ('f_create_rowup_job_v2') RETURNING id;
$$ LANGUAGE sql;

CREATE OR REPLACE FUNCTION f_rowup_all_v2() RETURNS int AS $$
  INSERT INTO rowup_v2_calls (name) VALUES ('f_rowup_all_v2') RETURNING id;
$$ LANGUAGE sql;
