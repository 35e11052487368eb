#!/bin/sh
# Unpacks every AAR that Maven copied to target/aar-files: its classes (and libs/*.jar) go onto
# the class path in target/classes, then Debian's aapt makes R.java (the app's and each AAR
# package's with resources) and the resource table target/resources.ap_ from src/main/res and
# the AARs' res/.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/aar target/classes target/generated-sources/r
for f in target/aar-files/*.aar; do
    d="target/aar/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
        rm -rf "$d"; mkdir -p "$d"
        (cd "$d" && jar xf "../../../$f")
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$j" ] && (cd target/classes && jar xf "../../$j" && rm -rf META-INF)
        done
    fi
done
res=""
pkgs=""
for d in target/aar/*; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "${pkgs#:}" -F target/resources.ap_
