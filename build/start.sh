#!/bin/bash
# The start command: starts the stand-ins and runs the app under Robolectric from its launcher
# screen (View/Logo/LogoActivity), following each screen it opens; what the last one shows goes to
# target/app-start/screen.txt (its visible texts) and target/app-start/screen.png.
#   bash build/start.sh                         no stored account: ends on the login screen
#   bash build/start.sh D001/pass1234/300       an earlier login stored first: logs in by itself
set -euo pipefail
cd "$(dirname "$0")/.."
npm ci --prefix stubs/backend --no-audit --no-fund > /dev/null
mvn -B -q test -Dbackend.url=http://127.0.0.1:18930 -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.login="${1:-}"
echo "written: target/app-start/screen.txt, target/app-start/screen.png"
