#!/usr/bin/env bash
# Builds the MIDlet suite, starts the licence-server stand-in on loopback, then opens MicroEmulator's
# window with the suite as a phone loads it. The stand-in stops when the emulator exits.
set -euo pipefail
cd "$(dirname "$0")"
port="${LICENCE_PORT:-8642}"
mvn -B -q package -DskipTests
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/emulator.classpath
java stubs/licence-server/LicenceServer.java "$port" &
server=$!
trap 'kill "$server" 2>/dev/null' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "$(cat target/emulator.classpath)" \
    org.microemu.app.Main target/dna-1.0.jar
