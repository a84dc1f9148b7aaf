#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests on a clean checkout, installing first what Debian
# provides and the build needs: aapt and the framework resources it links against (the stand-in
# server's own packages are installed by stubs/server/start.sh).
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi
# The stand-in for the translation and vision services (stubs/server), for the tests that call them;
# stopped afterwards when this run started it.
port="${PICTRANSLATOR_SERVER_PORT:-8990}"
server=$(sh stubs/server/start.sh)
echo "$server"
case "$server" in *"already answers"*) started="" ;; *) started=$(cat target/server.pid) ;; esac
trap '[ -z "$started" ] || kill "$started" 2>/dev/null || true' EXIT
mvn -B -ntp test -Dpictranslator.server="http://127.0.0.1:$port/" "$@"
