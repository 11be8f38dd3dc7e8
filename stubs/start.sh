#!/usr/bin/env bash
# Starts the app under Robolectric, its host here (stubs/src/stubs/AppStart.java), with the stub
# server, and prints what Home shows; on x86_64 also saves target/home.png.
set -euo pipefail
cd "$(dirname "$0")/.."
graphics=""
[ "$(uname -m)" = x86_64 ] && graphics="-Drobolectric.graphicsMode=NATIVE"
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "-Drobolectric.extra=$graphics"
