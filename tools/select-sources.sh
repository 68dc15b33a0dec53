#!/usr/bin/env bash
# Copies src/main/java into target/build-src, less the first-commit files named in
# build-excluded.txt (one path a line, relative to src/main/java; '#' starts a comment).
# Usage: select-sources.sh <basedir> <target>
set -euo pipefail
base=$1; out=$2/build-src
rm -rf "$out"; mkdir -p "$out"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$2/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/build-excluded.txt" | grep -v '^$' | sort -u > "$2/excluded-sources.txt" || true
comm -23 "$2/all-sources.txt" "$2/excluded-sources.txt" | while read -r f; do
  mkdir -p "$out/$(dirname "$f")"; cp "$base/src/main/java/$f" "$out/$f"
done
