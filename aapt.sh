#!/bin/sh
# Run by Maven (generate-sources) after maven-dependency-plugin copied every AAR to target/aar.
# 1) unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes, so javac and surefire see them;
# 2) aapt: R.java for the app and for each library package whose classes use their own R,
#    and target/resources.ap_ (manifest + resources.arsc + res/) for Robolectric.
set -eu
cd "$(dirname "$0")"
A=target/aar G=target/generated-sources/r
rm -rf "$G"; mkdir -p "$G" target/classes
for aar in "$A"/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -q "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi
  done
done
# --extra-packages: the library packages whose classes use their own R (android.support.design.R, ...)
for j in "$A"/*/classes.jar; do unzip -p "$j"; done > "$A/classes.bin"
PKGS=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$A"/*/AndroidManifest.xml | sort -u | while read -r p; do
  if grep -aqF "$(echo "$p" | tr . /)/R\$" "$A/classes.bin"; then echo "$p"; fi; done | paste -sd: -)
LIBRES=$(for r in "$A"/*/res; do if [ -d "$r" ]; then printf ' -S %s' "$r"; fi; done)
# shellcheck disable=SC2086  # LIBRES is meant to split into words
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $LIBRES \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -J "$G" -F target/resources.ap_
