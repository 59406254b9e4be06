#!/bin/bash
# include.sh BASEDIR BUILD_DIR : copies the parts of src/main/java named in build-include.txt (one folder or file a line,
# relative to src/main/java; '#' starts a comment; a line '!path' leaves that file or folder out again) into BUILD_DIR/included-src, the build's source folder, until the whole tree compiles.
set -euo pipefail
BASE=$1; OUT=$2/included-src
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/build-include.txt" | grep -v '^$' | while read -r p; do
  if [[ $p == !* ]]; then rm -rf "$OUT/${p#!}"; else cp -r --parents "$p" "$OUT/"; fi
done
