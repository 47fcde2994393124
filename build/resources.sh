#!/usr/bin/env bash
# Unpacks the served AARs' classes into target/classes (test ones into target/test-classes)
# and runs Debian's aapt to make R for the app and every library package, and resources.ap_.
set -eu
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-unpacked
unpack() { # aar dir, classes dir
  local name; name=$(basename "$1" .aar)
  local out=$T/aar-unpacked/$name
  rm -rf "$out"; mkdir -p "$out"
  unzip -q -o "$1" -d "$out"
  # unzip -x exits 11 and says "caution" when a jar has no META-INF: that is not an error here.
  for j in "$out"/classes.jar "$out"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || true; done
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done
RES=(-S src/main/res)
PKGS=()
for a in $T/aars/*.aar; do
  d=$T/aar-unpacked/$(basename "$a" .aar)
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${RES[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
