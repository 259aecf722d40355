#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) in a program's folder (cdfaner, mmlink).
# $1 = the build folder (target), $2 = ':'-separated library packages that need an R class of
# their own beside those found in the AARs.
# 1. Unzips every AAR that Maven resolved (lists written by dependency:build-classpath) into
#    $1/aar/N-name/ and puts its classes.jar + libs/*.jar into $1/classes
#    (test-scoped AARs such as androidx.test:monitor: into $1/test-classes).
# 2. Runs aapt over src/main/res + the AARs' res folders: R.java for the program's package and for
#    every library package (--extra-packages), and $1/resources.ap_ for Robolectric.
set -euo pipefail
for tool in aapt unzip; do
  command -v $tool > /dev/null || { echo "android-res.sh: $tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
T=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian: android-framework-res
RES=(-S src/main/res)   # first -S wins: the program's, then AARs in Maven's dependency order
PKGS=()
if [ -n "${2:-}" ]; then IFS=: read -r -a PKGS <<< "$2"; fi
N=0

unpack() {  # $1 = ':'-separated list of .aar files, $2 = folder their classes go to
  mkdir -p "$2"
  local aar d j pkg
  for aar in $(tr ':' ' ' < "$1"); do
    N=$((N + 1)); d=$T/aar/$N-$(basename "$aar" .aar)   # numbered: two AARs are called runtime-1.1.1.aar
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    [ "$2" = "$T/classes" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      RES+=(-S "$d/res")
      PKGS+=("$pkg")
    elif unzip -p "$d/classes.jar" 2>/dev/null | grep -acF "${pkg//.//}/R\$" > /dev/null; then
      PKGS+=("$pkg")   # no resources of its own, but its code reads its own R class
    fi
  done
}
unpack $T/aar-main.txt $T/classes
unpack $T/aar-test.txt $T/test-classes

ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES[@]}" "${ASSETS[@]}" \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F $T/resources.ap_
echo "android-res.sh: $N AARs unpacked; R.java for the program and ${#PKGS[@]} library packages; $T/resources.ap_"
