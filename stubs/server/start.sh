#!/bin/sh
# Starts the local stand-in for Google Cloud Vision, Google Translate v2 and Microsoft Translator v3
# (stubs/server/server.py) in the background on 127.0.0.1:${PICTRANSLATOR_SERVER_PORT:-8990}, after installing the Debian
# packages it hands on to when missing. Writes the pid to target/server.pid and the log to
# target/server.log, and returns once the port answers. Stop: kill "$(cat target/server.pid)".
set -e
cd "$(dirname "$0")/../.."
PORT="${PICTRANSLATOR_SERVER_PORT:-8990}"
PACKAGES="tesseract-ocr tesseract-ocr-eng apertium apertium-eng-spa libjpeg-turbo-progs"

missing=""
for p in $PACKAGES; do
    dpkg-query -W -f='${Status}' "$p" 2>/dev/null | grep -q 'install ok installed' || missing="$missing $p"
done
if [ -n "$missing" ]; then
    echo "installing$missing"
    lock=/tmp/pictranslator-apt.lock
    flock "$lock" sh -c "apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends$missing" >/dev/null
fi

answers() {
    python3 -c 'import socket, sys; socket.create_connection(("127.0.0.1", int(sys.argv[1])), 1).close()' "$PORT" 2>/dev/null
}

mkdir -p target
if answers; then
    echo "stub server already answers on http://127.0.0.1:$PORT/"
    exit 0
fi
nohup python3 stubs/server/server.py --port "$PORT" >target/server.log 2>&1 &
echo $! >target/server.pid
i=0
until answers; do
    if ! kill -0 "$(cat target/server.pid)" 2>/dev/null || [ $i -ge 60 ]; then
        echo "stub server did not start:" >&2
        cat target/server.log >&2
        exit 1
    fi
    sleep 0.5
    i=$((i + 1))
done
head -n 1 target/server.log
