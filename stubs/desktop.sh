#!/usr/bin/env bash
# Stand-in desktop for a machine without one: runs "$@" with a display (Xvfb when DISPLAY is unset),
# a system tray (trayer), a D-Bus session with gvfs, the stand-in browser and file handler
# (stubs/desktop-open, registered through the XDG files in stubs/xdg, logging to $DESKTOP_OPEN_LOG)
# and the vendor servers' stand-in (stubs/VendorServer.java on 127.0.0.1:443, serving a copy of
# stubs/www at $VENDOR_WWW; every JVM started here reaches it through JAVA_TOOL_OPTIONS).
# It stops all it started when the command ends and returns the command's status.
# Usage: bash stubs/desktop.sh CMD...
set -u
stubs=$(cd "$(dirname "$0")" && pwd)
if [ -z "${DESKTOP_SH_BUS:-}" ]; then
	DESKTOP_SH_BUS=1 exec dbus-run-session -- bash "$0" "$@"
fi

work=$(mktemp -d)
pids=()
stop() {
	kill "${pids[@]}" 2>/dev/null
	wait 2>/dev/null
	rm -rf "$work"
}
trap stop EXIT

if [ -z "${DISPLAY:-}" ]; then
	n=90
	while [ -e /tmp/.X$n-lock ]; do n=$((n+1)); done
	Xvfb :$n -screen 0 1280x1024x24 +extension RECORD -nolisten tcp >/dev/null 2>&1 &
	pids+=($!)
	export DISPLAY=:$n
	for i in $(seq 100); do xdpyinfo >/dev/null 2>&1 && break; sleep 0.1; done
fi
trayer --edge top --align right --widthtype request --height 24 >/dev/null 2>&1 &
pids+=($!)

cp -r "$stubs/xdg" "$stubs/www" "$work/"
export XDG_DATA_HOME=$work/xdg/data XDG_CONFIG_HOME=$work/xdg/config PATH=$stubs:$PATH
export DESKTOP_OPEN_LOG=$work/opened.log VENDOR_WWW=$work/www
: > "$DESKTOP_OPEN_LOG"

names=www.vendor.example,activation.vendor.example,download1.vendor.example,download2.vendor.example,download3.vendor.example
keytool -genkeypair -keystore "$work/vendor.p12" -storepass stand-in -alias vendor -keyalg RSA -validity 7 \
	-dname CN=www.vendor.example -ext "SAN=dns:${names//,/,dns:}" >/dev/null 2>&1
keytool -exportcert -keystore "$work/vendor.p12" -storepass stand-in -alias vendor -file "$work/vendor.cer" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$work/trust.p12" -storepass stand-in -alias vendor -file "$work/vendor.cer" >/dev/null 2>&1
java "$stubs/VendorServer.java" "$work/vendor.p12" stand-in "$work/www" >/dev/null 2>&1 &
pids+=($!)
for i in $(seq 100); do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.2; done

export JAVA_TOOL_OPTIONS="${JAVA_TOOL_OPTIONS:-} -Djdk.net.hosts.file=$stubs/hosts -Djavax.net.ssl.trustStore=$work/trust.p12 -Djavax.net.ssl.trustStorePassword=stand-in"
"$@"
