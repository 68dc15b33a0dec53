#!/usr/bin/env bash
# The start command: runs the program under Robolectric (tools/start/StartCommand.java).
#   tools/start.sh                       launcher activity (first run, or a later run: prefs kept in target/start-state)
#   tools/start.sh HomeActivity k=v,...  start at an activity with intent extras
# More: -Dstart.action=... -Dstart.type=... -Dstart.data=... -Dstart.wait=ms -Dstart.offline=true as extra arguments.
set -euo pipefail
cd "$(dirname "$0")/.."
args=()
if [ $# -gt 0 ] && [[ "$1" != -* ]]; then args+=("-Dstart.activity=$1"); shift; fi
if [ $# -gt 0 ] && [[ "$1" != -* ]]; then args+=("-Dstart.extras=$1"); shift; fi
exec mvn -B -q test -Dtest=StartCommand -Dstart.state=target/start-state -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false "${args[@]}" "$@"
