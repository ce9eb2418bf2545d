#!/usr/bin/env bash
# Runs a command with a PostgreSQL server in reach: the one that PGHOST and PGPORT name, or else a
# throwaway cluster on 127.0.0.1 that it starts first and stops after. The command finds the
# server in PGHOST, PGPORT, PGUSER and PGPASSWORD.
set -euo pipefail
if [ -n "${PGHOST:-}" ]; then
  exec "$@"
fi
bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
dir=$(mktemp -d)
export PGHOST=127.0.0.1 PGUSER=postgres PGPASSWORD=${PGPASSWORD:-postgres}
export PGPORT=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
echo "$PGPASSWORD" > "$dir/pwfile"
as_owner=()
if [ "$(id -u)" = 0 ]; then
  # PostgreSQL refuses to run as root.
  chown -R postgres "$dir"
  as_owner=(runuser -u postgres --)
fi
stop() {
  "${as_owner[@]}" "$bin/pg_ctl" -D "$dir/data" -m fast stop > /dev/null || true
  rm -rf "$dir"
}
trap stop EXIT
"${as_owner[@]}" "$bin/initdb" -D "$dir/data" -U postgres --pwfile="$dir/pwfile" \
  --auth-local=trust --auth-host=scram-sha-256 > "$dir/initdb.log"
"${as_owner[@]}" "$bin/pg_ctl" -D "$dir/data" -l "$dir/server.log" -w \
  -o "-p $PGPORT -k $dir -c listen_addresses=127.0.0.1 -c max_connections=300" start > /dev/null
"$@"
