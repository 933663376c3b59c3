#!/bin/bash
# Copies the app's sources (src/main/java) into target/src-main, less every path that
# build-excludes.txt names (the first word of a line; '#' starts a comment), and adds the
# replacements in stubs/firestore. With a backend URL (the property backend.url), BuildConfig's
# server URLs all point at it; without, they keep the first commit's values.
set -euo pipefail
BASEDIR=$1; OUT=$2; BACKEND_URL=${3:-}
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASEDIR/src/main/java/." "$BASEDIR/stubs/firestore/." "$OUT/"
sed -e 's/#.*//' "$BASEDIR/build-excludes.txt" | awk 'NF {print $1}' | while IFS= read -r path; do
  rm -rf "$OUT/${path#src/main/java/}"
done
if [ -n "$BACKEND_URL" ]; then
  sed -i -E '/(API_URL|Enterprsie_API_URL|LongTermCare_API_URL|SOCKET_URL)$/{n;s#"[^"]*"#"'"${BACKEND_URL%/}"'"#}' \
    "$OUT/com/user/taxi/glad_driver/BuildConfig.java"
fi
