#!/usr/bin/env bash
# Starts the app as the phone does: the seller server stand-in (stubs/SellerServer.java) on
# 127.0.0.1:$PORT, then the launcher activity under Robolectric, and prints the screen that opens.
# Usage: bash tools/start.sh [port]      (state is kept in stub-data/)
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${1:-8080}
java stubs/SellerServer.java --data stub-data --port "$PORT" > stub-data.log 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
for _ in $(seq 50); do (echo > "/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && break; sleep 0.2; done
mvn -B -ntp -q test -Dtest=LaunchScreen -Dseller.server="http://127.0.0.1:$PORT" -Dsurefire.failIfNoSpecifiedTests=false
echo "== Seller server log (stub-data.log):"
cat stub-data.log
