#!/usr/bin/env bash
# Starts PostgreSQL 15 on 127.0.0.1:5432 (installing it from Debian's packages if the
# server is absent), with the role hm (password hm) and database hm that the shipped
# settings name, and loads the stand-in schema of stubs/schema.sql.
set -euo pipefail
cd "$(dirname "$0")/.."
BIN=/usr/lib/postgresql/15/bin
DATA=${HM_PGDATA:-/var/tmp/hm-postgres}
if [ ! -x "$BIN/postgres" ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql-15 postgresql-client-15
fi
if ! "$BIN/pg_isready" -q -h 127.0.0.1 -p 5432; then
  if [ ! -s "$DATA/PG_VERSION" ]; then
    mkdir -p "$DATA" && chown postgres "$DATA"
    runuser -u postgres -- "$BIN/initdb" -D "$DATA" -A trust -U postgres >/dev/null
  fi
  runuser -u postgres -- "$BIN/pg_ctl" -D "$DATA" -l "$DATA/server.log" -w \
    -o "-c listen_addresses=127.0.0.1 -p 5432 -k /tmp" start
fi
PSQL="psql -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -p 5432"
$PSQL -U postgres -d postgres -tc "SELECT 1 FROM pg_roles WHERE rolname = 'hm'" | grep -q 1 \
  || $PSQL -U postgres -d postgres -c "CREATE ROLE hm LOGIN CREATEDB PASSWORD 'hm'"
$PSQL -U postgres -d postgres -tc "SELECT 1 FROM pg_database WHERE datname = 'hm'" | grep -q 1 \
  || $PSQL -U postgres -d postgres -c "CREATE DATABASE hm OWNER hm"
PGPASSWORD=hm $PSQL -U hm -d hm -f stubs/schema.sql
