#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests on a clean checkout, installing first what Debian
# provides and the build needs: aapt and the framework resources it links against.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi
mvn -B -ntp test "$@"
