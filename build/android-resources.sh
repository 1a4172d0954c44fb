#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes beside the app's, rewrites
# copies of their resources for Debian's aapt, and runs aapt: R for the app and for each library
# package, and target/resources.ap_ that Robolectric reads (see src/test/resources).
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/aapt"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/aapt"
RES=()
PKGS=""
for aar in "$T"/aar/*.aar; do
    d="$T/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -q -o "$d/classes.jar" -d "$T/classes"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="$1"#g' {} +
        find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
        RES+=(-S "$d/res")
        PKGS="${PKGS:+$PKGS:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -F "$T/resources.ap_" -J "$T/generated-sources/aapt" --extra-packages "$PKGS"
