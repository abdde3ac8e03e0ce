#!/usr/bin/env bash
# Starts the draw server stand-in (standin.DrawServer) on https://localhost/ and the push server
# stand-in on ws://localhost:8080/android/DXE in the foreground.
# Needs the classes built (mvn -B test or mvn -B test-compile) and port 443 (run as root).
# Usage: bash stubs/standin/draw-server.sh [project dir]
set -euo pipefail
cd "${1:-.}"
bash stubs/standin/keys.sh
exec java -cp "target/classes:$(cat target/standin/classpath.txt)" standin.DrawServer
