#!/bin/bash
# Copies the app's sources (src/main/java) into target/src-main, less every path that
# build-excludes.txt names (the first word of a line; '#' starts a comment).
set -euo pipefail
BASEDIR=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASEDIR/src/main/java/." "$OUT/"
sed -e 's/#.*//' "$BASEDIR/build-excludes.txt" | awk 'NF {print $1}' | while IFS= read -r path; do
  rm -rf "$OUT/${path#src/main/java/}"
done
