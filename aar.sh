#!/bin/bash
# AAR step of every module: unzips each AAR's classes.jar (copied to target/aar) into target/classes,
# packs the module's res and every AAR's res with aapt into target/res.apk for Robolectric, and
# compiles the R classes that aapt writes into target/classes.
set -e
[ -f src/main/AndroidManifest.xml ] || exit 0
rm -rf target/aar-x target/r
mkdir -p target/aar-x target/r target/classes
res=""
packages=""
for dir in src/main/res src/test/res; do
    if [ -d $dir ]; then res="$res -S $dir"; fi
done
for aar in target/aar/*.aar; do
    [ -f "$aar" ] || continue
    x=target/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    if [ -f "$x/classes.jar" ]; then unzip -qo "$x/classes.jar" -d target/classes; fi
    if [ -d "$x/res" ]; then res="$res -S $x/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml")"
done
aapt package -f -m --non-constant-id --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk -F target/res.apk -J target/r \
    ${packages:+--extra-packages ${packages#:}}
javac -nowarn -d target/classes $(find target/r -name '*.java')
