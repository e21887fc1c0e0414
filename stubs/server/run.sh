#!/usr/bin/env bash
# Starts the stand-in for the app's backend (StubServer) on this machine: run.sh [port], 8080 by
# default, 0 for a free port. Compiles the server with javac against Gson 2.10.1 from ~/.m2.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
[ -f "$gson" ] || mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.10.1
out="$(mktemp -d)"
javac -d "$out" -cp "$gson" "$here"/java/ru/landeno/memoword/server/*.java
exec java -cp "$out:$here/resources:$gson" ru.landeno.memoword.server.StubServer "${1:-8080}"
