#!/bin/bash
# Copies src/main/java and stubs/java into target/app-src, leaving out the files listed in build/excluded.txt
# (paths under src/main/java that don't compile yet). Args: <basedir> <build dir>
set -euo pipefail
base="$1"; out="$2/app-src"
rm -rf "$out"; mkdir -p "$out"
cp -r "$base/src/main/java/." "$out/"
if [ -d "$base/stubs/java" ]; then cp -r "$base/stubs/java/." "$out/"; fi
grep -v '^\s*\(#\|$\)' "$base/build/excluded.txt" | (cd "$out" && xargs -r rm -f)
